/*
 * Fires an extra arrow at the nearest living entity when onArrowLaunch is called with a launched
 * arrow, its shooter and a level. onArrowLaunch searches a cube around the shooter and passes the
 * closest match to createBonusArrow. createBonusArrow copies the position and flags of the
 * original arrow, scales its damage with getDamageMultiplier, and aims the new arrow at the
 * target's m_146892_ point. The m_5975_ override also refuses Enchantments.f_44959_.
 */
package com.ixvavan.de.enchantment;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class BonusShotEnchantment extends BaseEnchantment {

    public BonusShotEnchantment() {
        super(Enchantment.Rarity.RARE, EnchantmentCategory.BOW, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    @Override
    protected boolean m_5975_(Enchantment other) {
        return super.m_5975_(other) && other != Enchantments.f_44959_;
    }

    public static void onArrowLaunch(AbstractArrow arrow, LivingEntity shooter, int level) {
        // Returns at once when the shooter's level has f_46443_ set, so no arrow is spawned there.
        if (shooter.m_9236_().f_46443_) return;

        // 寻找20格内最近的有效实体
        AABB searchArea = new AABB(
                shooter.m_20185_() - 20, shooter.m_20186_() - 20, shooter.m_20189_() - 20,
                shooter.m_20185_() + 20, shooter.m_20186_() + 20, shooter.m_20189_() + 20
        );

        // The box reaches 20 blocks along each axis, so it is a 40-block cube and its corners lie
        // farther than 20 in straight-line distance. The filter leaves out the shooter, entities
        // whose m_6084_() is false, and entities for which m_7307_(shooter) is true.
        List<LivingEntity> nearbyEntities = shooter.m_9236_().m_6443_(
                LivingEntity.class,
                searchArea,
                entity -> entity != shooter && entity.m_6084_() && !entity.m_7307_(shooter)
        );

        // With no candidates it returns before any arrow is built; the isPresent check below
        // covers the same empty case.
        if (nearbyEntities.isEmpty()) return;

        // 找到最近的目标
        Optional<LivingEntity> nearestTarget = nearbyEntities.stream()
                .min(Comparator.comparingDouble(entity -> entity.m_20280_(shooter)));

        // The nearest candidate is chosen by m_20280_ measured to the shooter.
        if (nearestTarget.isPresent()) {
            LivingEntity target = nearestTarget.get();
            createBonusArrow(arrow, shooter, target, level);
        }
    }

    private static void createBonusArrow(AbstractArrow originalArrow, LivingEntity shooter, LivingEntity target, int level) {
        // 创建新箭矢
        Arrow bonusArrow = new Arrow(shooter.m_9236_(), shooter);

        // 设置箭矢位置和标记
        bonusArrow.m_6034_(originalArrow.m_20185_(), originalArrow.m_20186_(), originalArrow.m_20189_());
        // Tags the new arrow with the boolean IsBonusShot in its persistent data; nothing in this
        // class reads it back.
        bonusArrow.getPersistentData().m_128379_("IsBonusShot", true);

        // 设置箭矢属性
        bonusArrow.m_5602_(shooter);
        // CREATIVE_ONLY pickup means the extra arrow cannot be collected as an item outside
        // creative mode.
        bonusArrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;

        // 计算伤害（基于原始箭矢伤害）
        float damageMultiplier = getDamageMultiplier(level);
        double originalDamage = originalArrow.m_36789_(); // 获取原始箭矢的伤害属性

        // Example: an original value of 2.0 at level 2 gives 2.0 * 0.17 = 0.34. An unlisted level
        // gives a multiplier of 0.0, so the arrow carries zero damage.
        double bonusDamage = originalDamage * damageMultiplier;
        bonusArrow.m_36781_(bonusDamage);

        // 同步原始箭矢的属性（重要！）
        bonusArrow.m_36762_(originalArrow.m_36792_()); // 暴击
        bonusArrow.m_36767_(originalArrow.m_36796_()); // 穿透
        bonusArrow.m_36735_(originalArrow.m_150123_()); // 击退

        // 计算指向目标眼睛位置的方向
        Vec3 targetPos = target.m_146892_();
        Vec3 arrowPos = bonusArrow.m_20182_();
        // The direction is the normalized vector from the arrow's position to the target's
        // m_146892_ point. It depends on m_6034_ having already moved the arrow to the original's
        // position.
        Vec3 direction = targetPos.m_82546_(arrowPos).m_82541_();

        // 发射箭矢
        float speed = 1.2f;
        float inaccuracy = 2.0f;
        // m_6686_ receives the unit direction, a speed of 1.2 and an inaccuracy of 2.0.
        bonusArrow.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, speed, inaccuracy);

        // 添加到世界中
        shooter.m_9236_().m_7967_(bonusArrow);

        // 播放音效
        shooter.m_9236_().m_6263_(null, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(),
                SoundEvents.f_11687_, shooter.m_5720_(), 0.3f, 1.5f);

        // 调试信息
        System.out.println("奖励射击触发: 等级 " + level + ", 伤害 " + bonusDamage);
    }

    /**
     * Factor applied to the original arrow's damage: 0.10, 0.17 and 0.24 for levels 1 to 3. Any
     * other level, including 0 and levels above 3, gives 0.0.
     */
    private static float getDamageMultiplier(int level) {
        return switch (level) {
            case 1 -> 0.10f;
            case 2 -> 0.17f;
            case 3 -> 0.24f;
            default -> 0.0f;
        };
    }
}
