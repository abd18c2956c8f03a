package com.ixvavan.de.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/**
 * Stun effect that prevents entities from moving
 */
public class StunEffect extends MobEffect {

    public StunEffect() {
        super(MobEffectCategory.HARMFUL, 0x808080);  // Gray color
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Stop entity movement
        if (!entity.m_9236_().f_46443_) {
            // Apply movement prevention
            entity.m_20334_(0, entity.m_20184_().f_82480_, 0);
            entity.f_19864_ = true;
            entity.m_6862_(false);
            if (entity instanceof Mob mob) {
                // Nothing here undoes this. StunEventHandler turns AI back on when the effect
                // expires or is removed.
                mob.m_21557_(true);  // Set no AI
            }
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Must stay true, since velocity is zeroed per call and any skipped tick lets the entity
        // move.
        return true;  // Apply every tick to prevent movement
    }
}
