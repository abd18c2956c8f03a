/*
 * Defines a rare main-hand weapon enchantment, levels 1 to 4, that puts EffectRegistry's FROSTBITE
 * effect on any living target it hits. On a target without the effect it adds a 120-tick instance
 * with amplifier level - 1. If the effect is already present, it replaces it with an instance that
 * keeps the higher amplifier and the longer duration, so a later hit never weakens an existing
 * effect.
 */
package com.ixvavan.de.enchantment;

import com.ixvavan.de.EffectRegistry;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class FrostbiteEnchantment extends BaseEnchantment {
    
    public FrostbiteEnchantment() {
        super(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }
    
    @Override
    public int m_6586_() {
        return 4; // 最大等级4
    }
    
    @Override
    public void m_7677_(LivingEntity attacker, Entity target, int level) {
        if (!attacker.m_9236_().f_46443_ && target instanceof LivingEntity livingTarget) {
            // 基础持续时间6秒(120刻)，每级效果增强
            int duration = 120; // 6秒
            
            // 检查目标是否已有冰冻效果（叠加机制）
            MobEffectInstance existingEffect = livingTarget.m_21124_(EffectRegistry.FROSTBITE.get());
            // Example: the target has amplifier 3 with 40 ticks left and is hit at level 2. Then
            // newAmplifier = max(3, 1) = 3 and newDuration = max(40, 120) = 120, so the stronger
            // amplifier survives and the timer is refreshed.
            if (existingEffect != null) {
                // 叠加效果：取较高的放大器等级和持续时间
                int newAmplifier = Math.max(existingEffect.m_19564_(), level - 1);
                int newDuration = Math.max(existingEffect.m_19557_(), duration);
                
                // 移除旧效果并应用新效果
                livingTarget.m_21195_(EffectRegistry.FROSTBITE.get());
                // Both branches use the same flags, which hide particles but keep the icon. Only
                // the duration and amplifier differ between the branches.
                MobEffectInstance frostbiteEffect = new MobEffectInstance(
                    EffectRegistry.FROSTBITE.get(),
                    newDuration,
                    newAmplifier,
                    false, // ambient
                    false, // showParticles 
                    true   // showIcon
                );
                livingTarget.m_7292_(frostbiteEffect);
            } else {
                // 应用新的冰冻效果
                MobEffectInstance frostbiteEffect = new MobEffectInstance(
                    EffectRegistry.FROSTBITE.get(),
                    duration,
                    level - 1, // 等级0-3对应附魔等级1-4
                    false, // ambient
                    false, // showParticles
                    true   // showIcon
                );
                livingTarget.m_7292_(frostbiteEffect);
            }
        }
    }
}
