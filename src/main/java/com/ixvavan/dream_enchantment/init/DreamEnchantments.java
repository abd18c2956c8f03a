/*
 * Holds fourteen registry keys, one for each enchantment, all under the dream_enchantment
 * namespace. A key only names an entry in the enchantment registry; it holds no enchantment data.
 * Looking a key up succeeds only when a loaded data pack defines that enchantment. Each path
 * matches a pack name that DatapackLoader adds only when the matching MainConfig toggle is on.
 */
package com.ixvavan.dream_enchantment.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

public class DreamEnchantments {
    /**
     * The path soul_siphon must equal both the pack name in DatapackLoader and the enchantment
     * file name inside that pack. If they differ, lookups by this key find nothing.
     */
    public static final ResourceKey<Enchantment> SOUL_SIPHON = ResourceKey.create(Registries.ENCHANTMENT, 
        ResourceLocation.fromNamespaceAndPath("dream_enchantment", "soul_siphon"));
    
    public static final ResourceKey<Enchantment> SOUL_RESONANCE = ResourceKey.create(Registries.ENCHANTMENT, 
        ResourceLocation.fromNamespaceAndPath("dream_enchantment", "soul_resonance"));
    
    public static final ResourceKey<Enchantment> SOUL_SYNERGY = ResourceKey.create(Registries.ENCHANTMENT, 
        ResourceLocation.fromNamespaceAndPath("dream_enchantment", "soul_synergy"));
    
    public static final ResourceKey<Enchantment> SOUL_CONDUCTION = ResourceKey.create(Registries.ENCHANTMENT, 
        ResourceLocation.fromNamespaceAndPath("dream_enchantment", "soul_conduction"));

    /**
     * Same pattern as above: the namespace is fixed, and the path is the snake_case name used for
     * the data pack.
     */
    public static final ResourceKey<Enchantment> CALAMITY_BANE = ResourceKey.create(Registries.ENCHANTMENT, 
        ResourceLocation.fromNamespaceAndPath("dream_enchantment", "calamity_bane"));

    public static final ResourceKey<Enchantment> GUARDIAN = ResourceKey.create(Registries.ENCHANTMENT, 
        ResourceLocation.fromNamespaceAndPath("dream_enchantment", "guardian"));

    public static final ResourceKey<Enchantment> PROSPECTOR = ResourceKey.create(Registries.ENCHANTMENT, 
        ResourceLocation.fromNamespaceAndPath("dream_enchantment", "prospector"));

    public static final ResourceKey<Enchantment> PAIN_CYCLE = ResourceKey.create(Registries.ENCHANTMENT, 
        ResourceLocation.fromNamespaceAndPath("dream_enchantment", "pain_cycle"));

    public static final ResourceKey<Enchantment> ENERGETIC = ResourceKey.create(Registries.ENCHANTMENT, 
        ResourceLocation.fromNamespaceAndPath("dream_enchantment", "energetic"));

    public static final ResourceKey<Enchantment> FRIENDSHIP = ResourceKey.create(Registries.ENCHANTMENT, 
        ResourceLocation.fromNamespaceAndPath("dream_enchantment", "friendship"));

    public static final ResourceKey<Enchantment> ROYAL_SHOT = ResourceKey.create(Registries.ENCHANTMENT, 
        ResourceLocation.fromNamespaceAndPath("dream_enchantment", "royal_shot"));

    public static final ResourceKey<Enchantment> HEALING_RADIANCE = ResourceKey.create(Registries.ENCHANTMENT, 
        ResourceLocation.fromNamespaceAndPath("dream_enchantment", "healing_radiance"));

    public static final ResourceKey<Enchantment> STAR_BLESSING = ResourceKey.create(Registries.ENCHANTMENT, 
        ResourceLocation.fromNamespaceAndPath("dream_enchantment", "star_blessing"));

    /**
     * The last of the fourteen keys, in the same order as the config toggles and the pack checks.
     */
    public static final ResourceKey<Enchantment> BUSY_BEE = ResourceKey.create(Registries.ENCHANTMENT, 
        ResourceLocation.fromNamespaceAndPath("dream_enchantment", "busy_bee"));
}
