/*
 * Applies and clears the Frostbite slowdown from Forge effect events rather than inside the effect
 * class. When a FrostbiteEffect is added, its amplifier becomes a level that is looked up in two
 * tables. The results are stored as multiplicative modifiers on the entity's movement and
 * attack-speed attributes. When the effect expires or is removed, both modifiers are taken off by
 * UUID, so adding and removing must use the same fixed UUIDs.
 */
package com.ixvavan.de.effect;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event handler for Frostbite effect - handles attribute modifications
 */
@Mod.EventBusSubscriber(modid = "dream_enchantment")
class FrostbiteEventHandler {
    /**
     * These fixed values let removeSpeedReduction find exactly the modifiers that
     * applySpeedReduction added. A modifier saved under a different UUID would never be removed.
     */
    private static final UUID MOVEMENT_SPEED_MODIFIER_UUID = UUID.fromString("1a2b3c4d-5e6f-7a8b-9c0d-1e2f3a4b5c6d");
    private static final UUID ATTACK_SPEED_MODIFIER_UUID = UUID.fromString("2b3c4d5e-6f7a-8b9c-0d1e-2f3a4b5c6d7e");

    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        if (event.getEffectInstance().m_19544_() instanceof FrostbiteEffect) {
            LivingEntity entity = event.getEntity();
            int amplifier = event.getEffectInstance().m_19564_();

            applySpeedReduction(entity, amplifier);
        }
    }

    @SubscribeEvent
    public static void onEffectExpired(MobEffectEvent.Expired event) {
        if (event.getEffectInstance() != null && event.getEffectInstance().m_19544_() instanceof FrostbiteEffect) {
            removeSpeedReduction(event.getEntity());
        }
    }

    @SubscribeEvent
    public static void onEffectRemoved(MobEffectEvent.Remove event) {
        // The Remove event exposes the effect type itself, so the check needs no instance. This
        // path and the Expired one end in the same removal of both modifiers.
        if (event.getEffect() instanceof FrostbiteEffect) {
            removeSpeedReduction(event.getEntity());
        }
    }

    /**
     * The amplifier is zero-based, so amplifier 0 is level 1. Movement then gets -0.15 and attack
     * speed -0.10 under MULTIPLY_TOTAL, leaving 0.85 and 0.90 of the final values. Dropping the
     * UUID first lets a second application replace the amounts instead of stacking them.
     */
    private static void applySpeedReduction(LivingEntity entity, int amplifier) {
        double movementReduction = getMovementReduction(amplifier + 1);
        double attackSpeedReduction = getAttackSpeedReduction(amplifier + 1);

        // Replace any existing modifiers
        if (entity.m_21051_(Attributes.f_22279_) != null) {
            entity.m_21051_(Attributes.f_22279_).m_22120_(MOVEMENT_SPEED_MODIFIER_UUID);
            entity.m_21051_(Attributes.f_22279_).m_22118_(new AttributeModifier(
                MOVEMENT_SPEED_MODIFIER_UUID,
                "Frostbite Movement Slow",
                -movementReduction,
                AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
        }

        if (entity.m_21051_(Attributes.f_22283_) != null) {
            entity.m_21051_(Attributes.f_22283_).m_22120_(ATTACK_SPEED_MODIFIER_UUID);
            entity.m_21051_(Attributes.f_22283_).m_22118_(new AttributeModifier(
                ATTACK_SPEED_MODIFIER_UUID,
                "Frostbite Attack Slow",
                -attackSpeedReduction,
                AttributeModifier.Operation.MULTIPLY_TOTAL
            ));
        }
    }

    private static void removeSpeedReduction(LivingEntity entity) {
        if (entity.m_21051_(Attributes.f_22279_) != null) {
            entity.m_21051_(Attributes.f_22279_).m_22120_(MOVEMENT_SPEED_MODIFIER_UUID);
        }
        if (entity.m_21051_(Attributes.f_22283_) != null) {
            entity.m_21051_(Attributes.f_22283_).m_22120_(ATTACK_SPEED_MODIFIER_UUID);
        }
    }

    /**
     * Levels 1 to 4 step by 0.15 here and by 0.10 in the attack table. Any other level, such as
     * amplifier 4 or higher, gives 0.0, so a modifier is still added but changes nothing.
     */
    private static double getMovementReduction(int level) {
        return switch (level) {
            case 1 -> 0.15;
            case 2 -> 0.30;
            case 3 -> 0.45;
            case 4 -> 0.60;
            default -> 0.0;
        };
    }

    private static double getAttackSpeedReduction(int level) {
        return switch (level) {
            case 1 -> 0.10;
            case 2 -> 0.20;
            case 3 -> 0.30;
            case 4 -> 0.40;
            default -> 0.0;
        };
    }
}
