/*
 * Declares a weapon enchantment up to level 3 whose m_7677_ does nothing, so its effect exists
 * only as the static multiplier from getVoidAssaultMultiplier. m_5975_ also rejects
 * Enchantments.f_44977_ on top of the base class rule.
 */
package com.ixvavan.de.enchantment;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.Enchantments;

public class VoidAssaultEnchantment extends BaseEnchantment {

    public VoidAssaultEnchantment() {
        super(Rarity.VERY_RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 3; // 最大3级
    }

    @Override
    protected boolean m_5975_(Enchantment other) {
        return super.m_5975_(other) && other != Enchantments.f_44977_;
    }

    @Override
    public void m_7677_(LivingEntity attacker, Entity target, int level) {
        // 命中时无额外效果
    }

    /**
     * 获取虚空强袭的伤害倍数
     */
    public static float getVoidAssaultMultiplier(int level) {
        // The steps are not even: 1.4, 1.8, then 2.4, so level 3 adds 0.6 where level 2 added 0.4.
        // Any other level returns 1.0, which leaves damage unchanged when multiplied in.
        switch (level) {
            case 1:
                return 1.4f; // 40%增伤
            case 2:
                return 1.8f; // 80%增伤
            case 3:
                return 2.4f; // 140%增伤
            default:
                return 1.0f;
        }
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        // Defers entirely to BaseEnchantment.
        return super.m_6081_(stack);
    }

    @Override
    public boolean isAllowedOnBooks() {
        return true;
    }
}
