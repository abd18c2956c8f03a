/*
 * Registers up to three effects under dream_enchantment ids, each only when its config toggle is
 * on, and keeps the registered instances in public static fields. A field stays null when its
 * effect is disabled or before registerEffects runs, so readers must handle null.
 */
package com.ixvavan.de.effect;

import com.ixvavan.de.config.ConfigManager;

import net.minecraft.class_1291;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModEffects {
    public static class_1291 CUSTOM_POISON;
    public static class_1291 FROSTBITE;
    public static class_1291 STUN;
    
    public static void registerEffects() {
        // Reading a toggle loads the config on first use if ConfigManager.initialize was not
        // called earlier.
        if (ConfigManager.isCustomPoisonEffectEnabled()) {
            CUSTOM_POISON = class_2378.method_10230(class_7923.field_41174, 
                new class_2960("dream_enchantment", "custom_poison"), 
                new CustomPoisonEffect());
        }
        
        if (ConfigManager.isFrostbiteEffectEnabled()) {
            FROSTBITE = class_2378.method_10230(class_7923.field_41174,
                new class_2960("dream_enchantment", "frostbite"),
                new FrostbiteEffect());
        }
        
        if (ConfigManager.isStunEffectEnabled()) {
            STUN = class_2378.method_10230(class_7923.field_41174,
                new class_2960("dream_enchantment", "stun"),
                new StunEffect());
        }
    }
}
