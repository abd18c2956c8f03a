// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments: the four the mod names.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;

public class Enchantments {
    private static final EquipmentSlot[] MAINHAND = {EquipmentSlot.MAINHAND};

    public static final Enchantment f_44977_ = new Enchantment(EnchantmentCategory.WEAPON, MAINHAND, 5); // sharpness
    public static final Enchantment f_44978_ = new Enchantment(EnchantmentCategory.WEAPON, MAINHAND, 5); // smite
    public static final Enchantment f_44979_ = new Enchantment(EnchantmentCategory.WEAPON, MAINHAND, 5); // bane of arthropods
    public static final Enchantment f_44959_ = new Enchantment(EnchantmentCategory.BOW, MAINHAND, 1); // multishot
}
