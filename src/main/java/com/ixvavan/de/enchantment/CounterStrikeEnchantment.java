/*
 * Defines an enchantment that, after each server-side hit on a living target, queues a delayed
 * extra hit worth 5 times a level-based fraction. The wait runs on an async pool thread that
 * sleeps two seconds and then hands the damage back to the server's executor. The hit lands only
 * if the target is still alive and not removed by then. The overrides set the level cap at 4 and
 * the per-level power numbers.
 */
package com.ixvavan.de.enchantment;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1886;
import net.minecraft.class_1887;
import net.minecraft.class_3218;
import net.minecraft.class_3417;

public class CounterStrikeEnchantment extends class_1887 {
    
    public CounterStrikeEnchantment() {
        super(class_1887.class_1888.field_9090, 
              class_1886.field_9074, 
              new class_1304[]{class_1304.field_6173});
    }
    
    @Override
    public int method_8182(int level) {
        // Level 1 gives 8 and each further level adds 6, so level 4 gives 8 + 3 * 6 = 26.
        return 8 + (level - 1) * 6;
    }
    
    @Override
    public int method_20742(int level) {
        // This calls the superclass value for this level, not the override above, and adds 25.
        return super.method_8182(level) + 25;
    }
    
    @Override
    public int method_8183() {
        return 4;
    }
    
    @Override
    public void method_8189(class_1309 user, class_1297 target, int level) {
        // Returning on the client side means the extra hit is scheduled once, by the server.
        if (user.method_37908().method_8608()) return;
        
        if (target instanceof class_1309 livingTarget) {
            // Calculate delayed damage based on level (10% to 25% of the base damage)
            float baseDamage = 5.0f; // Base damage amount
            // Level 1 gives 5 * 0.1 = 0.5 damage and level 4 gives 5 * 0.25 = 1.25.
            float delayedDamage = baseDamage * getDelayedDamagePercentage(level);
            
            // Schedule delayed damage
            scheduleDelayedDamage(user, livingTarget, delayedDamage, level);
        }
    }
    
    private float getDelayedDamagePercentage(int level) {
        // 10% at level 1, +5% per further level (25% at level 4)
        return 0.1f + (level - 1) * 0.05f;
    }
    
    private void scheduleDelayedDamage(class_1309 user, class_1309 target, float damage, int level) {
        // Only a server world gives access to the server executor used to get back onto the main
        // thread, so in any other world nothing is scheduled.
        if (user.method_37908() instanceof class_3218 serverWorld) {
            // Wait off the server thread so the server keeps ticking
            CompletableFuture.runAsync(() -> {
                // Wait for 2 seconds
                try {
                    Thread.sleep(2000); // 2 seconds
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and the hit is dropped, not applied early.
                    Thread.currentThread().interrupt();
                    return;
                }
                
                // Execute on main thread
                serverWorld.method_8503().execute(() -> {
                    // The target is checked again on the server thread because it may have died or
                    // been removed during the two-second wait.
                    if (target.method_5805() && !target.method_31481()) {
                        // Apply the delayed damage
                        target.method_5643(user.method_48923().method_48831(), damage);
                        
                        // Add sound effect
                        serverWorld.method_43128(null, target.method_23317(), target.method_23318(), target.method_23321(), 
                            class_3417.field_14706, 
                            target.method_5634(), 0.8f, 1.0f);
                    }
                });
            });
        }
    }
    
    public boolean method_25949() {
        return true;
    }
    
    public boolean method_25950() {
        return true;
    }
}
