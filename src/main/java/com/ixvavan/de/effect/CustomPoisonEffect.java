package com.ixvavan.de.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Custom poison effect that scales with amplifier
 */
public class CustomPoisonEffect extends MobEffect {

    public CustomPoisonEffect() {
        // Use HARMFUL category with poison color (greenish)
        super(MobEffectCategory.HARMFUL, 0x4E9331);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Apply poison effect at regular intervals based on amplifier
        int interval = 25 >> amplifier;
        if (interval > 0) {
            return duration % interval == 0;
        }
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Calculate damage based on amplifier
        float damage = 1.0F + (amplifier * 0.5F);

        // Apply poison damage
        entity.m_6469_(entity.m_269291_().m_269425_(), damage);
    }
}
