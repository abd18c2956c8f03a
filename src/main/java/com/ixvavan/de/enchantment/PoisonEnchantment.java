/*
 * Defines a rare main-hand weapon enchantment, levels 1 to 3, that stacks EffectRegistry's
 * CUSTOM_POISON effect on living targets. The first hit adds amplifier 0 for 160 ticks. Each later
 * hit while the effect remains raises the amplifier by one, capped at level × 2 - 1, and keeps the
 * longer of the remaining and the new duration.
 */
package com.ixvavan.de.enchantment;

import com.ixvavan.de.EffectRegistry;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class PoisonEnchantment extends BaseEnchantment {
    
    public PoisonEnchantment() {
        super(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }
    
    @Override
    public int m_6586_() {
        return 3; // 最大等级3
    }
    
    @Override
    public void m_7677_(LivingEntity attacker, Entity target, int level) {
        if (!attacker.m_9236_().f_46443_ && target instanceof LivingEntity livingTarget) {
            // 计算本次攻击的叠加层数：等级1=2层，等级2=4层，等级3=6层
            int maxStacks = level * 2;
            // 毒效果持续8秒
            int duration = 160; // 8秒
            
            // 获取当前的毒效果实例
            MobEffectInstance currentPoison = livingTarget.m_21124_(EffectRegistry.CUSTOM_POISON.get());
            
            if (currentPoison != null) {
                // 叠加效果：等级最多叠加到附魔等级对应的层数
                int newAmplifier = Math.min(currentPoison.m_19564_() + 1, maxStacks - 1);
                // The duration never shortens. A hit only refreshes it up to 160 when less
                // remains.
                int newDuration = Math.max(currentPoison.m_19557_(), duration);
                
                // 移除旧效果并应用新效果
                livingTarget.m_21195_(EffectRegistry.CUSTOM_POISON.get());
                // All three flags are false here, so, unlike Frostbite, the icon is hidden as
                // well.
                livingTarget.m_7292_(new MobEffectInstance(EffectRegistry.CUSTOM_POISON.get(), 
                    newDuration, newAmplifier, false, false, false));
            } else {
                // 应用新的毒效果
                livingTarget.m_7292_(new MobEffectInstance(EffectRegistry.CUSTOM_POISON.get(), 
                    duration, 0, false, false, false));
            }
        }
    }
}
