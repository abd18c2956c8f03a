/*
 * Creates a deferred register of mob effects in the "dream_enchantment" namespace and declares
 * three effects, each built from its class's no-argument constructor when the registry is filled.
 * Other code reaches them through the static RegistryObject fields, which resolve only after
 * register has run.
 */
package com.ixvavan.de;

import com.ixvavan.de.effect.CustomPoisonEffect;
import com.ixvavan.de.effect.FrostbiteEffect;
import com.ixvavan.de.effect.StunEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EffectRegistry {
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "dream_enchantment");

    public static final RegistryObject<MobEffect> CUSTOM_POISON =
            EFFECTS.register("custom_poison", CustomPoisonEffect::new);

    public static final RegistryObject<MobEffect> FROSTBITE =
            EFFECTS.register("frostbite", FrostbiteEffect::new);

    public static final RegistryObject<MobEffect> STUN =
            EFFECTS.register("stun", StunEffect::new);

    /**
     * Call this once during mod setup with the bus that fires registry events; until then none of
     * the three effects exists.
     */
    public static void register(IEventBus eventBus) {
        EFFECTS.register(eventBus);
    }
}
