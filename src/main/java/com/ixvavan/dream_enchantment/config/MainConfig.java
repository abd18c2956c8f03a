/*
 * Declares the mod's settings as fourteen boolean toggles, one per enchantment, all defaulting to
 * true. The static block defines every toggle on the shared builder first and builds SPEC last.
 * Defining them before the build call is what puts them into SPEC. DatapackLoader reads these
 * toggles through get() to decide which enchantment data packs to offer.
 */
package com.ixvavan.dream_enchantment.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class MainConfig {
    /**
     * Definitions pile up on this builder in call order, so the order of the define calls below is
     * the order of entries in the config file.
     */
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    /**
     * Assigned only in the static block, after every toggle has been defined on BUILDER.
     */
    public static final ModConfigSpec SPEC;

    /**
     * Each field is a handle on a stored value: get() returns the value loaded from the config,
     * not the default passed to define.
     */
    public static final ModConfigSpec.BooleanValue soulSiphonEnabled;
    public static final ModConfigSpec.BooleanValue soulResonanceEnabled;
    public static final ModConfigSpec.BooleanValue soulSynergyEnabled;
    public static final ModConfigSpec.BooleanValue soulConductionEnabled;
    public static final ModConfigSpec.BooleanValue calamityBaneEnabled;
    public static final ModConfigSpec.BooleanValue guardianEnabled;
    public static final ModConfigSpec.BooleanValue prospectorEnabled;
    public static final ModConfigSpec.BooleanValue painCycleEnabled;
    public static final ModConfigSpec.BooleanValue energeticEnabled;
    public static final ModConfigSpec.BooleanValue friendshipEnabled;
    public static final ModConfigSpec.BooleanValue royalShotEnabled;
    public static final ModConfigSpec.BooleanValue healingRadianceEnabled;
    public static final ModConfigSpec.BooleanValue starBlessingEnabled;
    public static final ModConfigSpec.BooleanValue busyBeeEnabled;

    static {
        // The define key, such as soulSiphonEnabled, is the entry name in the config file, and the
        // comment string is written above it. Renaming a key leaves the old entry behind and
        // restores the default true.
        soulSiphonEnabled = BUILDER.comment("Enable Soul Siphon enchantment").define("soulSiphonEnabled", true);
        soulResonanceEnabled = BUILDER.comment("Enable Soul Resonance enchantment").define("soulResonanceEnabled", true);
        soulSynergyEnabled = BUILDER.comment("Enable Soul Synergy enchantment").define("soulSynergyEnabled", true);
        soulConductionEnabled = BUILDER.comment("Enable Soul Conduction enchantment").define("soulConductionEnabled", true);
        calamityBaneEnabled = BUILDER.comment("Enable Calamity Bane enchantment").define("calamityBaneEnabled", true);
        guardianEnabled = BUILDER.comment("Enable Guardian enchantment").define("guardianEnabled", true);
        prospectorEnabled = BUILDER.comment("Enable Prospector enchantment").define("prospectorEnabled", true);
        painCycleEnabled = BUILDER.comment("Enable Pain Cycle enchantment").define("painCycleEnabled", true);
        energeticEnabled = BUILDER.comment("Enable Energetic enchantment").define("energeticEnabled", true);
        friendshipEnabled = BUILDER.comment("Enable Friendship enchantment").define("friendshipEnabled", true);
        royalShotEnabled = BUILDER.comment("Enable Royal Shot enchantment").define("royalShotEnabled", true);
        healingRadianceEnabled = BUILDER.comment("Enable Healing Radiance enchantment").define("healingRadianceEnabled", true);
        starBlessingEnabled = BUILDER.comment("Enable Star Blessing enchantment").define("starBlessingEnabled", true);
        busyBeeEnabled = BUILDER.comment("Enable Busy Bee enchantment").define("busyBeeEnabled", true);
        
        // Built after all fourteen defines; a toggle defined after this line would not be part of
        // SPEC.
        SPEC = BUILDER.build();
    }
}
