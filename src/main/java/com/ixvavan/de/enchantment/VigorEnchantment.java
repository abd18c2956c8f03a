/*
 * Keeps a static per-player map of the last m_46467_() tick passed to recordPlayerJump.
 * getVigorDamageBonus turns a recent recorded jump into a flat bonus of 0.1 per level. The class
 * adds no hit behaviour of its own, so the bonus depends entirely on recordPlayerJump having run
 * for that player's UUID.
 */
package com.ixvavan.de.enchantment;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class VigorEnchantment extends BaseEnchantment {
    private static final Map<UUID, Long> jumpTimeMap = new HashMap<>();

    // 效果持续时间：1秒 = 20 ticks
    private static final int EFFECT_DURATION = 20;

    public VigorEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 3; // 最大3级
    }

    @Override
    public boolean isAllowedOnBooks() {
        return true;
    }

    /**
     * 获取刚猛效果的伤害加成
     */
    public static float getVigorDamageBonus(Player player, int level) {
        if (player != null) {
            UUID playerId = player.m_20148_();
            Long jumpTime = jumpTimeMap.get(playerId);

            // The window is inclusive: after a jump at tick 500, a level 3 query returns 0.3 up to
            // and including tick 520. A null player, or one never recorded, gets 0.
            if (jumpTime != null && player.m_9236_().m_46467_() - jumpTime <= EFFECT_DURATION) {
                // 每级增加10%伤害 (等级*0.1)
                return level * 0.1f;
            }
        }

        return 0.0f;
    }

    /**
     * 记录玩家跳跃时间
     */
    public static void recordPlayerJump(Player player) {
        if (player != null) {
            // Overwrites any earlier entry, so only the latest jump counts.
            jumpTimeMap.put(player.m_20148_(), player.m_9236_().m_46467_());
        }
    }

    /**
     * 获取刚猛效果的伤害倍数加成
     * @param vigorStacks 刚猛效果层数（未使用）
     * @param level 刚猛附魔等级
     * @return 伤害倍数加成 = 0.1 * 等级
     */
    public static float getDamageMultiplier(int vigorStacks, int level) {
        // Ignores vigorStacks and the jump window entirely: level 2 returns 0.2 at any time.
        return 0.1f * level;
    }
}
