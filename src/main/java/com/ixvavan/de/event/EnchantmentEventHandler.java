/*
 * Adds critical-hit bonuses and runs per-tick upkeep and login/logout hooks. On a critical hit,
 * the ambush, vigor and soul resonance bonuses are looked up by name through
 * EnchantmentRegistry.getEnchantment, summed, and added to the event's damage modifier. The end
 * phase of each server tick processes VoidEcho delayed damage and clears dead BusyBee bees and
 * expired Charge cooldowns. Logout removes the player's bees.
 */
package com.ixvavan.de.event;

import com.ixvavan.de.EnchantmentRegistry;
import com.ixvavan.de.enchantment.AmbushEnchantment;
import com.ixvavan.de.enchantment.BusyBeeEnchantment;
import com.ixvavan.de.enchantment.ChargeEnchantment;
import com.ixvavan.de.enchantment.SoulResonanceEnchantment;
import com.ixvavan.de.enchantment.VigorEnchantment;
import com.ixvavan.de.enchantment.VoidEchoEnchantment;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "dream_enchantment")
public class EnchantmentEventHandler {

    @SubscribeEvent
    public static void onCriticalHit(CriticalHitEvent event) {
        Player player = event.getEntity();
        if (player != null) {
            float bonusDamage = 0;
            
            // 伏击附魔
            RegistryObject<Enchantment> ambushEnchantment = EnchantmentRegistry.getEnchantment("ambush");
            // A null RegistryObject for an unregistered name is skipped, so that enchantment then
            // adds no bonus at all.
            if (ambushEnchantment != null) {
                int level = EnchantmentHelper.m_44836_(ambushEnchantment.get(), player);
                if (level > 0) {
                    // Bonuses are summed rather than multiplied: a modifier of 1.5 with an ambush
                    // bonus of 0.2 and a vigor bonus of 0.3 becomes 2.0.
                    bonusDamage += AmbushEnchantment.getAmbushDamageBonus(player, level);
                }
            }
            
            // 气势附魔
            RegistryObject<Enchantment> vigorEnchantment = EnchantmentRegistry.getEnchantment("vigor");
            if (vigorEnchantment != null) {
                int level = EnchantmentHelper.m_44836_(vigorEnchantment.get(), player);
                if (level > 0) {
                    bonusDamage += VigorEnchantment.getVigorDamageBonus(player, level);
                }
            }
            
            // 魂韵附魔
            RegistryObject<Enchantment> soulResonanceEnchantment = EnchantmentRegistry.getEnchantment("soul_resonance");
            if (soulResonanceEnchantment != null) {
                int level = EnchantmentHelper.m_44836_(soulResonanceEnchantment.get(), player);
                if (level > 0) {
                    bonusDamage += SoulResonanceEnchantment.getSoulResonanceDamageBonus(player, level);
                }
            }
            
            // 应用暴击伤害加成
            if (bonusDamage > 0) {
                // Adding to the current modifier keeps changes made by other handlers, instead of
                // replacing them.
                event.setDamageModifier(event.getDamageModifier() + bonusDamage);
            }
        }
    }
    
    // 每刻结束时处理延迟伤害并清理过期数据
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The END-phase check runs the upkeep once per tick, after that tick's game work.
        if (event.phase == TickEvent.Phase.END) {
            // 获取服务器实例
            MinecraftServer server = event.getServer();
            
            // 处理延迟伤害
            VoidEchoEnchantment.processDelayedDamage(server.m_129783_());
            
            // 清理已死亡的追踪蜂
            BusyBeeEnchantment.cleanupAllDeadBees(server.m_129783_());
            
            // 清理过期的冲撞冷却数据
            ChargeEnchantment.cleanupExpiredCooldowns(server.m_129783_());
        }
    }
    
    // 玩家登录时记录跳跃状态
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // This records a jump at login, so a newly joined player starts with a jump record.
        if (event.getEntity() instanceof Player) {
            Player player = event.getEntity();
            VigorEnchantment.recordPlayerJump(player);
        }
    }
    
        @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof Player) {
            // Removing the bees at logout leaves none tracked for a player who is no longer
            // online.
            Player player = event.getEntity();
            // 移除该玩家的所有追踪蜂
            BusyBeeEnchantment.removeAllBees(player);
        }
    }
}
