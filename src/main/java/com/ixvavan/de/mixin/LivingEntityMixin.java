/*
 * Mixes into the living-entity class to reshape and react to damage whose attacker is a player, on
 * the server only. At the head of damage, modifyDamage rescales the amount through a fixed chain
 * of enchantment checks on the player's main-hand stack. onDamage then reacts to the amount it is
 * handed by spreading damage to marked entities, healing the player and counting a Pain Cycle hit.
 * The Pain Cycle count and level live in the held stack's NBT: applyPainCycleCount and
 * PlayerEntityMixin write them, and modifyDamage reads them and removes them once the count
 * reaches five.
 */
package com.ixvavan.de.mixin;

import com.ixvavan.de.DreamEnchantment;
import com.ixvavan.de.enchantment.AmbushEnchantment;
import com.ixvavan.de.enchantment.ExecuteEnchantment;
import com.ixvavan.de.enchantment.SoulConduitEnchantment;
import com.ixvavan.de.enchantment.SoulResonanceEnchantment;
import com.ixvavan.de.enchantment.SoulSynergyEnchantment;
import com.ixvavan.de.enchantment.VigorEnchantment;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1296;
import net.minecraft.class_1309;
import net.minecraft.class_1420;
import net.minecraft.class_1433;
import net.minecraft.class_1439;
import net.minecraft.class_1477;
import net.minecraft.class_1657;
import net.minecraft.class_1890;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5354;
import net.minecraft.class_5776;
import net.minecraft.class_5819;
import net.minecraft.class_7298;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class LivingEntityMixin {
    
    @Unique
    private static final String PAIN_CYCLE_COUNT_KEY = "PainCycleCount";
    @Unique
    private static final String PAIN_CYCLE_LEVEL_KEY = "PainCycleLevel";
    
    @ModifyVariable(method = "damage", at = @At("HEAD"), argsOnly = true)
    private float modifyDamage(float amount, class_1282 source) {
        // Only hits from a player with a positive amount are changed; other sources and zero or
        // negative amounts pass through untouched.
        if (source.method_5529() instanceof class_1657 player && amount > 0) {
            // The client-side return keeps the multipliers and the NBT clearing on the server.
            if (player.method_37908().method_8608()) return amount;
            
            // Handle Friendly enchantment - prevent damage to friendly mobs
            if (DreamEnchantment.FRIENDLY != null) {
                int level = class_1890.method_8225(DreamEnchantment.FRIENDLY, player.method_6047());
                if (level > 0) {
                    class_1309 target = (class_1309) (Object) this;
                    if (isFriendlyMob(target)) {
                        // Returning zero ends the chain here, so no later multiplier applies and
                        // the Pain Cycle keys are not cleared on this hit.
                        return 0.0f; // Prevent damage
                    }
                }
            }
            
            // Handle Void Assault
            if (DreamEnchantment.VOID_ASSAULT != null) {
                int level = class_1890.method_8225(DreamEnchantment.VOID_ASSAULT, player.method_6047());
                if (level > 0) {
                    class_5819 random = player.method_6051();
                    // There is a 15% roll on each hit, and level 2 turns 10 damage into 18. This
                    // roll is separate from the one PlayerEntityMixin makes when it tags the
                    // weapon.
                    if (random.method_43057() < 0.15f) {
                        float multiplier = getVoidAssaultMultiplier(level);
                        // The sound plays before the multiplier is known, so levels outside 1 to 3
                        // still play it while the factor stays 1.0.
                        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
                            class_3417.field_14879, class_3419.field_15248, 1.0f, 1.0f);
                        // The multipliers in this chain compound: a Void Assault 1.8 followed by
                        // an Ambush factor of 1.5 turns 10 into 27.
                        amount *= multiplier;
                    }
                }
            }
            
            // Handle Ambush enchantment - extra damage when sneaking
            if (DreamEnchantment.AMBUSH != null) {
                int level = class_1890.method_8225(DreamEnchantment.AMBUSH, player.method_6047());
                if (level > 0 && AmbushEnchantment.isPlayerSneaking(player)) {
                    float multiplier = AmbushEnchantment.getSneakDamageMultiplier(level);
                    amount *= multiplier;
                }
            }
            
            // Handle Vigor enchantment - stacks give extra damage
            if (DreamEnchantment.VIGOR != null) {
                int level = class_1890.method_8225(DreamEnchantment.VIGOR, player.method_6047());
                // Vigor stacks are read only when the stack has a tag. PlayerEntityMixin.onJump
                // writes them with a cap of 20 and removes them when each attack ends.
                if (level > 0 && player.method_6047().method_7985()) {
                    class_2487 nbt = player.method_6047().method_7969();
                    if (nbt.method_10545("VigorStacks")) {
                        int stacks = nbt.method_10550("VigorStacks");
                        if (stacks > 0) {
                            float multiplier = VigorEnchantment.getDamageMultiplier(stacks, level);
                            // The Vigor value is a bonus fraction, so it is added to 1 before
                            // multiplying, unlike Ambush and Execute, whose values are used as the
                            // whole factor.
                            amount *= (1.0f + multiplier);
                        }
                    }
                }
            }
            
            // Handle Soul Resonance enchantment - scale with player level
            if (DreamEnchantment.SOUL_RESONANCE != null) {
                int level = class_1890.method_8225(DreamEnchantment.SOUL_RESONANCE, player.method_6047());
                if (level > 0) {
                    int playerLevel = player.field_7520;
                    float multiplier = SoulResonanceEnchantment.getDamageMultiplier(playerLevel, level);
                    // Like Vigor, the Soul Resonance value is a bonus added to 1, and it grows
                    // with the player's experience level passed in.
                    amount *= (1.0f + multiplier);
                }
            }
            
            // Handle Pain Cycle enchantment - add damage if pain cycle triggered
            if (DreamEnchantment.PAIN_CYCLE != null && player.method_6047().method_7985()) {
                class_2487 nbt = player.method_6047().method_7969();
                // Both keys must be present. Every shown writer stores them together.
                if (nbt.method_10545(PAIN_CYCLE_COUNT_KEY) && nbt.method_10545(PAIN_CYCLE_LEVEL_KEY)) {
                    int count = nbt.method_10550(PAIN_CYCLE_COUNT_KEY);
                    int level = nbt.method_10550(PAIN_CYCLE_LEVEL_KEY);
                    
                    // Once five or more hits are counted, the next damaging hit is multiplied by
                    // the stored level + 1 (level 2 turns 10 into 30). Both keys are then removed,
                    // so the count starts again from zero.
                    if (count >= 5) { // Multiplied damage after 5 hits
                        float multiplier = level + 1; // Level 1: 2x, Level 2: 3x, Level 3: 4x
                        amount *= multiplier;
                        nbt.method_10551(PAIN_CYCLE_COUNT_KEY);
                        nbt.method_10551(PAIN_CYCLE_LEVEL_KEY);
                    }
                }
            }
            
            // Handle Execute enchantment - scale damage by the target's state
            if (DreamEnchantment.EXECUTE != null) {
                int level = class_1890.method_8225(DreamEnchantment.EXECUTE, player.method_6047());
                if (level > 0) {
                    class_1309 target = (class_1309) (Object) this;
                    // The Execute factor depends on the target and the level, and it is applied
                    // last, after every other multiplier.
                    float multiplier = ExecuteEnchantment.getExecuteDamageMultiplier(target, level);
                    amount *= multiplier;
                }
            }
        }
        
        return amount;
    }
    
    @Inject(method = "damage", at = @At("HEAD"))
    private void onDamage(class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // These are the same player and server checks as in modifyDamage.
        if (source.method_5529() instanceof class_1657 player && amount > 0) {
            if (player.method_37908().method_8608()) return;

            // Handle Soul Synergy - share damage with marked entities
            if (DreamEnchantment.SOUL_SYNERGY != null) {
                int level = class_1890.method_8225(DreamEnchantment.SOUL_SYNERGY, player.method_6047());
                if (level > 0) {
                    class_1309 target = (class_1309) (Object) this;
                    // The world is cast to the server type, which relies on the client-side return
                    // above.
                    applySoulSynergyDamage(player, target, amount, (class_3218) player.method_37908());
                }
            }
            
            // Handle Soul Conduit - heal the wielder when damage is dealt
            if (DreamEnchantment.SOUL_CONDUIT != null) {
                int level = class_1890.method_8225(DreamEnchantment.SOUL_CONDUIT, player.method_6047());
                if (level > 0) {
                    applySoulConduitHealing(player, amount, level);
                }
            }
            
            // Handle Pain Cycle - apply pain cycle counter
            if (DreamEnchantment.PAIN_CYCLE != null) {
                int level = class_1890.method_8225(DreamEnchantment.PAIN_CYCLE, player.method_6047());
                if (level > 0) {
                    applyPainCycleCount(player, level);
                }
            }
        }
    }
    
    @Unique
    private void applySoulSynergyDamage(class_1657 player, class_1309 target, float originalDamage, class_3218 world) {
        // Expired marks are cleared first so that stale entries neither count toward the split nor
        // receive damage.
        SoulSynergyEnchantment.clearExpiredMarks(player);
        List<class_1309> markedEntities = SoulSynergyEnchantment.getMarkedEntities(player, world);
        
        // Sharing needs at least two marked entities with the hit one among them. With three
        // marked and 12 damage, each other living one takes 4, and the target still takes its full
        // hit.
        if (markedEntities.size() > 1 && markedEntities.contains(target)) {
            float sharedDamage = originalDamage / markedEntities.size();
            
            for (class_1309 entity : markedEntities) {
                if (entity != target && entity.method_5805()) {
                    entity.method_5643(world.method_48963().method_48831(), sharedDamage);
                }
            }
        }
    }
    
    @Unique
    private void applySoulConduitHealing(class_1657 player, float damageDealt, int level) {
        float healingPercentage = SoulConduitEnchantment.getHealingPercentage(level);
        // The healing is a fraction of the amount passed in: 10 damage at a 0.2 fraction heals 2.
        float healingAmount = damageDealt * healingPercentage;
        
        if (healingAmount > 0) {
            player.method_6025(healingAmount);
        }
    }
    
    @Unique
    private void applyPainCycleCount(class_1657 player, int level) {
        // A missing tag is created and a missing count reads as 0, so the first counted hit stores
        // 1.
        class_2487 nbt = player.method_6047().method_7948();
        int currentCount = nbt.method_10550(PAIN_CYCLE_COUNT_KEY);
        currentCount++; // Increment the counter
        nbt.method_10569(PAIN_CYCLE_COUNT_KEY, currentCount);
        // The level is overwritten on every hit, so the latest level seen is the one modifyDamage
        // later uses.
        nbt.method_10569(PAIN_CYCLE_LEVEL_KEY, level);
        
        // Each counted hit costs the wielder health
        player.method_5643(player.method_48923().method_48831(), 1.0f);
    }
    
    @Unique
    private float getVoidAssaultMultiplier(int level) {
        // Any level outside 1 to 3, including 0 or above 3, gives 1.0 and leaves the damage
        // unchanged.
        switch (level) {
            case 1: return 1.4f;
            case 2: return 1.8f;
            case 3: return 2.4f;
            default: return 1.0f;
        }
    }
    
    @Unique
    private boolean isFriendlyMob(class_1309 entity) {
        // Check if entity is passive
        if (entity instanceof class_1296) return true;
        
        // Check if entity is angerable but not provoked
        if (entity instanceof class_5354 angerable && !angerable.method_29511()) return true;
        
        // Check specific neutral/passive mobs
        if (!(entity instanceof class_1439) && !(entity instanceof class_7298)
                && !(entity instanceof class_1420) && !(entity instanceof class_1477)
                && !(entity instanceof class_5776) && !(entity instanceof class_1433)) {
            return false;
        }
        
        return true;
    }
}
