/*
 * Defines a very rare main-hand weapon enchantment, levels 1 to 3, that turns every fifth hit into
 * a burst and charges the wielder on the other hits. A static map shared by every instance counts
 * hits per attacker UUID across all targets. Hits one to four call consumeHealth; the fifth calls
 * triggerPainCycle and resets the count to 0. Both paths charge a tenth of the attacker's
 * m_21233_() through m_6469_, and only when m_21223_() is strictly above that cost.
 */
package com.ixvavan.de.enchantment;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class PainCycleEnchantment extends BaseEnchantment {
    
    /**
     * 静态Map用于跟踪每个玩家的攻击次数
     * Key: 玩家UUID
     * Value: 当前攻击计数
     */
    private static final Map<UUID, Integer> attackCountMap = new HashMap<>();
    
    public PainCycleEnchantment() {
        super(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }
    
    @Override
    public int m_6586_() {
        return 3; // 最大等级3
    }
    
    @Override
    protected boolean m_5975_(Enchantment enchantment) {
        // The instanceof test also refuses any subclass of VoidAssaultEnchantment.
        return super.m_5975_(enchantment) && !(enchantment instanceof VoidAssaultEnchantment);
    }
    
    @Override
    public void m_7677_(LivingEntity attacker, Entity target, int level) {
        if (!attacker.m_9236_().f_46443_ && target instanceof LivingEntity livingTarget) {
            // For one attacker, counts 1 to 4 each cost health, and count 5 fires the burst and
            // stores 0, so the next hit starts again at 1. The reset happens even if
            // triggerPainCycle did nothing because health was too low.
            UUID attackerId = attacker.m_20148_();
            
            // 获取当前攻击计数
            int currentCount = attackCountMap.getOrDefault(attackerId, 0) + 1;
            
            // 更新攻击计数
            attackCountMap.put(attackerId, currentCount);
            
            // 检查是否达到5次攻击
            if (currentCount >= 5) {
                // 触发痛苦循环效果
                triggerPainCycle(attacker, livingTarget, level);
                
                // 重置计数器
                attackCountMap.put(attackerId, 0);
            } else {
                // 非第5次攻击，每次攻击都自损10%生命值
                consumeHealth(attacker, level);
            }
        }
    }
    
    /**
     * 每次攻击时自损10%生命值
     */
    private void consumeHealth(LivingEntity attacker, int level) {
        // Example: an m_21233_() of 20 gives a cost of 2.0. With m_21223_() exactly 2.0, the
        // strict > skips the charge. The level argument does not affect the amount.
        float maxHealth = attacker.m_21233_();
        float healthCost = maxHealth * 0.10f; // 自损10%
        
        // 仅在当前生命值高于消耗量时扣除
        if (attacker.m_21223_() > healthCost) {
            attacker.m_6469_(attacker.m_269291_().m_269425_(), healthCost);
        }
    }
    
    /**
     * 触发痛苦循环效果
     */
    private void triggerPainCycle(LivingEntity attacker, LivingEntity target, int level) {
        // 计算基于基础伤害的倍数伤害
        float baseDamage = getBaseDamage(attacker);
        // Example: a base value of 7 at level 3 gives 7 × 4 = 28.
        float multiplierDamage = baseDamage * (level + 1); // 等级1=2倍，等级2=3倍，等级3=4倍
        
        // 消耗10%生命值
        float maxHealth = attacker.m_21233_();
        // Uses the same cost formula as consumeHealth. If health is not above the cost, then no
        // charge, burst damage or sound happens.
        float healthCost = maxHealth * 0.10f;
        
        // 仅在当前生命值高于消耗量时触发
        if (attacker.m_21223_() > healthCost) {
            // The self-charge is applied before the target is hit.
            attacker.m_6469_(attacker.m_269291_().m_269425_(), healthCost);
            
            // 对目标造成倍数伤害
            target.f_19802_ = 0;
            // Like IllagerBaneEnchantment, this clears f_19802_ just before the call. The burst is
            // a separate m_6469_ call on top of the normal hit.
            target.m_6469_(attacker.m_269291_().m_269333_(attacker), multiplierDamage);
            
            // 播放强大的攻击音效
            attacker.m_9236_().m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(), 
                SoundEvents.f_12323_, attacker.m_5720_(), 1.0f, 0.5f);
            
        }
    }
    
    /**
     * Returns the m_21133_ result for Attributes.f_22281_, narrowed from double to float.
     */
    private float getBaseDamage(LivingEntity attacker) {
        // 获取攻击者的攻击伤害属性值
        return (float) attacker.m_21133_(Attributes.f_22281_);
    }
    
    /**
     * 攻击计数数据的清理入口，当前条件不移除任何条目
     */
    public static void cleanupOldData() {
        attackCountMap.entrySet().removeIf(entry -> false); // 当前保留所有数据
    }
}
