/*
 * Gives the attacker MobEffects.f_19596_ at amplifier 0 whenever m_7677_ runs with a living target
 * and the level's f_46443_ is false. A higher level only lengthens the effect.
 */
package com.ixvavan.de.enchantment;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

// 速度追击：攻击时获得移动速度
public class ChaseEnchantment extends BaseEnchantment {

    public ChaseEnchantment() {
        super(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }

    @Override
    public int m_6586_() {
        return 3;
    }

    @Override
    public void m_7677_(LivingEntity attacker, Entity target, int level) {
        if (!attacker.m_9236_().f_46443_ && target instanceof LivingEntity) {
            // The duration in ticks is (level + 1) * 20, so level 1 gives 40 and level 3 gives 80.
            int duration = (level + 1) * 20; // 2~4秒
            attacker.m_7292_(new MobEffectInstance(MobEffects.f_19596_, duration, 0));
        }
    }
}
