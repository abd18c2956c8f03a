package com.ixvavan.de.effect;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

/**
 * Frostbite effect that slows movement speed based on amplifier level
 */
public class FrostbiteEffect extends MobEffect {
    /**
     * These UUIDs must stay equal to those in FrostbiteEventHandler, which adds and removes the
     * modifiers under them.
     */
    private static final UUID MOVEMENT_SPEED_MODIFIER_UUID = UUID.fromString("1a2b3c4d-5e6f-7a8b-9c0d-1e2f3a4b5c6d");
    private static final UUID ATTACK_SPEED_MODIFIER_UUID = UUID.fromString("2b3c4d5e-6f7a-8b9c-0d1e-2f3a4b5c6d7e");

    public FrostbiteEffect() {
        super(MobEffectCategory.HARMFUL, 0x87CEEB);  // Sky blue color
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Static effect - modifiers are applied when effect is added
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // The slowdown comes entirely from attribute modifiers that FrostbiteEventHandler sets on
        // add and clears on expiry or removal.
        return false;  // No per-tick processing needed
    }
}
