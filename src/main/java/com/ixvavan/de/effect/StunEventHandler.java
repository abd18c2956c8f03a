/*
 * Sets the m_21557_ flag on Mob entities when a StunEffect is added, and clears it when the effect
 * expires or is removed. Each handler acts only when the entity's level reports f_46443_ false,
 * and living entities that are not a Mob are left alone.
 */
package com.ixvavan.de.effect;

import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Event handler for Stun effect - handles effect application and removal
 */
@Mod.EventBusSubscriber(modid = "dream_enchantment")
class StunEventHandler {

    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        if (event.getEffectInstance().m_19544_() instanceof StunEffect) {
            if (!event.getEntity().m_9236_().f_46443_ && event.getEntity() instanceof Mob mob) {
                mob.m_21557_(true);  // Disable AI
            }
        }
    }

    @SubscribeEvent
    public static void onEffectExpired(MobEffectEvent.Expired event) {
        // Expiry and removal both pass false, which undoes what onEffectAdded set on whichever of
        // the two events ends the stun.
        if (event.getEffectInstance().m_19544_() instanceof StunEffect) {
            if (!event.getEntity().m_9236_().f_46443_ && event.getEntity() instanceof Mob mob) {
                mob.m_21557_(false);  // Re-enable AI
            }
        }
    }

    @SubscribeEvent
    public static void onEffectRemoved(MobEffectEvent.Remove event) {
        if (event.getEffect() instanceof StunEffect) {
            if (!event.getEntity().m_9236_().f_46443_ && event.getEntity() instanceof Mob mob) {
                mob.m_21557_(false);  // Re-enable AI
            }
        }
    }
}
