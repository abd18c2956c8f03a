package com.ixvavan.de;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("dream_enchantment")
public class DreamEnchantment {
    /**
     * Hands the mod event bus to both registers, so each RegistryObject holds its value once
     * registration has run.
     */
    public DreamEnchantment() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        EnchantmentRegistry.register(modEventBus);
        EffectRegistry.register(modEventBus);
    }
}
