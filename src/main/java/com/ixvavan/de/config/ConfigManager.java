package com.ixvavan.de.config;

/**
 * Manages mod configuration and provides access to config settings
 */
public class ConfigManager {
    /**
     * Null until initialize() or the first getConfig() call.
     */
    private static ModConfig config;
    
    /**
     * Initializes the config system
     */
    public static void initialize() {
        // Each call replaces the held config with a fresh load, so anyone holding the previous
        // instance keeps the old values.
        config = ModConfig.load();
    }
    
    /**
     * Gets the current configuration
     * @return The mod configuration
     */
    public static ModConfig getConfig() {
        // The check is unsynchronized, so concurrent first calls may each load, and the last
        // assignment is kept.
        if (config == null) {
            initialize();
        }
        return config;
    }
    
    /**
     * Checks if Void Assault enchantment is enabled
     * @return True if the enchantment is enabled
     */
    public static boolean isVoidAssaultEnabled() {
        // Every flag getter reads the current config on each call, so results follow a reload
        // without caching.
        return getConfig().enableVoidAssault;
    }
    
    /**
     * Checks if Chase enchantment is enabled
     * @return True if the enchantment is enabled
     */
    public static boolean isChaseEnabled() {
        return getConfig().enableChase;
    }
    
    /**
     * Checks if Soul Siphon enchantment is enabled
     * @return True if the enchantment is enabled
     */
    public static boolean isSoulSiphonEnabled() {
        return getConfig().enableSoulSiphon;
    }
    
    /**
     * Checks if Ambush enchantment is enabled
     * @return True if the enchantment is enabled
     */
    public static boolean isAmbushEnabled() {
        return getConfig().enableAmbush;
    }
    
    /**
     * Checks if Soul Conduit enchantment is enabled
     * @return True if the enchantment is enabled
     */
    public static boolean isSoulConduitEnabled() {
        return getConfig().enableSoulConduit;
    }
    
    /**
     * Checks if Poison enchantment is enabled
     * @return True if the enchantment is enabled
     */
    public static boolean isPoisonEnabled() {
        return getConfig().enablePoison;
    }
    
    /**
     * Checks if Vigor enchantment is enabled
     * @return True if the enchantment is enabled
     */
    public static boolean isVigorEnabled() {
        return getConfig().enableVigor;
    }
    
    /**
     * Checks if Soul Resonance enchantment is enabled
     * @return True if the enchantment is enabled
     */
    public static boolean isSoulResonanceEnabled() {
        return getConfig().enableSoulResonance;
    }
    
    /**
     * Checks if Explosion enchantment is enabled
     * @return True if the enchantment is enabled
     */
    public static boolean isExplosionEnabled() {
        return getConfig().enableExplosion;
    }
    
    /**
     * Checks if Pain Cycle enchantment is enabled
     * @return True if the enchantment is enabled
     */
    public static boolean isPainCycleEnabled() {
        return getConfig().enablePainCycle;
    }
    
    /**
     * Checks if Prospector enchantment is enabled
     * @return True if the enchantment is enabled
     */
    public static boolean isProspectorEnabled() {
        return getConfig().enableProspector;
    }
    
    /**
     * Checks if Friendly enchantment is enabled
     * @return True if the enchantment is enabled
     */
    public static boolean isFriendlyEnabled() {
        return getConfig().enableFriendly;
    }
    
    /**
     * Checks if Soul Synergy enchantment is enabled
     * @return True if the enchantment is enabled
     */
    public static boolean isSoulSynergyEnabled() {
        return getConfig().enableSoulSynergy;
    }
    
    /**
     * Checks if Frostbite enchantment is enabled
     * @return True if the enchantment is enabled
     */
    public static boolean isFrostbiteEnabled() {
        return getConfig().enableFrostbite;
    }
    
    /**
     * Checks if Stun enchantment is enabled
     * @return True if the enchantment is enabled
     */
    public static boolean isStunEnabled() {
        return getConfig().enableStun;
    }
    
    /**
     * Checks if Illager Bane enchantment is enabled
     * @return True if the enchantment is enabled
     */
    public static boolean isIllagerBaneEnabled() {
        return getConfig().enableIllagerBane;
    }
    
    /**
     * Checks if Counter Strike enchantment is enabled
     * @return True if the enchantment is enabled
     */
    public static boolean isCounterStrikeEnabled() {
        return getConfig().enableCounterStrike;
    }
    
    /**
     * Checks if Execute enchantment is enabled
     * @return True if the enchantment is enabled
     */
    public static boolean isExecuteEnabled() {
        return getConfig().enableExecute;
    }
    
    /**
     * Checks if Guardian Strike enchantment is enabled
     * @return True if the enchantment is enabled
     */
    public static boolean isGuardianStrikeEnabled() {
        return getConfig().enableGuardianStrike;
    }
    
    /**
     * Checks if Custom Poison Effect is enabled
     * @return True if the effect is enabled
     */
    public static boolean isCustomPoisonEffectEnabled() {
        // The effect flags are separate from the enchantment flags. ModEffects reads them only
        // once, while it registers effects.
        return getConfig().enableCustomPoisonEffect;
    }
    
    /**
     * Checks if Frostbite Effect is enabled
     * @return True if the effect is enabled
     */
    public static boolean isFrostbiteEffectEnabled() {
        return getConfig().enableFrostbiteEffect;
    }
    
    /**
     * Checks if Stun Effect is enabled
     * @return True if the effect is enabled
     */
    public static boolean isStunEffectEnabled() {
        return getConfig().enableStunEffect;
    }
}
