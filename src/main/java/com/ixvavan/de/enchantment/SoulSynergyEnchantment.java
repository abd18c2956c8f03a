/*
 * Tracks, per attacker UUID, up to three marked targets, each with an expiry tick, and spreads
 * part of the attacker's f_22281_ attribute value onto the other marked targets on every hit.
 * m_7677_ first calls markTarget, which prunes expired marks and then either refreshes or adds the
 * hit target. It then calls shareDamageToOtherMarks, which reads the same map. The static
 * markedTargets map is shared by every instance and by the static getMarkCount, getMarkedTargets
 * and debugMarkInfo queries. Marking has to run before sharing, because the size check and the
 * skip of the primary target both rely on the hit target already being in the map.
 */
package com.ixvavan.de.enchantment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.level.Level;

public class SoulSynergyEnchantment extends BaseEnchantment {

    // 使用 Map 存储每个玩家的标记目标列表
    // Map<玩家UUID, Map<目标UUID, 标记过期时间>>
    private static final Map<UUID, Map<UUID, Long>> markedTargets = new HashMap<>();

    /**
     * Measured against m_46467_() time: a mark set at tick 1000 expires at 1600 and is pruned once
     * the clock reads 1600, since cleanupExpiredMarks treats an expiry at or before the current
     * tick as expired.
     */
    private static final int MARK_DURATION = 30 * 20; // 30秒 = 600 tick
    /**
     * Checked with size >= MAX_MARKS before a new target is added, so the map holds at most three
     * entries after markTarget. Refreshing a target that is already marked never evicts anything.
     */
    private static final int MAX_MARKS = 3; // 最大标记数量

    public SoulSynergyEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[] { EquipmentSlot.MAINHAND });
    }

    @Override
    public int m_6586_() {
        return 1; // 只有1级
    }

    @Override
    public void m_7677_(LivingEntity attacker, Entity target, int level) {
        // Runs only when f_46443_ of the attacker's m_9236_() is false and the target is a
        // LivingEntity.
        if (!attacker.m_9236_().f_46443_ && target instanceof LivingEntity livingTarget) {
            // 标记目标
            markTarget(attacker, livingTarget);

            // 对其他标记目标造成伤害
            shareDamageToOtherMarks(attacker, livingTarget);
        }
    }

    /**
     * 标记敌人
     */
    private void markTarget(LivingEntity attacker, LivingEntity target) {
        UUID attackerId = attacker.m_20148_();
        UUID targetId = target.m_20148_();

        // 获取或创建玩家的标记列表
        Map<UUID, Long> attackerMarks = markedTargets.computeIfAbsent(attackerId, k -> new HashMap<>());

        // 清理过期的标记
        cleanupExpiredMarks(attackerMarks, attacker.m_9236_().m_46467_());

        // 如果已经标记了这个目标，更新时间但不增加数量
        if (attackerMarks.containsKey(targetId)) {
            // Re-hitting a marked target moves its expiry to now + 600 without playing the sound.
            // Because eviction removes the smallest expiry, a refreshed target also becomes the
            // last one to be evicted.
            long expireTime = attacker.m_9236_().m_46467_() + MARK_DURATION;
            attackerMarks.put(targetId, expireTime);
            return;
        }

        // 如果已经达到最大标记数量，移除最旧的标记
        if (attackerMarks.size() >= MAX_MARKS) {
            // With live marks A (expires 1200), B (1400) and C (1500), hitting a new target D
            // evicts A and leaves B, C and D.
            removeOldestMark(attackerMarks);
        }

        // 添加新的标记
        long expireTime = attacker.m_9236_().m_46467_() + MARK_DURATION;
        attackerMarks.put(targetId, expireTime);

        // 标记时播放音效
        attacker.m_9236_().m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                SoundEvents.f_11887_, attacker.m_5720_(), 0.5F, 1.5F);

        // 调试信息
        System.out.println("标记目标: " + targetId + ", 当前标记数量: " + attackerMarks.size());
    }

    /**
     * 对其他标记目标造成伤害
     */
    private void shareDamageToOtherMarks(LivingEntity attacker, LivingEntity primaryTarget) {
        UUID attackerId = attacker.m_20148_();
        Map<UUID, Long> attackerMarks = markedTargets.get(attackerId);

        // The target just hit is always in the map by now, so a size of one means there are no
        // other targets to share with.
        if (attackerMarks == null || attackerMarks.size() <= 1) {
            return; // 没有其他标记目标
        }

        // 获取其他标记目标（排除当前攻击的主目标）
        List<LivingEntity> otherMarkedTargets = new ArrayList<>();
        for (UUID targetId : attackerMarks.keySet()) {
            if (targetId.equals(primaryTarget.m_20148_())) {
                continue; // 跳过主目标
            }

            // The lookup searches only the attacker's current level. A marked target that is not
            // found there, or that fails the m_6084_() check, is skipped but keeps its mark until
            // it expires.
            Entity entity = findEntityByUUID(attacker.m_9236_(), targetId);
            if (entity instanceof LivingEntity livingEntity && livingEntity.m_6084_()) {
                otherMarkedTargets.add(livingEntity);
            }
        }

        if (otherMarkedTargets.isEmpty()) {
            return;
        }

        // 计算基础攻击力
        float baseDamage = getBaseDamage(attacker);
        // Each other target takes a third of the attacker's f_22281_ value, however many targets
        // there are: with a value of 9, two other marked targets each receive 3.
        float sharedDamage = baseDamage / 3.0f;

        // 对其他标记目标造成减免伤害
        for (LivingEntity otherTarget : otherMarkedTargets) {
            // The damage source is built from the attacker's m_269291_() through
            // m_269333_(attacker). Each damaged target also gets a sound at its own position and
            // five particles.
            otherTarget.m_6469_(
                    attacker.m_269291_().m_269333_(attacker),
                    sharedDamage);

            // 播放共享伤害音效
            attacker.m_9236_().m_6263_(null, otherTarget.m_20185_(), otherTarget.m_20186_(), otherTarget.m_20189_(),
                    SoundEvents.f_12404_, otherTarget.m_5720_(), 0.3F, 1.0F);

            // 生成伤害粒子
            spawnDamageParticles(otherTarget);
        }
    }

    /**
     * 根据UUID查找实体
     */
    private Entity findEntityByUUID(Level level, UUID uuid) {
        // Any level that is not a ServerLevel yields null, which the caller's instanceof check
        // treats as a missing target.
        if (level instanceof ServerLevel serverLevel) {
            return serverLevel.m_8791_(uuid);
        }
        return null;
    }

    /**
     * 生成伤害粒子
     */
    private void spawnDamageParticles(LivingEntity target) {
        // 在服务端生成并同步给客户端
        if (target.m_9236_() instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 5; i++) {
                // Each coordinate draws a fresh m_188500_() value from the target's m_217043_(). x
                // and z use (r - 0.5) times m_20205_() around the centre, and y uses r times
                // m_20206_() above the base.
                double x = target.m_20185_() + (target.m_217043_().m_188500_() - 0.5) * target.m_20205_();
                double y = target.m_20186_() + target.m_217043_().m_188500_() * target.m_20206_();
                double z = target.m_20189_() + (target.m_217043_().m_188500_() - 0.5) * target.m_20205_();

                serverLevel.m_8767_(
                        ParticleTypes.f_123746_,
                        x, y, z,
                        1,
                        0.0, 0.0, 0.0,
                        0.0);
            }
        }
    }

    /**
     * 清理过期的标记
     */
    private void cleanupExpiredMarks(Map<UUID, Long> marks, long currentTime) {
        // A mark whose expiry equals currentTime is already removed.
        marks.entrySet().removeIf(entry -> entry.getValue() <= currentTime);
    }

    /**
     * 移除最旧的标记
     */
    private void removeOldestMark(Map<UUID, Long> marks) {
        if (marks.isEmpty())
            return;

        // Finds the smallest expiry with a linear scan. Because every expiry is set to now + 600,
        // the smallest one belongs to the target marked or refreshed longest ago. The strict <
        // keeps the first entry found on a tie, in HashMap iteration order.
        UUID oldestMark = null;
        long oldestTime = Long.MAX_VALUE;

        for (Map.Entry<UUID, Long> entry : marks.entrySet()) {
            if (entry.getValue() < oldestTime) {
                oldestTime = entry.getValue();
                oldestMark = entry.getKey();
            }
        }

        if (oldestMark != null) {
            marks.remove(oldestMark);
            System.out.println("移除最旧标记: " + oldestMark);
        }
    }

    /**
     * 获取攻击者的基础攻击力
     */
    private float getBaseDamage(LivingEntity attacker) {
        // Uses the attacker's f_22281_ attribute value as it stands, not the damage dealt by the
        // triggering hit.
        return (float) attacker.m_21133_(Attributes.f_22281_);
    }

    /**
     * 获取玩家的标记数量
     */
    public static int getMarkCount(LivingEntity attacker) {
        Map<UUID, Long> marks = markedTargets.get(attacker.m_20148_());
        // Can include expired marks, since pruning only happens inside markTarget. An attacker who
        // was never marked gets 0.
        return marks != null ? marks.size() : 0;
    }

    /**
     * 获取玩家的标记目标列表
     */
    public static List<UUID> getMarkedTargets(LivingEntity attacker) {
        Map<UUID, Long> marks = markedTargets.get(attacker.m_20148_());
        // Returns a new list, so a caller can change it without touching the stored marks. Its
        // order follows HashMap iteration.
        return marks != null ? new ArrayList<>(marks.keySet()) : new ArrayList<>();
    }

    /**
     * 调试方法：打印标记信息
     */
    public static void debugMarkInfo(LivingEntity attacker) {
        Map<UUID, Long> marks = markedTargets.get(attacker.m_20148_());
        if (marks != null) {
            System.out.println("玩家 " + attacker.m_20148_() + " 的标记信息:");
            for (Map.Entry<UUID, Long> entry : marks.entrySet()) {
                System.out.println("  目标: " + entry.getKey() + ", 过期时间: " + entry.getValue());
            }
        } else {
            System.out.println("玩家 " + attacker.m_20148_() + " 没有标记");
        }
    }
}
