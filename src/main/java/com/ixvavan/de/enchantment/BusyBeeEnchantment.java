/*
 * Summons helper bees for an attacker. On each hit, m_7677_ rolls a chance of 20%, 30% or 40% by
 * level, then checks a cap of three tracked bees per owner. If both pass, summonBee spawns a bee
 * near the attacker, scales its stats by level, sets the target and records its UUID. The static
 * playerBeesMap, keyed by owner UUID, is the shared state. canSummonMoreBees prunes it before
 * counting, and the public static helpers prune every list, report counts, or remove one owner's
 * bees. Pruning looks bees up by UUID and so needs a ServerLevel.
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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.level.Level;

public class BusyBeeEnchantment extends BaseEnchantment {

    // 使用静态变量管理所有玩家的蜜蜂
    private static final Map<UUID, List<UUID>> playerBeesMap = new HashMap<>();
    private static final int MAX_BEES = 3;

    public BusyBeeEnchantment() {
        super(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    @Override
    public void m_7677_(LivingEntity attacker, Entity target, int level) {
        if (!attacker.m_9236_().f_46443_ && target instanceof LivingEntity livingTarget) {
            float summonChance = getSummonChance(level);
            // The random roll is tested first, so the cap check, and the pruning inside it, only
            // run on hits that pass the roll.
            if (attacker.m_217043_().m_188501_() < summonChance && canSummonMoreBees(attacker)) {
                summonBee(attacker, livingTarget, level);
            }
        }
    }

    private float getSummonChance(int level) {
        return switch (level) {
            case 1 -> 0.20f;  // 20%
            case 2 -> 0.30f;  // 30%
            case 3 -> 0.40f;  // 40%
            default -> 0f;
        };
    }

    private boolean canSummonMoreBees(LivingEntity attacker) {
        UUID attackerId = attacker.m_20148_();
        // getOrDefault returns a throwaway list for an owner with no entry, so pruning it leaves
        // the map unchanged. For a known owner, pruning edits the stored list in place.
        List<UUID> bees = playerBeesMap.getOrDefault(attackerId, new ArrayList<>());

        // 清理已死亡的蜜蜂
        cleanupDeadBees(attacker, bees);

        // Example: two tracked live bees gives 2 < 3, so one more may be summoned; at three, this
        // hit summons nothing.
        return bees.size() < MAX_BEES;
    }

    private void summonBee(LivingEntity attacker, LivingEntity target, int level) {
        if (!(attacker.m_9236_() instanceof ServerLevel serverLevel)) return;

        // 计算召唤位置（在攻击者附近随机位置）
        double spawnX = attacker.m_20185_() + (attacker.m_217043_().m_188500_() - 0.5) * 3;
        double spawnY = attacker.m_20186_() + 1;
        double spawnZ = attacker.m_20189_() + (attacker.m_217043_().m_188500_() - 0.5) * 3;

        // 创建蜜蜂实体
        Bee bee = new Bee(EntityType.f_20550_, serverLevel);
        // The order is: position, then setupBee, then add to the world, then recordBee. The bee
        // enters the world with its stats and target already set, and it is only tracked after
        // m_7967_ has been called.
        bee.m_6034_(spawnX, spawnY, spawnZ);

        // 设置蜜蜂属性
        setupBee(bee, attacker, target, level);

        // 添加到世界
        serverLevel.m_7967_(bee);

        // 记录蜜蜂到玩家列表
        recordBee(attacker, bee);

        // 播放召唤音效和粒子效果
        attacker.m_9236_().m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                SoundEvents.f_11691_, attacker.m_5720_(), 0.5f, 1.0f);

        spawnSummonParticles(attacker, bee);
    }

    private void setupBee(Bee bee, LivingEntity owner, LivingEntity target, int level) {
        // 设置愤怒状态和目标
        bee.m_7870_(0);
        bee.m_6925_(null); // 清除当前目标

        // 增强蜜蜂属性（先设置最大生命值，避免当前生命值被截断）
        float baseHealth = 10.0f;
        // Level 1 gives 10 health and 2 damage. Level 3 gives 10 + 2 * 5 = 20 health and 2 + 2 * 1
        // = 4 damage.
        float bonusHealth = (level - 1) * 5.0f;
        bee.m_21051_(Attributes.f_22276_).m_22100_(baseHealth + bonusHealth);
        bee.m_21153_(baseHealth + bonusHealth);

        float baseDamage = 2.0f;
        float bonusDamage = (level - 1) * 1.0f;
        bee.m_21051_(Attributes.f_22281_).m_22100_(baseDamage + bonusDamage);

        // 设置攻击目标
        bee.m_6710_(target);

        // 记录主人UUID
        bee.getPersistentData().m_128362_("OwnerUUID", owner.m_20148_());

        // 设置不消失
        bee.m_21530_(); // 设置为永久存在
    }

    private void recordBee(LivingEntity owner, Bee bee) {
        UUID ownerId = owner.m_20148_();
        UUID beeId = bee.m_20148_();

        // computeIfAbsent creates the owner's list on the first summon, which is when a new owner
        // enters the map.
        List<UUID> bees = playerBeesMap.computeIfAbsent(ownerId, k -> new ArrayList<>());
        bees.add(beeId);
    }

    private void cleanupDeadBees(LivingEntity owner, List<UUID> bees) {
        // Outside a ServerLevel the list is left untouched, so the count can still include stale
        // UUIDs.
        if (!(owner.m_9236_() instanceof ServerLevel serverLevel)) return;

        // A UUID is dropped when m_8791_ finds nothing for it, finds an entity whose m_6084_() is
        // false, or finds something that is not a Bee.
        bees.removeIf(beeId -> {
            Entity entity = serverLevel.m_8791_(beeId);
            return entity == null || !entity.m_6084_() || !(entity instanceof Bee);
        });
    }

    private void spawnSummonParticles(LivingEntity owner, Bee bee) {
        if (owner.m_9236_() instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 8; i++) {
                // Eight particles are scattered across the bee's m_20205_ width around its X and
                // Z, and up its m_20206_ height from its base.
                double x = bee.m_20185_() + (owner.m_217043_().m_188500_() - 0.5) * bee.m_20205_();
                double y = bee.m_20186_() + owner.m_217043_().m_188500_() * bee.m_20206_();
                double z = bee.m_20189_() + (owner.m_217043_().m_188500_() - 0.5) * bee.m_20205_();

                serverLevel.m_8767_(ParticleTypes.f_123748_, x, y, z, 0, 0.0, 0.1, 0.0, 1.0);
            }
        }
    }

    /**
     * 静态方法：清理所有死亡的蜜蜂（可在世界tick中调用）
     */
    public static void cleanupAllDeadBees(Level level) {
        if (!(level instanceof ServerLevel serverLevel)) return;

        // Unlike cleanupDeadBees, this walks every owner's list and then deletes owners whose
        // lists became empty, so the map keeps no keys without bees.
        for (List<UUID> bees : playerBeesMap.values()) {
            bees.removeIf(beeId -> {
                Entity entity = serverLevel.m_8791_(beeId);
                return entity == null || !entity.m_6084_() || !(entity instanceof Bee);
            });
        }

        // 清理空列表
        playerBeesMap.entrySet().removeIf(entry -> entry.getValue().isEmpty());
    }

    /**
     * 静态方法：获取玩家当前召唤的蜜蜂数量
     */
    public static int getBeeCount(LivingEntity owner) {
        List<UUID> bees = playerBeesMap.get(owner.m_20148_());
        // Reports the recorded count without pruning, so bees that have died since the last prune
        // are still counted. An unknown owner gives 0.
        return bees != null ? bees.size() : 0;
    }

    /**
     * 静态方法：移除玩家的所有蜜蜂
     */
    public static void removeAllBees(LivingEntity owner) {
        if (!(owner.m_9236_() instanceof ServerLevel serverLevel)) return;

        // The owner's entry is removed first. Each UUID still found as a Bee is then removed with
        // m_146870_, and UUIDs that are not found go away with the entry. Outside a ServerLevel
        // the method returns before touching the map.
        List<UUID> bees = playerBeesMap.remove(owner.m_20148_());
        if (bees != null) {
            for (UUID beeId : bees) {
                Entity entity = serverLevel.m_8791_(beeId);
                if (entity instanceof Bee bee) {
                    bee.m_146870_(); // 移除实体
                }
            }
        }
    }
}
