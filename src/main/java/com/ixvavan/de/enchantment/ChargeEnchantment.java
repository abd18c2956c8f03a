/*
 * Pushes a melee attacker along its m_20154_ direction after a hit, at most once per
 * COOLDOWN_TICKS (20) of m_46467_ per entity. m_7677_ first checks the static chargeCooldownMap.
 * It then calls performCharge, which sets the velocity, plays a sound and spawns particles, and
 * finally stamps the current m_46467_ value as that entity's last charge. cleanupExpiredCooldowns
 * trims entries older than twice the cooldown, using the m_46467_ value of the level it is given.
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ChargeEnchantment extends BaseEnchantment {

    /**
     * Maps an entity UUID to the m_46467_ value of its last charge. The map is static, so all
     * instances share it, and entries stay until cleanupExpiredCooldowns removes them.
     */
    private static final Map<UUID, Long> chargeCooldownMap = new HashMap<>();
    private static final int COOLDOWN_TICKS = 20;

    public ChargeEnchantment() {
        super(Enchantment.Rarity.UNCOMMON, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 1;
    }

    @Override
    public void m_7677_(LivingEntity attacker, Entity target, int level) {
        if (!attacker.m_9236_().f_46443_ && target instanceof LivingEntity) {
            // The cooldown is checked first and stamped only after performCharge, so a hit during
            // the cooldown neither moves the attacker nor restarts the wait.
            if (isOnCooldown(attacker)) {
                return;
            }

            Vec3 lookVec = attacker.m_20154_();
            performCharge(attacker, lookVec, level);
            setCooldown(attacker);
        }
    }

    private void performCharge(LivingEntity attacker, Vec3 direction, int level) {
        double chargeStrength = 1.5D;
        // The direction is scaled by 1.5, and 0.1 is then added to Y: a look vector of (1, 0, 0)
        // gives a velocity of (1.5, 0.1, 0).
        Vec3 velocity = direction.m_82490_(chargeStrength);

        // 设置冲刺速度
        attacker.m_20334_(velocity.f_82479_, velocity.f_82480_ + 0.1D, velocity.f_82481_);

        // 重要：对于玩家，需要设置 hasImpulse 来正确触发移动同步
        if (attacker instanceof Player player) {
            player.f_19864_ = true; // 触发速度更新
        }

        attacker.m_9236_().m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                SoundEvents.f_12314_, attacker.m_5720_(), 1.0f, 0.8f);

        spawnChargeParticles(attacker);

        // 标记需要更新移动
        attacker.f_19864_ = true;

        System.out.println("冲锋触发: " + attacker.m_7755_().getString() + " 方向: " + direction);
    }

    private boolean isOnCooldown(LivingEntity entity) {
        UUID entityId = entity.m_20148_();
        Long lastChargeTime = chargeCooldownMap.get(entityId);

        if (lastChargeTime != null) {
            long currentTime = entity.m_9236_().m_46467_();
            // Example: a last charge at 100 and a current value of 115 gives 15 < 20, so the
            // entity is still cooling down. At 120 the difference is 20 and the charge goes ahead.
            return (currentTime - lastChargeTime) < COOLDOWN_TICKS;
        }

        return false;
    }

    private void setCooldown(LivingEntity entity) {
        // Overwrites any earlier stamp, so only the latest charge per entity is kept.
        chargeCooldownMap.put(entity.m_20148_(), entity.m_9236_().m_46467_());
    }

    private void spawnChargeParticles(LivingEntity attacker) {
        if (attacker.m_9236_() instanceof ServerLevel serverLevel) {
            // First burst: 15 particles, offset on X and Z by up to the attacker's m_20205_ width
            // either side, at a height of up to its m_20206_.
            for (int i = 0; i < 15; i++) {
                double offsetX = (attacker.m_217043_().m_188500_() - 0.5D) * attacker.m_20205_() * 2.0D;
                double offsetY = attacker.m_217043_().m_188500_() * attacker.m_20206_();
                double offsetZ = (attacker.m_217043_().m_188500_() - 0.5D) * attacker.m_20205_() * 2.0D;

                serverLevel.m_8767_(ParticleTypes.f_123766_,
                        attacker.m_20185_() + offsetX,
                        attacker.m_20186_() + offsetY,
                        attacker.m_20189_() + offsetZ,
                        0, 0.0D, 0.1D, 0.0D, 1.0D);
            }

            for (int i = 0; i < 8; i++) {
                Vec3 lookVec = attacker.m_20154_();
                // Second burst: 8 particles stepped 0 to 3.5 blocks ahead along the look vector's
                // X and Z, half a block up. The side offset uses the perpendicular (z, -x), so
                // each particle shifts sideways by (m_188500_() - 0.5) * 0.3.
                double forwardOffset = i * 0.5D;
                double sideOffset = (attacker.m_217043_().m_188500_() - 0.5D) * 0.3D;

                double particleX = attacker.m_20185_() + lookVec.f_82479_ * forwardOffset + lookVec.f_82481_ * sideOffset;
                double particleY = attacker.m_20186_() + 0.5D;
                double particleZ = attacker.m_20189_() + lookVec.f_82481_ * forwardOffset - lookVec.f_82479_ * sideOffset;

                serverLevel.m_8767_(ParticleTypes.f_123796_,
                        particleX, particleY, particleZ,
                        0, 0.0D, 0.05D, 0.0D, 1.0D);
            }
        }
    }

    public static void cleanupExpiredCooldowns(Level level) {
        long currentTime = level.m_46467_();
        // An entry is removed only after more than COOLDOWN_TICKS * 2 (40), so any entry removed
        // is already past its cooldown. Example: a stamp of 100 is removed once the current value
        // exceeds 140.
        chargeCooldownMap.entrySet().removeIf(entry ->
                (currentTime - entry.getValue()) > COOLDOWN_TICKS * 2
        );
    }
}
