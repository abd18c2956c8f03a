/*
 * Handles PlayerXpEvent.LevelChange. When getLevels() is positive and the f_46443_ flag is false,
 * it heals the player by a fraction of m_21233_() set by the player's soul_conduit level. The
 * enchantment is looked up by name through EnchantmentRegistry.getEnchantment, and the fraction
 * comes from SoulConduitEnchantment.getHealPercentage.
 */
package com.ixvavan.de.enchantment;

import com.ixvavan.de.EnchantmentRegistry;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

/**
 * 灵魂导管事件处理器
 * 处理升级回血逻辑
 */
@Mod.EventBusSubscriber(modid = "dream_enchantment")
class SoulConduitEventHandler {
    
    @SubscribeEvent
    public static void onPlayerLevelUp(PlayerXpEvent.LevelChange event) {
        Player player = event.getEntity();
        
        // 只在服务端处理，且只在升级时
        if (!player.m_9236_().f_46443_ && event.getLevels() > 0) {
            
            // 检查玩家胸甲是否有灵魂导管附魔
            RegistryObject<Enchantment> soulConduitEnchantment = EnchantmentRegistry.getEnchantment("soul_conduit");
            // The lookup by name can return null, in which case nothing happens.
            if (soulConduitEnchantment != null) {
                int soulConduitLevel = EnchantmentHelper.m_44836_(soulConduitEnchantment.get(), player);
                
                if (soulConduitLevel > 0) {
                    // 计算回血量：最大生命值的百分比
                    float healPercentage = SoulConduitEnchantment.getHealPercentage(soulConduitLevel);
                    // Example: m_21233_() of 20 at level 2 gives 20 × 0.20 = 4.
                    float healAmount = player.m_21233_() * healPercentage;
                    
                    // A fraction of 0 skips both the m_5634_ call and the sound.
                    if (healAmount > 0) {
                        player.m_5634_(healAmount);
                        
                        // 播放治疗音效
                        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), 
                            SoundEvents.f_12275_, player.m_5720_(), 0.5f, 1.0f);
                    }
                }
            }
        }
    }
}
