/*
 * Declares a very rare main-hand weapon enchantment, levels 1 to 3, that can be put on books. It
 * also provides a static formula for its damage bonus, which scales with the player's f_36078_
 * value; this class does not apply the bonus itself.
 */
package com.ixvavan.de.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class SoulResonanceEnchantment extends BaseEnchantment {

    public SoulResonanceEnchantment() {
        super(Enchantment.Rarity.VERY_RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 3; // 设置最大等级为3
    }

    @Override
    public boolean isAllowedOnBooks() {
        return true;
    }
    
    /**
     * 计算灵魂共鸣的伤害加成百分比
     * @param player 攻击者玩家
     * @param level 附魔等级
     * @return 伤害加成百分比 (0.0 - 0.5)
     */
    public static float getSoulResonanceDamageBonus(Player player, int level) {
        if (player != null) {
            // 读取玩家等级，但限制在最大100级，防止数值膨胀
            int playerLevel = player.f_36078_;
            // Example: a value of 100 at enchantment level 3 gives 300 / 600 = 0.5, and 30 at
            // level 2 gives 0.1. With the cap of 100 and levels up to 3, the 0.5 limit below only
            // takes effect for higher levels.
            playerLevel = Math.min(playerLevel, 100); // 限制最大等级计算为100
            
            // 公式：玩家等级 * 附魔等级 / 600
            float damageBonus = (playerLevel * level) / 600.0f;
            
            // 伤害加成不能超过50%，作为额外防护
            return Math.min(damageBonus, 0.5f);
        }
        // A null player gets no bonus.
        return 0.0f;
    }
}
