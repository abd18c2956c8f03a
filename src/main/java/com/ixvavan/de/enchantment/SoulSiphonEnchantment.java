package com.ixvavan.de.enchantment;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

/**
 * Runs after the attacker's hit (m_7677_). Grants extra experience only when the attacker is a Player and the hit leaves the target's
 * m_21223_ value at or below zero.
 */
public class SoulSiphonEnchantment extends BaseEnchantment {
    public SoulSiphonEnchantment() {
        super(Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[] { EquipmentSlot.MAINHAND });
    }

    @Override
    public int m_6586_() {
        return 3; // 最大等级3级
    }

    @Override
    protected boolean m_5975_(Enchantment other) {
        // 与灵魂导管互斥
        return super.m_5975_(other) && !(other instanceof SoulConduitEnchantment);
    }

    @Override
    public void m_7677_(LivingEntity attacker, Entity target, int level) {
        if (!attacker.m_9236_().f_46443_ && target instanceof LivingEntity livingTarget) {
            if (livingTarget.m_21223_() <= 0 && attacker instanceof Player player) {
                // Example: an m_21233_ value of 20 gives 11 base experience. At level 3 that
                // becomes (int)(11 × 0.25 × 3) = 8. A result below one truncates to zero and
                // grants nothing.
                float baseExperience = (livingTarget.m_21233_() * 0.5f) + 1.0f;
                int extraExperience = (int) (baseExperience * 0.25f * level);
                if (extraExperience > 0) {
                    player.m_6756_(extraExperience);
                }
            }
        }
    }
}
