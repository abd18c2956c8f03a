// Stand-in for Minecraft's net.minecraft.world.item.enchantment.EnchantmentCategory: which items an enchantment takes.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.Item;

/**
 * Tests item toString endings; Minecraft tests item classes.
 */
public enum EnchantmentCategory {
    ARMOR_CHEST("_chestplate"),
    WEAPON("_sword"),
    BOW("bow");

    private final String idEnding;

    EnchantmentCategory(String idEnding) {
        this.idEnding = idEnding;
    }

    public boolean canEnchant(Item item) {
        return item != null && item.toString().endsWith(idEnding);
    }
}
