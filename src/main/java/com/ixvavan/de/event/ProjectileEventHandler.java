package com.ixvavan.de.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dream_enchantment")
public class ProjectileEventHandler {

    /**
     * This fires for every entity that joins the level. Anything other than an arrow with a living
     * owner falls through untouched.
     */
    @SubscribeEvent
    public static void onArrowSpawn(net.minecraftforge.event.entity.EntityJoinLevelEvent event) {
        // 确保是箭矢且射击者是LivingEntity
        if (event.getEntity() instanceof AbstractArrow) {
            AbstractArrow arrow = (AbstractArrow)event.getEntity();
            if (arrow.m_19749_() instanceof LivingEntity) {
                LivingEntity shooter = (LivingEntity)arrow.m_19749_();
                // 检查是否有连续射击附魔
                net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.enchantment.Enchantment> bonusShotEnchantment = com.ixvavan.de.EnchantmentRegistry.getEnchantment("bonus_shot");
                // This is null when nothing is registered under "bonus_shot", and the arrow then
                // spawns unchanged.
                if (bonusShotEnchantment != null) {
                    int bonusShotLevel = net.minecraft.world.item.enchantment.EnchantmentHelper.m_44836_(bonusShotEnchantment.get(), shooter);
                    if (bonusShotLevel > 0) {
                        // 检查是否已经是额外箭矢（防止无限循环）
                        CompoundTag tag = arrow.getPersistentData();
                        // The IsOriginalArrow mark is written before onArrowLaunch runs, so it is
                        // already in the arrow's persistent data there. Arrows tagged IsBonusShot
                        // skip both steps.
                        if (!tag.m_128471_("IsBonusShot")) {
                            // 标记这是原始箭矢
                            tag.m_128379_("IsOriginalArrow", true);
                            // 调用连续射击附魔处理
                            com.ixvavan.de.enchantment.BonusShotEnchantment.onArrowLaunch(arrow, shooter, bonusShotLevel);
                        }
                    }
                }
            }
        }
    }
}
