// Stand-in for Minecraft's net.minecraft.world.item.enchantment.EnchantmentHelper.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    /** The highest level of the enchantment among the entity's items in the slots it is for. */
    public static int m_44836_(Enchantment enchantment, LivingEntity entity) {
        int level = 0;
        for (EquipmentSlot slot : enchantment.slots()) {
            level = Math.max(level, entity.getItemBySlot(slot).getAllEnchantments().getOrDefault(enchantment, 0));
        }
        return level;
    }

    /** Each enchantment on the hurt entity's equipment, once. */
    public static void doPostHurtEffects(LivingEntity user, Entity attacker) {
        for (ItemStack stack : user.getEquipment().values()) {
            for (Map.Entry<Enchantment, Integer> entry : new LinkedHashMap<>(stack.getAllEnchantments()).entrySet()) {
                entry.getKey().m_7675_(user, attacker, entry.getValue());
            }
        }
    }

    /** Each enchantment on the attacker's main-hand item, once. */
    public static void doPostDamageEffects(LivingEntity user, Entity target) {
        for (Map.Entry<Enchantment, Integer> entry : new LinkedHashMap<>(user.getMainHandItem().getAllEnchantments()).entrySet()) {
            entry.getKey().m_7677_(user, target, entry.getValue());
        }
    }
}
