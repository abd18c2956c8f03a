/*
 * Sets off a small blast at the target's block position on a per-hit chance. m_7677_ rolls against
 * 0.15 plus 0.05 per level. triggerSafeExplosion then deals a flat 2.0 of m_269425_ damage to each
 * living entity, other than the attacker, in a box around that position. It also calls m_255391_
 * with power 1.0, no fire and ExplosionInteraction.NONE.
 */
package com.ixvavan.de.enchantment;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class ExplosionEnchantment extends BaseEnchantment {

    public ExplosionEnchantment() {
        super(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 5;
    }

    @Override
    public void m_7677_(LivingEntity attacker, Entity target, int level) {
        if (!attacker.m_9236_().f_46443_ && target instanceof LivingEntity) {
            // Example: level 1 gives a 0.20 chance and level 5 gives 0.40. The roll passes when
            // m_188501_() is below the chance.
            float triggerChance = 0.15f + (level * 0.05f);

            if (attacker.m_217043_().m_188501_() < triggerChance) {
                triggerSafeExplosion(attacker.m_9236_(), target.m_20183_(), level, attacker);
            }
        }
    }

    private void triggerSafeExplosion(Level level,
                                      BlockPos center,
                                      int enchantmentLevel,
                                      LivingEntity source) {

        // 安全爆炸：不破坏方块，只造成实体伤害
        Explosion explosion = new Explosion(level, source,
                center.m_123341_(), center.m_123342_(), center.m_123343_(),
                3.0f, // 爆炸力度
                false, // 不产生火焰
                Explosion.BlockInteraction.KEEP); // 不破坏方块

        // 定义影响区域（3x3x3）
        AABB explosionArea = new AABB(
                center.m_123341_() - 1.5,
                center.m_123342_() - 1.5,
                center.m_123343_() - 1.5,
                center.m_123341_() + 1.5,
                center.m_123342_() + 1.5,
                center.m_123343_() + 1.5
        );

        // 获取区域内的实体
        List<Entity> entities = level.m_45933_(source, explosionArea);

        // 对区域内的实体造成伤害
        for (Entity entity : entities) {
            // The box spans 1.5 either side of the integer block coordinates, so it is centred on
            // the block's corner rather than its middle. The source is passed to m_45933_ and also
            // checked here, so the attacker takes no damage from this loop.
            if (entity instanceof LivingEntity livingEntity && entity != source) {
                // The damage is a flat 2.0 at every enchantment level; only the trigger chance
                // grows with level.
                livingEntity.m_6469_(source.m_269291_().m_269425_(), 2.0f);
            }
        }

        // 创建视觉效果
        level.m_255391_(source, center.m_123341_(), center.m_123342_(), center.m_123343_(),
                1.0f, // 爆炸力度（视觉效果）
                false, // 不产生火焰
                Level.ExplosionInteraction.NONE); // 不破坏方块
    }
}
