package com.ixvavan.de.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dream_enchantment")
public class DamageEventHandler {

    /**
     * Runs for every living damage event. The attacker section applies only when the source entity
     * is a Player, while the defensive reduction further down applies to every target.
     */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent event) {
        // 计算攻击方附魔带来的伤害修正
        if (event.getSource().m_7639_() instanceof Player player) {
            // This return leaves the whole method. When f_46443_ is set on the player's level, the
            // defensive reduction below is skipped as well.
            if (player.m_9236_().f_46443_) {
                return;
            }
            
            float originalAmount = event.getAmount();
            float modifiedAmount = originalAmount;
            LivingEntity target = event.getEntity();

            // 虚空突袭附魔
            net.minecraft.world.item.enchantment.Enchantment voidAssaultEnchantment = (net.minecraft.world.item.enchantment.Enchantment) com.ixvavan.de.EnchantmentRegistry.VOID_ASSAULT.get();
            int voidAssaultLevel = net.minecraft.world.item.enchantment.EnchantmentHelper.m_44836_(voidAssaultEnchantment, (LivingEntity)player);
            
            if (voidAssaultLevel > 0) {
                // 随机触发概率15%
                if (player.m_217043_().m_188501_() < 0.15f) {
                    float multiplier = com.ixvavan.de.enchantment.VoidAssaultEnchantment.getVoidAssaultMultiplier(voidAssaultLevel);
                    // Void Assault sets the amount from originalAmount instead of multiplying
                    // modifiedAmount, so it must stay first. If it were moved later, it would
                    // throw away the bonuses already applied.
                    modifiedAmount = originalAmount * multiplier;
                    player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), net.minecraft.sounds.SoundEvents.f_11852_, player.m_5720_(), 1.0F, 1.0F);
                }
            }
            
            // 伏击附魔 - 潜行时伤害加成
            net.minecraft.world.item.enchantment.Enchantment ambushEnchantment = (net.minecraft.world.item.enchantment.Enchantment) com.ixvavan.de.EnchantmentRegistry.AMBUSH.get();
            int ambushLevel = net.minecraft.world.item.enchantment.EnchantmentHelper.m_44836_(ambushEnchantment, (LivingEntity)player);
            if (ambushLevel > 0) {
                boolean isSneaking = com.ixvavan.de.enchantment.AmbushEnchantment.isPlayerSneaking(player);
                if (isSneaking) {
                    float sneakBonus = com.ixvavan.de.enchantment.AmbushEnchantment.getSneakDamageMultiplier(ambushLevel);
                    // From here on each bonus multiplies the running amount, so the bonuses
                    // compound.
                    modifiedAmount *= sneakBonus;
                }
            }

            // 气势附魔
            net.minecraft.world.item.enchantment.Enchantment vigorEnchantment = (net.minecraft.world.item.enchantment.Enchantment) com.ixvavan.de.EnchantmentRegistry.VIGOR.get();
            int vigorLevel = net.minecraft.world.item.enchantment.EnchantmentHelper.m_44836_(vigorEnchantment, (LivingEntity)player);
            if (vigorLevel > 0) {
                float vigorBonus = com.ixvavan.de.enchantment.VigorEnchantment.getVigorDamageBonus(player, vigorLevel);
                if (vigorBonus > 0.0f) {
                    // Example: 10 damage with a vigor bonus of 0.2 and a soul bonus of 0.1 gives
                    // 10 × 1.2 × 1.1 = 13.2.
                    modifiedAmount *= (1.0f + vigorBonus);
                    // The jump record is refreshed only when a vigor bonus was actually applied.
                    com.ixvavan.de.enchantment.VigorEnchantment.recordPlayerJump(player);
                }
            }

            // 魂韵附魔
            net.minecraft.world.item.enchantment.Enchantment soulResonanceEnchantment = (net.minecraft.world.item.enchantment.Enchantment) com.ixvavan.de.EnchantmentRegistry.SOUL_RESONANCE.get();
            int soulResonanceLevel = net.minecraft.world.item.enchantment.EnchantmentHelper.m_44836_(soulResonanceEnchantment, (LivingEntity)player);
            if (soulResonanceLevel > 0) {
                int playerLevel = player.f_36078_;
                float soulBonus = com.ixvavan.de.enchantment.SoulResonanceEnchantment.getSoulResonanceDamageBonus(player, soulResonanceLevel);
                modifiedAmount *= (1.0f + soulBonus);
            }

            // 处决附魔
            net.minecraft.world.item.enchantment.Enchantment executeEnchantment = (net.minecraft.world.item.enchantment.Enchantment) com.ixvavan.de.EnchantmentRegistry.EXECUTE.get();
            int executeLevel = net.minecraft.world.item.enchantment.EnchantmentHelper.m_44836_(executeEnchantment, (LivingEntity)player);
            if (executeLevel > 0) {
                // Unlike the other multipliers, this one is computed from the target, not the
                // player.
                float executeMultiplier = com.ixvavan.de.enchantment.ExecuteEnchantment.getExecuteDamageMultiplier((LivingEntity)target, executeLevel);
                modifiedAmount *= executeMultiplier;
            }
            
            // 更新伤害金额（应用所有修饰符）
            if (modifiedAmount != originalAmount) {
                event.setAmount(modifiedAmount);
            }
        }
        
        // 防御机制
        LivingEntity target = event.getEntity();
        // The amount is read again, so the reduction works on the value left after any attacker
        // modifiers set above.
        float originalDamage = event.getAmount();
        
        float reducedDamage = com.ixvavan.de.enchantment.GuardianStrikeEnchantment.applyDamageReduction(target, originalDamage);
        if (reducedDamage != originalDamage) {
            event.setAmount(reducedDamage);
            
            // The amount is already changed at this point; only the sound depends on this flag.
            if (!target.m_9236_().f_46443_) {
                target.m_9236_().m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), net.minecraft.sounds.SoundEvents.f_12346_, target.m_5720_(), 0.5f, 1.0f);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerJump(net.minecraftforge.event.entity.living.LivingEvent.LivingJumpEvent event) {
        // The jump event fires for every living entity, but only players are recorded.
        if (event.getEntity() instanceof Player player) {
            com.ixvavan.de.enchantment.VigorEnchantment.recordPlayerJump(player);
        }
    }

    @SubscribeEvent
    public static void onServerTick(net.minecraftforge.event.TickEvent.ServerTickEvent event) {
        // Runs once per server tick, in the END phase only.
        if (event.phase == net.minecraftforge.event.TickEvent.Phase.END) {
            com.ixvavan.de.enchantment.VoidEchoEnchantment.processDelayedDamage(event.getServer().m_129783_());
            com.ixvavan.de.enchantment.GuardianStrikeEnchantment.cleanupExpiredData(event.getServer().m_129783_());
        }
    }

}
