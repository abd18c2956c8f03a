/*
 * Declares a rare chest-armour enchantment, levels 1 to 3, that cannot be combined with
 * SoulSiphonEnchantment. It also provides the heal fraction that SoulConduitEventHandler applies
 * on level-up.
 */
package com.ixvavan.de.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * 灵魂导管附魔 - 升级时按百分比回血
 */
public class SoulConduitEnchantment extends BaseEnchantment {
    public SoulConduitEnchantment() {
        super(Enchantment.Rarity.RARE, EnchantmentCategory.ARMOR_CHEST, new EquipmentSlot[]{EquipmentSlot.CHEST});
    }
    
    @Override
    public int m_6586_() {
        return 3;
    }
    
    @Override
    protected boolean m_5975_(Enchantment enchantment) {
        // The instanceof test refuses SoulSiphonEnchantment and any subclass of it, on top of the
        // parent's own rules.
        return super.m_5975_(enchantment) && !(enchantment instanceof SoulSiphonEnchantment);
    }
    
    /**
     * 获取升级时回血百分比
     */
    public static float getHealPercentage(int level) {
        // Gives ten percent per level. Any level outside 1 to 3 returns 0, which makes the handler
        // skip both the heal and the sound.
        return switch (level) {
            case 1 -> 0.10f; // 10%最大生命值
            case 2 -> 0.20f; // 20%最大生命值
            case 3 -> 0.30f; // 30%最大生命值
            default -> 0.0f;
        };
    }
}
