/*
 * Schedules delayed damage. m_7677_ stores an entry keyed by the target's UUID and the current
 * m_46467_() tick, holding 10% per level of the attacker's f_22281_ value and a trigger 40 ticks
 * later. processDelayedDamage is static and must be called repeatedly with a level. Once that
 * level's clock reaches an entry's trigger, it looks the target up across all levels, damages it
 * once if found, and removes the entry. The static map is the only link between the per-hit hook
 * and the processor.
 */
package com.ixvavan.de.enchantment;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.level.Level;

public class VoidEchoEnchantment extends BaseEnchantment {

    // 存储正在进行延迟伤害的数据
    private static final Map<String, DelayedDamageInfo> delayedDamageMap = new HashMap<>();

    public VoidEchoEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 4; // 最大等级
    }

    @Override
    public void m_7677_(LivingEntity attacker, Entity target, int level) {
        if (!attacker.m_9236_().f_46443_ && target instanceof LivingEntity livingTarget) {
            // 获取攻击者的基础攻击力
            float originalDamage = getBaseDamage(attacker);

            // 存储延迟伤害信息（目标的UUID与当前时间作为key）
            float delayedDamage = originalDamage * (0.10f * level);
            // Two hits on one target in the same tick share a key, so the later put replaces the
            // earlier entry. Hits on different ticks queue separately.
            String damageKey = livingTarget.m_20148_().toString() + "_" + attacker.m_9236_().m_46467_();
            delayedDamageMap.put(damageKey, new DelayedDamageInfo(delayedDamage, attacker,
                    attacker.m_9236_().m_46467_() + 40)); // 2秒后触发

            // 播放虚空回响音效
            attacker.m_9236_().m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                    SoundEvents.f_12317_, attacker.m_5720_(), 1.0F, 1.0F);
        }
    }

    /**
     * 处理延迟伤害（需要在服务器tick中调用）
     */
    public static void processDelayedDamage(Level level) {
        long currentTime = level.m_46467_();

        // 使用removeIf遍历Map，避免并发修改异常
        delayedDamageMap.entrySet().removeIf(entry -> {
            DelayedDamageInfo info = entry.getValue();
            // Due entries are removed whether or not the target is found or alive, so each entry
            // deals damage at most once.
            if (currentTime >= info.triggerTime) {
                // 找到对应的实体并造成伤害
                String[] keyParts = entry.getKey().split("_");
                if (keyParts.length >= 1) {
                    UUID targetId = UUID.fromString(keyParts[0]);
                    Entity target = findEntityByUUID(level, targetId);
                    if (target instanceof LivingEntity livingTarget && livingTarget.m_6084_()) {
                        // The damage source comes from m_269291_().m_269425_() of the attacker
                        // reference stored at hit time.
                        livingTarget.m_6469_(info.attacker.m_269291_().m_269425_(), info.damage);
                    }
                }
                return true; // 标记为需要移除
            }
            return false;
        });
    }

    private static Entity findEntityByUUID(Level level, UUID uuid) {
        if (level instanceof ServerLevel serverLevel) {
            // The target may have moved to another dimension since the hit, so every level is searched.
            for (ServerLevel each : serverLevel.m_7654_().m_129785_()) {
                Entity entity = each.m_8791_(uuid);
                if (entity != null) return entity;
            }
        }
        return null;
    }

    private float getBaseDamage(LivingEntity attacker) {
        return (float) attacker.m_21133_(Attributes.f_22281_);
    }

    /**
     * 延迟伤害信息类
     */
    private static class DelayedDamageInfo {
        /**
         * The fields are final, so an entry never changes after it is queued. The only way to
         * change a pending hit is to replace its map entry.
         */
        public final float damage;
        public final LivingEntity attacker;
        public final long triggerTime;

        public DelayedDamageInfo(float damage, LivingEntity attacker, long triggerTime) {
            this.damage = damage;
            this.attacker = attacker;
            this.triggerTime = triggerTime;
        }
    }
}
