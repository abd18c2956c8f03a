/*
 * Mixes into the player class to keep per-jump and per-swing state in the main-hand stack's NBT
 * and to turn gained experience into healing. Jumps add Vigor stacks. The start of an attack tags
 * Void Assault and raises the Pain Cycle count at a health cost. The end of every attack removes
 * the Void Assault and Vigor keys, so Vigor stacks build up between attacks and are spent by the
 * next one. When Soul Conduit applies, addExperience is cancelled and replayed with a reduced
 * amount, and soulConduitApplying stops that replay from being converted a second time.
 */
package com.ixvavan.de.mixin;

import com.ixvavan.de.DreamEnchantment;
import com.ixvavan.de.enchantment.SoulConduitEnchantment;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1890;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public class PlayerEntityMixin {
    
    @Unique
    private static final String VOID_ASSAULT_KEY = "VoidAssaultLevel";
    @Unique
    private static final String VOID_ASSAULT_TRIGGERED = "VoidAssaultTriggered";
    @Unique
    private static final String VIGOR_STACKS_KEY = "VigorStacks";
    @Unique
    private static final String PAIN_CYCLE_COUNT_KEY = "PainCycleCount";
    @Unique
    private static final String PAIN_CYCLE_LEVEL_KEY = "PainCycleLevel";
    
    // Set while Soul Conduit re-adds experience, so the nested call is not converted again
    @Unique
    private boolean soulConduitApplying;
    
    @Inject(method = "jump", at = @At("HEAD"))
    private void onJump(CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        
        if (player.method_37908().method_8608()) return;
        
        // Handle Vigor enchantment - add stacks on jump
        int level = class_1890.method_8225(DreamEnchantment.VIGOR, player.method_6047());
        if (level > 0) {
            class_2487 nbt = player.method_6047().method_7948();
            int currentStacks = nbt.method_10550(VIGOR_STACKS_KEY);
            // Stacks are capped at 20: a 25th jump in a row still stores 20.
            int newStacks = Math.min(currentStacks + 1, 20); // Max 20 stacks
            nbt.method_10569(VIGOR_STACKS_KEY, newStacks);
        }
    }
    
    @Inject(method = "attack", at = @At("HEAD"))
    private void onAttackStart(class_1297 target, CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        if (player.method_37908().method_8608() || !(target instanceof class_1309)) return;

        // Handle Void Assault - tag the weapon when attacking
        int level = class_1890.method_8225(DreamEnchantment.VOID_ASSAULT, player.method_6047());
        // This roll is independent of the Void Assault roll in LivingEntityMixin.modifyDamage, and
        // the tags written here are removed again when the attack ends.
        if (level > 0 && player.method_6051().method_43057() < 0.15f) {
            class_2487 nbt = player.method_6047().method_7948();
            nbt.method_10569(VOID_ASSAULT_KEY, level);
            nbt.method_10556(VOID_ASSAULT_TRIGGERED, true);
        }
        
        // Handle Pain Cycle - increment counter
        level = class_1890.method_8225(DreamEnchantment.PAIN_CYCLE, player.method_6047());
        if (level > 0) {
            class_2487 nbt = player.method_6047().method_7948();
            int currentCount = nbt.method_10550(PAIN_CYCLE_COUNT_KEY);
            int newCount = currentCount + 1;
            nbt.method_10569(PAIN_CYCLE_COUNT_KEY, newCount);
            nbt.method_10569(PAIN_CYCLE_LEVEL_KEY, level);
            
            // Each counted swing costs 10% of max health, so a player with 20 max health loses 2.
            float healthToLose = player.method_6063() * 0.1f; // Lose 10% max health
            player.method_5643(player.method_48923().method_48831(), healthToLose);
        }
    }
    
    @Inject(method = "attack", at = @At("TAIL"))
    private void onAttackEnd(class_1297 target, CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        // Unlike the head injection, this runs on both sides and for any target, so Vigor stacks
        // reset even after hitting a non-living entity.
        if (!player.method_6047().method_7985()) return;
        
        class_2487 nbt = player.method_6047().method_7969();
        
        // Clear temporary enchantment effects after attack
        nbt.method_10551(VOID_ASSAULT_KEY);
        nbt.method_10551(VOID_ASSAULT_TRIGGERED);
        
        // Reset Vigor stacks after any attack
        nbt.method_10551(VIGOR_STACKS_KEY);
    }
    
    @Inject(method = "addExperience", at = @At("HEAD"), cancellable = true)
    private void onAddExperience(int experience, CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        // While the flag is set, the nested experience calls below pass through here untouched.
        if (player.method_37908().method_8608() || soulConduitApplying) return;
        
        // Handle Soul Conduit - convert part of the experience to health
        int level = class_1890.method_8225(DreamEnchantment.SOUL_CONDUIT, player.method_6047());
        if (level > 0 && experience > 0) {
            float healingPercentage = SoulConduitEnchantment.getHealingPercentage(level);
            // For example, 10 experience at a 0.3 fraction gives healingAmount 3 and
            // remainingExperience 7.
            int healingAmount = Math.round(experience * healingPercentage);
            int remainingExperience = experience - healingAmount;
            
            // Only heal if below max health
            float currentHealth = player.method_6032();
            float maxHealth = player.method_6063();
            
            soulConduitApplying = true;
            try {
                if (currentHealth < maxHealth) {
                    // Healing is capped at the missing health. With 1.5 missing, it heals 1.5,
                    // actualHealing rounds to 2 and the leftover is 1, so 1 + 7 = 8 experience is
                    // added.
                    float healthToHeal = Math.min(healingAmount, maxHealth - currentHealth);
                    player.method_6025(healthToHeal);
                    
                    // If we didn't use all experience for healing, add remainder to experience
                    int actualHealing = Math.round(healthToHeal);
                    int leftoverExperience = healingAmount - actualHealing;
                    if (leftoverExperience > 0) {
                        player.method_7255(leftoverExperience + remainingExperience);
                    } else {
                        // When the heal used all the converted points, only the unconverted part
                        // is added back.
                        player.method_7255(remainingExperience);
                    }
                } else {
                    // Health is full, convert all to experience
                    player.method_7255(experience);
                }
            } finally {
                // The flag is reset in finally, so a failure during healing or the nested call
                // cannot leave conversion switched off for this player.
                soulConduitApplying = false;
            }
            // Cancelling the original call means the experience arrives only through the replayed
            // calls above.
            ci.cancel();
        }
    }
}
