/*
 * Adds damage that grows as the target's health falls. m_7677_ gets a bonus fraction from
 * calculateDamageBonus. When that fraction is positive, it deals a separate m_6469_ hit worth the
 * fraction times the attacker's Attributes.f_22281_ value. getExecuteDamageMultiplier repeats the
 * formula as a static helper that returns 1 plus the bonus.
 */
package com.ixvavan.de.enchantment;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class ExecuteEnchantment extends BaseEnchantment {

    public ExecuteEnchantment() {
        super(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    @Override
    public void m_7677_(LivingEntity attacker, Entity target, int level) {
        if (!attacker.m_9236_().f_46443_ && target instanceof LivingEntity livingTarget) {
            float damageBonus = calculateDamageBonus(livingTarget, level);

            // At full health the bonus is 0, so no extra hit is dealt. The strict > 0 check also
            // skips targets above their maximum health.
            if (damageBonus > 0) {
                float baseDamage = getBaseDamage(attacker);
                float extraDamage = baseDamage * damageBonus;
                livingTarget.f_19802_ = 0;
                livingTarget.m_6469_(attacker.m_269291_().m_269333_(attacker), extraDamage);
            }
        }
    }

    private float calculateDamageBonus(LivingEntity target, int level) {
        float currentHealth = target.m_21223_();
        float maxHealth = target.m_21233_();
        float healthRatio = currentHealth / maxHealth;

        // The maximum bonus is 0.15 at level 1 and rises by 0.10 per level to 0.35 at level 3. It
        // is scaled by the missing share of health. Example: level 2 (0.25) on a target at 5 of 20
        // health gives 0.25 * 0.75 = 0.1875.
        float maxBonus = 0.15f + (0.10f * (level - 1));
        float damageBonus = maxBonus * (1.0f - healthRatio);

        // Clamping holds the bonus at 0 when current health exceeds maximum health.
        return Math.max(0, damageBonus);
    }

    private float getBaseDamage(LivingEntity attacker) {
        return (float) attacker.m_21133_(Attributes.f_22281_);
    }

    /**
     * 静态方法：获取处决的额外伤害倍率
     * @param target 目标实体
     * @param level 附魔等级
     * @return 额外伤害倍率（1.0 = 100%，1.5 = 150%）
     */
    public static float getExecuteDamageMultiplier(LivingEntity target, int level) {
        // Uses the same formula as calculateDamageBonus; the same target at 5 of 20 health and
        // level 2 gives 1.1875 here.
        float currentHealth = target.m_21223_();
        float maxHealth = target.m_21233_();
        float healthRatio = currentHealth / maxHealth;

        float maxBonus = 0.15f + (0.10f * (level - 1));
        float damageBonus = maxBonus * (1.0f - healthRatio);

        return 1.0f + Math.max(0, damageBonus);
    }
}
