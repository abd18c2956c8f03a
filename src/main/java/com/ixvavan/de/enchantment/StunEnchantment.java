/*
 * On each m_7677_ call where f_46443_ is false and the target is a LivingEntity, makes one chance
 * roll based on the level. On success it applies EffectRegistry.STUN to the target for 60 ticks at
 * amplifier 0. Only one roll is made per hit.
 */
package com.ixvavan.de.enchantment;

import com.ixvavan.de.EffectRegistry;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class StunEnchantment extends BaseEnchantment {

    public StunEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }
    
    @Override
    public int m_6586_() {
        return 3; // 3级附魔
    }
    
    @Override
    public void m_7677_(LivingEntity attacker, Entity target, int level) {
        if (!attacker.m_9236_().f_46443_ && target instanceof LivingEntity livingTarget) {
            // 根据等级计算触发概率：1级5%，2级10%，3级15%
            float triggerChance = getTriggerChance(level);
            
            // Succeeds when the attacker's m_217043_().m_188501_() value is below the chance: at
            // level 2 a roll of 0.07 stuns and a roll of 0.12 does not.
            if (attacker.m_217043_().m_188501_() < triggerChance) {
                int duration = 60; // 基础持续时间为60tick
                
                MobEffectInstance stunEffect = new MobEffectInstance(
                    EffectRegistry.STUN.get(),
                    duration,
                    0,
                    false,
                    false,
                    true
                );
                
                livingTarget.m_7292_(stunEffect);
            }
        }
    }
    
    /**
     * 根据附魔等级获取触发概率
     */
    private float getTriggerChance(int level) {
        switch (level) {
            case 1:
                return 0.05f; // 5%
            case 2:
                return 0.10f; // 10%
            case 3:
                return 0.15f; // 15%
            // Any level other than 1 to 3 gives 0. Because the roll test uses a strict <, such a
            // hit can never stun.
            default:
                return 0.0f;
        }
    }
}
