/*
 * Gives the wielder a short window of damage reduction after each hit on a living target. m_7677_
 * stores a reduction fraction and an expiry time per attacker UUID in a static map shared by every
 * instance. applyDamageReduction, hasGuardianStrikeActive and getCurrentDamageReduction all read
 * that entry and treat it as live only while m_46467_() is at or before the expiry.
 * cleanupExpiredData removes entries whose expiry has passed; until it runs, stale entries stay in
 * the map but are ignored by every read.
 */
package com.ixvavan.de.enchantment;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.level.Level;

public class GuardianStrikeEnchantment extends BaseEnchantment {
    
    // 用于追踪守护打击效果的映射表
    private static final Map<UUID, GuardianStrikeData> guardianStrikeMap = new HashMap<>();
    
    // 守护打击持续时间（刻）
    private static final int EFFECT_DURATION = 60; // 3秒
    
    public GuardianStrikeEnchantment() {
        super(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }
    
    @Override
    public int m_6586_() {
        return 4; // 最大等级4
    }
    
    @Override
    public void m_7677_(LivingEntity attacker, Entity target, int level) {
        // Fires for any LivingEntity target once the f_46443_ flag is false. The map is updated
        // before the sound plays.
        if (!attacker.m_9236_().f_46443_ && target instanceof LivingEntity) {
            // 启动守护打击效果
            activateGuardianStrike(attacker, level);
            
            // 播放护盾格挡音效
            attacker.m_9236_().m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(), 
                SoundEvents.f_12346_, attacker.m_5720_(), 0.8f, 1.0f);
        }
    }
    
    private void activateGuardianStrike(LivingEntity attacker, int level) {
        UUID attackerId = attacker.m_20148_();
        // Example: activation at time 1000 sets the expiry to 1060, and a hit taken at exactly
        // 1060 is still reduced.
        long expireTime = attacker.m_9236_().m_46467_() + EFFECT_DURATION;
        // Levels outside 1 to 4 give 0, so an entry is still stored but reduces nothing.
        float damageReduction = getDamageReduction(level);
        
        // put overwrites any existing entry. A lower-level hit during an open window therefore
        // lowers the fraction while also pushing the expiry forward.
        guardianStrikeMap.put(attackerId, new GuardianStrikeData(damageReduction, expireTime));
        
        // 在服务端生成并同步给客户端
        if (attacker.m_9236_() instanceof ServerLevel) {
            spawnActivationParticles(attacker);
        }
    }
    
    /**
     * 根据等级获取伤害减免百分比
     */
    private float getDamageReduction(int level) {
        // Starts at 15% and adds 10 points per level. Level 0 and levels above 4 fall through to
        // the default of 0.
        return switch (level) {
            case 1 -> 0.15f; // 15%伤害减免
            case 2 -> 0.25f; // 25%伤害减免
            case 3 -> 0.35f; // 35%伤害减免
            case 4 -> 0.45f; // 45%伤害减免
            default -> 0.0f;
        };
    }
    
    private void spawnActivationParticles(LivingEntity attacker) {
        // 生成防御激活粒子效果
    for (int i = 0; i < 8; i++) {
            // Each particle gets a horizontal offset scaled by m_20205_(), centred by subtracting
            // 0.5 from the draw, and a vertical offset above m_20186_() scaled by m_20206_().
            // Eight particles are spawned per activation.
            double x = attacker.m_20185_() + (attacker.m_217043_().m_188500_() - 0.5) * attacker.m_20205_();
            double y = attacker.m_20186_() + attacker.m_217043_().m_188500_() * attacker.m_20206_();
            double z = attacker.m_20189_() + (attacker.m_217043_().m_188500_() - 0.5) * attacker.m_20205_();
            
            ((ServerLevel) attacker.m_9236_()).m_8767_(ParticleTypes.f_123809_,
                x, y, z, 0, 0, 0.1, 0, 1.0);
        }
    }
    
    /**
     * 检查实体是否有守护打击效果并应用伤害减免
     */
    public static float applyDamageReduction(LivingEntity entity, float originalDamage) {
        UUID entityId = entity.m_20148_();
        GuardianStrikeData data = guardianStrikeMap.get(entityId);
        
        // Example: level 3 stores 0.35, so 10 damage becomes 10 × 0.65 = 6.5. An expired entry
        // returns the original amount untouched, even before cleanup has removed it.
        if (data != null && entity.m_9236_().m_46467_() <= data.expireTime) {
            // 应用伤害减免
            float reducedDamage = originalDamage * (1.0f - data.damageReduction);
            
            // 在服务端生成并同步给客户端
            if (entity.m_9236_() instanceof ServerLevel) {
                // Particles are spawned on every reduced hit, not just once per window.
                spawnReductionParticles(entity);
            }
            
            return reducedDamage;
        }
        
        return originalDamage;
    }
    
    private static void spawnReductionParticles(LivingEntity entity) {
        // 生成伤害减免粒子效果
    for (int i = 0; i < 4; i++) {
            // Uses the same placement as spawnActivationParticles, but spawns four particles per
            // reduced hit and passes a smaller offset argument to m_8767_.
            double x = entity.m_20185_() + (entity.m_217043_().m_188500_() - 0.5) * entity.m_20205_();
            double y = entity.m_20186_() + entity.m_217043_().m_188500_() * entity.m_20206_();
            double z = entity.m_20189_() + (entity.m_217043_().m_188500_() - 0.5) * entity.m_20205_();
            
            ((ServerLevel) entity.m_9236_()).m_8767_(ParticleTypes.f_123797_,
                x, y, z, 0, 0, 0.05, 0, 1.0);
    }
}

/**
 * 清理过期的守护打击效果
 */
public static void cleanupExpiredData(Level level) {
        // Every entry is compared against this one Level's m_46467_() value, whichever entity the
        // entry came from.
        long currentTime = level.m_46467_();
        // removeIf on the entry set removes the matching entries directly from the static map.
        guardianStrikeMap.entrySet().removeIf(entry -> 
            entry.getValue().expireTime <= currentTime);
}

/**
 * 检查实体是否有活跃的守护打击效果 */
    public static boolean hasGuardianStrikeActive(LivingEntity entity) {
        UUID entityId = entity.m_20148_();
        GuardianStrikeData data = guardianStrikeMap.get(entityId);
        // Applies the same liveness rule as applyDamageReduction but has no side effects.
        return data != null && entity.m_9236_().m_46467_() <= data.expireTime;
    }
    
    /**
     * 获取当前的伤害减免百分比 */
    public static float getCurrentDamageReduction(LivingEntity entity) {
        UUID entityId = entity.m_20148_();
        GuardianStrikeData data = guardianStrikeMap.get(entityId);
        // Returns 0 both when no window is open and when the stored level was out of range, so a 0
        // result does not tell these cases apart.
        if (data != null && entity.m_9236_().m_46467_() <= data.expireTime) {
            return data.damageReduction;
        }
        return 0.0f;
    }
    
    /**
     * 守护打击数据存储类
     */
    private static class GuardianStrikeData {
        /**
         * Both fields are final, so refreshing a window always means putting a new object into the
         * map.
         */
        public final float damageReduction;
        public final long expireTime;
        
        public GuardianStrikeData(float damageReduction, long expireTime) {
            this.damageReduction = damageReduction;
            this.expireTime = expireTime;
        }
    }
}
