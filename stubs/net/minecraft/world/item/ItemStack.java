// Stand-in for Minecraft's net.minecraft.world.item.ItemStack, with NeoForge's getEnchantmentLevel.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    /**
     * The count cannot change here; the game's stacks grow and shrink.
     */
    private final int count;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item m_41720_() {
        return item;
    }

    public boolean isEmpty() {
        // Empty means no item or no count; there is no air item to test, as the game does.
        return item == null || count <= 0;
    }

    public Map<Enchantment, Integer> getAllEnchantments() {
        return enchantments;
    }

    public void enchant(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        enchant(enchantment.value(), level);
    }

    public int getEnchantmentLevel(Holder<Enchantment> enchantment) {
        return enchantments.getOrDefault(enchantment.value(), 0);
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : count > 1 ? count + " " + item : item.toString();
    }
}
