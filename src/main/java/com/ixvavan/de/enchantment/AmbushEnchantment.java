/*
 * Deals a second hit when a Player attacker's m_6144_() is true, which the helpers below call
 * sneaking. The m_7677_ override only acts when the attacker's level has f_46443_ false and the
 * target is living, and the hit is 10% of the attacker's Attributes.f_22281_ value per level. The
 * static helpers work out the same 10%-per-level figures for other callers, either as a full
 * multiplier or as the bonus alone.
 */
package com.ixvavan.de.enchantment;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class AmbushEnchantment extends BaseEnchantment {

    public AmbushEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    @Override
    public void m_7677_(LivingEntity attacker, Entity target, int level) {
        if (!attacker.m_9236_().f_46443_ && target instanceof LivingEntity livingTarget) {
            if (attacker instanceof Player player && player.m_6144_()) {
                float baseDamage = getBaseDamage(attacker);
                // Example: an attribute value of 8.0 at level 3 gives 8.0 * 0.1 * 3 = 2.4 extra
                // damage.
                float extraDamage = baseDamage * 0.1f * level;
                // f_19802_ is reset to 0 just before the m_6469_ call, so the call runs with the
                // reset value; ExecuteEnchantment uses the same order.
                livingTarget.f_19802_ = 0;
                livingTarget.m_6469_(attacker.m_269291_().m_269333_(attacker), extraDamage);
            }
        }
    }

    private float getBaseDamage(LivingEntity attacker) {
        return (float) attacker.m_21133_(Attributes.f_22281_);
    }

    /**
     * 静态方法：获取突袭的额外伤害倍率
     * @param level 附魔等级
     * @return 额外伤害倍率（1.0 = 100%，1.1 = 110%）
     */
    public static float getSneakDamageMultiplier(int level) {
        // Level 2 gives 1.0 + 0.2 = 1.2, and level 0 gives 1.0.
        return 1.0f + (0.1f * level);
    }

    /**
     * 辅助方法：检查玩家是否在潜行状态
     * @param player 玩家实体
     * @return 是否在潜行
     */
    public static boolean isPlayerSneaking(Player player) {
        return player.m_6144_(); // 检查是否在潜行
    }

    /**
     * 静态方法：获取突袭伤害加成
     * @param player 攻击者玩家
     * @param level 附魔等级
     * @return 伤害加成百分比（0.1 = 10%）
     */
    public static float getAmbushDamageBonus(Player player, int level) {
        // Unlike getSneakDamageMultiplier, this returns the bonus alone without the 1.0 base:
        // level 3 gives 0.3 when m_6144_() is true and 0.0 otherwise.
        if (player.m_6144_()) { // 在潜行状态下
            return level * 0.1f; // 每级10%
        }
        return 0.0f;
    }
}
