// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment: one class for the 1.20.1
// subclassed form and the 1.21.1 data-driven form.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class Enchantment {
    private final EnchantmentCategory category;
    private final EquipmentSlot[] slots;
    private final int maxLevel;

    protected Enchantment(Enchantment.Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this(category, slots, 1);
    }

    /** An enchantment defined by data: the items it takes, its slots and its max level. */
    public Enchantment(EnchantmentCategory category, EquipmentSlot[] slots, int maxLevel) {
        this.category = category;
        this.slots = slots;
        this.maxLevel = maxLevel;
    }

    public int m_6586_() {
        return maxLevel;
    }

    public int getMaxLevel() {
        return m_6586_();
    }

    public EquipmentSlot[] slots() {
        return slots;
    }

    protected boolean m_5975_(Enchantment other) {
        return this != other;
    }

    /** Both must accept each other. */
    public final boolean isCompatibleWith(Enchantment other) {
        return m_5975_(other) && other.m_5975_(this);
    }

    public boolean m_6081_(ItemStack stack) {
        return category.canEnchant(stack.m_41720_());
    }

    public void m_7677_(LivingEntity attacker, Entity target, int level) {
    }

    public void m_7675_(LivingEntity user, Entity attacker, int level) {
    }

    public enum Rarity {
        COMMON,
        UNCOMMON,
        RARE,
        VERY_RARE
    }
}
