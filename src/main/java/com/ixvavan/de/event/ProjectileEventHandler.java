/*
 * Starts bonus shots when an arrow joins a level. The arrow's m_19749_() must be a LivingEntity
 * with a bonus_shot level above zero, and the arrow's persistent data must not have IsBonusShot
 * set. Such an arrow is then tagged IsOriginalArrow and passed with the shooter and level to
 * BonusShotEnchantment.onArrowLaunch.
 */
package com.ixvavan.de.event;

import com.ixvavan.de.EnchantmentRegistry;
import com.ixvavan.de.enchantment.BonusShotEnchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "dream_enchantment")
public class ProjectileEventHandler {

    @SubscribeEvent
    public static void onArrowSpawn(EntityJoinLevelEvent event) {
        // 确保是箭矢且射击者是LivingEntity
        if (event.getEntity() instanceof AbstractArrow arrow) {
            if (arrow.m_19749_() instanceof LivingEntity shooter) {
                // 检查是否有连续射击附魔
                RegistryObject<Enchantment> bonusShotEnchantment = EnchantmentRegistry.getEnchantment("bonus_shot");
                // A null lookup for an unregistered bonus_shot means no arrow ever triggers extra
                // shots.
                if (bonusShotEnchantment != null) {
                    int bonusShotLevel = EnchantmentHelper.m_44836_(bonusShotEnchantment.get(), shooter);
                    if (bonusShotLevel > 0) {
                        // 检查是否已经是额外箭矢（防止无限循环）
                        CompoundTag tag = arrow.getPersistentData();
                        // Arrows spawned by onArrowLaunch also join the level and reach this
                        // handler, so only the IsBonusShot entry stops them from launching further
                        // shots in turn.
                        if (!tag.m_128471_("IsBonusShot")) {
                            // 标记这是原始箭矢
                            tag.m_128379_("IsOriginalArrow", true);
                            // 调用连续射击附魔处理
                            BonusShotEnchantment.onArrowLaunch(arrow, shooter, bonusShotLevel);
                        }
                    }
                }
            }
        }
    }
}
