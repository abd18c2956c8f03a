/*
 * Adjusts damage in two stages. First, when the source's m_7639_() is a Player, the player's
 * attack enchantments multiply the amount in a fixed order: void assault, ambush, vigor, soul
 * resonance, then execute. Then GuardianStrikeEnchantment.applyDamageReduction runs on the target
 * for every event that gets past the early return, whether or not a player attacked, and it reads
 * the amount after any player multipliers were written. Jump events feed VigorEnchantment's jump
 * record, and the end phase of each server tick drives VoidEcho delayed damage and GuardianStrike
 * cleanup on m_129783_().
 */
package com.ixvavan.de.event;

import com.ixvavan.de.EnchantmentRegistry;
import com.ixvavan.de.enchantment.AmbushEnchantment;
import com.ixvavan.de.enchantment.ExecuteEnchantment;
import com.ixvavan.de.enchantment.GuardianStrikeEnchantment;
import com.ixvavan.de.enchantment.SoulResonanceEnchantment;
import com.ixvavan.de.enchantment.VigorEnchantment;
import com.ixvavan.de.enchantment.VoidAssaultEnchantment;
import com.ixvavan.de.enchantment.VoidEchoEnchantment;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dream_enchantment")
public class DamageEventHandler {

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        // 计算攻击方附魔带来的伤害修正
        if (event.getSource().m_7639_() instanceof Player player) {
            // The return leaves the whole method when player.m_9236_().f_46443_ is true, so the
            // guardian reduction further down is skipped in that case too, not just the attack
            // multipliers.
            if (player.m_9236_().f_46443_) {
                return;
            }
            
            float originalAmount = event.getAmount();
            // modifiedAmount collects every multiplier, while originalAmount is kept unchanged so
            // the code can tell at the end whether anything was applied.
            float modifiedAmount = originalAmount;
            LivingEntity target = event.getEntity();

            // 虚空突袭附魔
            Enchantment voidAssaultEnchantment = EnchantmentRegistry.VOID_ASSAULT.get();
            int voidAssaultLevel = EnchantmentHelper.m_44836_(voidAssaultEnchantment, player);
            
            if (voidAssaultLevel > 0) {
                // 随机触发概率15%
                if (player.m_217043_().m_188501_() < 0.15f) {
                    float multiplier = VoidAssaultEnchantment.getVoidAssaultMultiplier(voidAssaultLevel);
                    // This assigns from originalAmount rather than multiplying modifiedAmount,
                    // which gives the same result only because void assault runs first; a
                    // multiplier moved above this step would be thrown away.
                    modifiedAmount = originalAmount * multiplier;
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11852_, player.m_5720_(), 1.0F, 1.0F);
                }
            }
            
            // 伏击附魔 - 潜行时伤害加成
            Enchantment ambushEnchantment = EnchantmentRegistry.AMBUSH.get();
            int ambushLevel = EnchantmentHelper.m_44836_(ambushEnchantment, player);
            if (ambushLevel > 0) {
                boolean isSneaking = AmbushEnchantment.isPlayerSneaking(player);
                if (isSneaking) {
                    float sneakBonus = AmbushEnchantment.getSneakDamageMultiplier(ambushLevel);
                    // Multipliers compound: a base of 10 with a void assault multiplier of 2.0 and
                    // a sneak multiplier of 1.5 becomes 30.
                    modifiedAmount *= sneakBonus;
                }
            }

            // 气势附魔
            Enchantment vigorEnchantment = EnchantmentRegistry.VIGOR.get();
            int vigorLevel = EnchantmentHelper.m_44836_(vigorEnchantment, player);
            if (vigorLevel > 0) {
                float vigorBonus = VigorEnchantment.getVigorDamageBonus(player, vigorLevel);
                if (vigorBonus > 0.0f) {
                    // The vigor bonus is a fraction added to one, so a bonus of 0.25 turns 8
                    // damage into 10.
                    modifiedAmount *= (1.0f + vigorBonus);
                    // recordPlayerJump is called only when a positive bonus was actually applied
                    // to this hit.
                    VigorEnchantment.recordPlayerJump(player);
                }
            }

            // 魂韵附魔
            Enchantment soulResonanceEnchantment = EnchantmentRegistry.SOUL_RESONANCE.get();
            int soulResonanceLevel = EnchantmentHelper.m_44836_(soulResonanceEnchantment, player);
            if (soulResonanceLevel > 0) {
                float soulBonus = SoulResonanceEnchantment.getSoulResonanceDamageBonus(player, soulResonanceLevel);
                // Unlike vigor, this has no positive-bonus check, so a bonus of 0 leaves the
                // amount unchanged and a negative bonus would lower it.
                modifiedAmount *= (1.0f + soulBonus);
            }

            // 处决附魔
            Enchantment executeEnchantment = EnchantmentRegistry.EXECUTE.get();
            int executeLevel = EnchantmentHelper.m_44836_(executeEnchantment, player);
            if (executeLevel > 0) {
                // The execute multiplier is the only one that takes the target as input rather
                // than the attacker.
                float executeMultiplier = ExecuteEnchantment.getExecuteDamageMultiplier(target, executeLevel);
                modifiedAmount *= executeMultiplier;
            }
            
            // 更新伤害金额（应用所有修饰符）
            if (modifiedAmount != originalAmount) {
                event.setAmount(modifiedAmount);
            }
        }
        
        // 防御机制
        LivingEntity target = event.getEntity();
        // This re-reads the event, so the reduction works on the amount after any player
        // multipliers, not on the raw hit.
        float originalDamage = event.getAmount();
        
        float reducedDamage = GuardianStrikeEnchantment.applyDamageReduction(target, originalDamage);
        // The sound plays only when the reduction changed the amount.
        if (reducedDamage != originalDamage) {
            event.setAmount(reducedDamage);
            
            if (!target.m_9236_().f_46443_) {
                // The volume is 0.5 here, against 1.0 for the void assault sound.
                target.m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_12346_, target.m_5720_(), 0.5f, 1.0f);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerJump(LivingEvent.LivingJumpEvent event) {
        // Every living jump event arrives here, and only players get a jump recorded.
        if (event.getEntity() instanceof Player player) {
            VigorEnchantment.recordPlayerJump(player);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Both upkeep calls run only in the END phase, so each runs once per tick after that
        // tick's other work.
        if (event.phase == TickEvent.Phase.END) {
            VoidEchoEnchantment.processDelayedDamage(event.getServer().m_129783_());
            GuardianStrikeEnchantment.cleanupExpiredData(event.getServer().m_129783_());
        }
    }

}
