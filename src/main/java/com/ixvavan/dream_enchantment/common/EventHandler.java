/*
 * Applies enchantment effects through game events. Most handlers read a level with
 * enchantmentLevel, where 0 means absent, then change damage, health, experience or drops. Jumping
 * sets a per-player flag that the next player-dealt damage consumes, and a per-player counter
 * drives the every-third-hit bonus. Royal Shot spans two events: when an arrow joins the level its
 * launch position and level go into its persistent data, and on impact they are read back to scale
 * damage by distance.
 */
package com.ixvavan.dream_enchantment.common;

import com.ixvavan.dream_enchantment.DreamEnchantment;
import com.ixvavan.dream_enchantment.init.DreamEnchantments;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;

@EventBusSubscriber(modid = DreamEnchantment.MODID)
public class EventHandler {

    /**
     * Both maps are static and keyed by the player object. The state is shared across all levels
     * and is kept until overwritten, or dropped once the player object is gone.
     */
    private static final Map<Player, Integer> attackCountMap = new WeakHashMap<>();
    /**
     * A jump with Energetic sets this to true, and the boosted hit sets it to false; a missing
     * entry counts as false.
     */
    private static final Map<Player, Boolean> jumpBoostMap = new WeakHashMap<>();

    /**
     * The stack's level of the enchantment, or 0 when its pack is switched off and the key is absent.
     */
    private static int enchantmentLevel(Player player, ItemStack stack, ResourceKey<Enchantment> key) {
        // Resolves the key against the level's registries; a present holder asks the stack for its
        // level, which is 0 when the stack lacks it.
        return player.level().registryAccess().holder(key).map(stack::getEnchantmentLevel).orElse(0);
    }

    @SubscribeEvent
    public static void onLivingJump(LivingEvent.LivingJumpEvent event) {
        if (event.getEntity() instanceof Player player && !player.level().isClientSide()) {
            ItemStack weapon = player.getMainHandItem();
            if (weapon.isEmpty()) return;

            // 检查是否有 Energetic 附魔
            int energeticLevel = enchantmentLevel(player, weapon, DreamEnchantments.ENERGETIC);
            // The flag stays set until a player hit uses the Energetic bonus; further jumps before
            // that leave it true.
            if (energeticLevel > 0) {
                // 记录起跳标志
                jumpBoostMap.put(player, true);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingIncomingDamage(LivingIncomingDamageEvent event) {
        // The enchantments are read from the player's main hand at the moment the damage arrives.
        if (event.getSource().getEntity() instanceof Player player) {
            ItemStack weapon = player.getMainHandItem();
            if (weapon.isEmpty()) return;

            // 按顺序检查附魔，只有第一个生效的附魔起作用
            int healingRadianceLevel = enchantmentLevel(player, weapon, DreamEnchantments.HEALING_RADIANCE);
            // The checks form a priority chain: Healing Radiance, Busy Bee, Friendship, Energetic,
            // Calamity Bane, Pain Cycle, Guardian, Soul Resonance, Soul Synergy. A case that
            // applies returns and hides every later one, while Friendship, Energetic and Calamity
            // Bane fall through when their target or jump condition fails.
            if (healingRadianceLevel > 0) {
                if (player.getRandom().nextFloat() < 0.2f) { // 20% 触发概率
                    // Level 2 gives 0.01 + 0.02 = 3%, so a player with 20 max health heals 0.6.
                    float healPercentage = 0.01f + healingRadianceLevel * 0.01f; // 等级加成：每级增加 1% 血量
                    float healAmount = player.getMaxHealth() * healPercentage;
                    player.heal(healAmount);
                }
                // Returns even when the 20% roll fails, so a weapon with Healing Radiance never
                // reaches the checks below.
                return;
            }

            int busyBeeLevel = enchantmentLevel(player, weapon, DreamEnchantments.BUSY_BEE);
            if (busyBeeLevel > 0) {
                // 让目标中毒
                LivingEntity target = event.getEntity();
                // Level 1 gives amplifier 4 (Poison V); level 4 and above reach the cap of 7.
                int amplifier = Math.min(busyBeeLevel - 1 + 4, 7); // 毒药等级上限为 7
                target.addEffect(new MobEffectInstance(MobEffects.POISON, 120, amplifier, false, true, true));
                return;
            }

            int friendshipLevel = enchantmentLevel(player, weapon, DreamEnchantments.FRIENDSHIP);
            // Cancels only for tamables owned by this player; any other target falls through to
            // the horse check and later enchantments.
            if (friendshipLevel > 0 && event.getEntity() instanceof TamableAnimal tamableAnimal) {
                if (tamableAnimal.isTame() && tamableAnimal.getOwner() == player) {
                    event.setCanceled(true); // 取消伤害
                    return;
                }
            }
            // 检查玩家自己驯服的马
            if (friendshipLevel > 0 && event.getEntity() instanceof AbstractHorse horse) {
                if (horse.isTamed() && horse.getOwnerUUID() != null && horse.getOwnerUUID().equals(player.getUUID())) {
                    event.setCanceled(true); // 取消伤害
                    return;
                }
            }

            int energeticLevel = enchantmentLevel(player, weapon, DreamEnchantments.ENERGETIC);
            // Hits with no jump recorded fall through to Calamity Bane and the rest.
            if (energeticLevel > 0 && jumpBoostMap.getOrDefault(player, false)) {
                // Level 2 gives 1 + (0.3 + 0.2) = 1.5, so 8 damage becomes 12.
                float damageMultiplier = 1.0f + (0.3f + energeticLevel * 0.1f); // +30% 基础伤害，每级增加10%
                float originalDamage = event.getAmount();
                event.setAmount(originalDamage * damageMultiplier);

                // 重置跳跃标志
                jumpBoostMap.put(player, false);
                return;
            }


            int calamityBaneLevel = enchantmentLevel(player, weapon, DreamEnchantments.CALAMITY_BANE);
            if (calamityBaneLevel > 0 && event.getEntity() instanceof AbstractIllager) {
                // Level 1 gives 1.4x and level 3 gives 1.8x; non-illager targets fall through.
                float damageMultiplier = 1.0f + (0.2f + calamityBaneLevel * 0.2f); // +20% + 20% * 灾厄杀手等级
                float originalDamage = event.getAmount();
                event.setAmount(originalDamage * damageMultiplier);
                return;
            }


            int painCycleLevel = enchantmentLevel(player, weapon, DreamEnchantments.PAIN_CYCLE);
            if (painCycleLevel > 0) {
                // 每次攻击扣除 5% 血量
                float maxHealth = player.getMaxHealth();
                float damageToPlayer = maxHealth * 0.05f;
                // This self-damage is requested on every hit, whether or not the bonus fires; with
                // 20 max health it is 1.0.
                player.hurt(player.damageSources().magic(), damageToPlayer);

                // 记录攻击次数
                int attackCount = attackCountMap.getOrDefault(player, 0);
                attackCount++;
                attackCountMap.put(player, attackCount);

                // Hits one and two only raise the count; the third is multiplied, e.g. level 2
                // gives 1 + 1.5 = 2.5x, and the counter returns to 0.
                if (attackCount >= 3) {
                    float damageMultiplier = 1.0f + (1.0f + painCycleLevel * 0.25f); // +100% + 25% * 苦痛循环等级
                    float originalDamage = event.getAmount();
                    event.setAmount(originalDamage * damageMultiplier);
                    attackCountMap.put(player, 0); // 重置攻击次数
                }
                return;
            }

            int guardianLevel = enchantmentLevel(player, weapon, DreamEnchantments.GUARDIAN);
            if (guardianLevel > 0) {
                // This scales down the damage the player deals: level 2 removes 0.2, so 10 damage
                // becomes 8.
                float damageReduction = 0.1f + guardianLevel * 0.05f; // 10%基础减免 + 每级5%
                float originalDamage = event.getAmount();
                event.setAmount(originalDamage * (1.0f - damageReduction));
                return;
            }

            int resonanceLevel = enchantmentLevel(player, weapon, DreamEnchantments.SOUL_RESONANCE);
            if (resonanceLevel > 0) {
                // The cap bounds the multiplier: level 1 resonance at 200 levels gives 1 + 200 ×
                // 0.0015 = 1.3.
                int playerLevel = Math.min(player.experienceLevel, 200); // 最高计算等级为200级
                float bonusPerLevel = 0.001f + resonanceLevel * 0.0005f; // 每级增加：基础 0.1% + 每级额外 0.05%
                float damageMultiplier = 1.0f + playerLevel * bonusPerLevel;
                float originalDamage = event.getAmount();
                event.setAmount(originalDamage * damageMultiplier);
                return;
            }

            int synergyLevel = enchantmentLevel(player, weapon, DreamEnchantments.SOUL_SYNERGY);
            if (synergyLevel > 0) {
                int totalExperience = player.totalExperience;
                // The cast truncates, so 250 total experience costs 2 and any total under 100
                // costs 0.
                int costExperience = (int) (totalExperience * 0.01f); // 消耗 1% 经验值
                // With nothing to spend, the hit keeps its damage unchanged and no later check
                // runs.
                if (costExperience <= 0) return;
                player.giveExperiencePoints(-costExperience);
                float damageMultiplier = 1.0f + (0.2f + synergyLevel * 0.05f); // +20% + 每级 5%
                float originalDamage = event.getAmount();
                event.setAmount(originalDamage * damageMultiplier);
                return;
            }

        }
    }

    @SubscribeEvent
    public static void onPlayerXpChange(PlayerXpEvent.XpChange event) {
        Player player = event.getEntity();

        // 检测经验值减少
        if (event.getAmount() >= 0) {
            return; // 只处理经验值减少的情况
        }

        // 检测胸甲是否有灵魂传导附魔
        ItemStack chestplate = player.getItemBySlot(EquipmentSlot.CHEST);
        if (chestplate.isEmpty()) {
            return;
        }

        // Only the chest slot is read; this enchantment in another slot does nothing here.
        int level = enchantmentLevel(player, chestplate, DreamEnchantments.SOUL_CONDUCTION);
        if (level <= 0) {
            return;
        }

        // The heal depends on level, not on how much experience was lost: level 1 with 20 max
        // health restores 0.4 per loss.
        float healPercentage = 0.01f + level * 0.01f; // 每级回复 1% 基础 + 1% * 等级
        float maxHealth = player.getMaxHealth();
        float healAmount = maxHealth * healPercentage;
        player.heal(healAmount); // 增加生命值    
    }


    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Runs for every arrow entering any level; those already tagged royal_shot_extra are
        // skipped below.
        if (event.getEntity() instanceof AbstractArrow arrow) {
            // 避免重复触发
            if (arrow.getPersistentData().getBoolean("royal_shot_extra")) {
                return;
            }
            // Any arrow without a player owner leaves here.
            if (!(arrow.getOwner() instanceof Player player)) return;

            // The level recorded comes from whatever the shooter holds in the main hand when the
            // arrow appears.
            ItemStack weapon = player.getMainHandItem();
            if (weapon.isEmpty()) return;

            int royalShotLevel = enchantmentLevel(player, weapon, DreamEnchantments.ROYAL_SHOT);
            if (royalShotLevel <= 0) return;

            // 记录箭矢初始位置
            arrow.getPersistentData().putDouble("royal_shot_start_x", arrow.getX());
            arrow.getPersistentData().putDouble("royal_shot_start_y", arrow.getY());
            arrow.getPersistentData().putDouble("royal_shot_start_z", arrow.getZ());
            arrow.getPersistentData().putInt("royal_shot_level", royalShotLevel);
        }
    }

    @SubscribeEvent
    public static void onProjectileImpact(ProjectileImpactEvent event) {
        if (event.getProjectile() instanceof AbstractArrow arrow) {
            if (!(arrow.getOwner() instanceof Player)) return;

            // Arrows with no recorded level, or whose level was already used, stop here.
            if (!arrow.getPersistentData().contains("royal_shot_level")) return;
            int royalShotLevel = arrow.getPersistentData().getInt("royal_shot_level");
            if (royalShotLevel <= 0) return;

            // 计算飞行距离
            double startX = arrow.getPersistentData().getDouble("royal_shot_start_x");
            double startY = arrow.getPersistentData().getDouble("royal_shot_start_y");
            double startZ = arrow.getPersistentData().getDouble("royal_shot_start_z");
            // Straight-line distance from launch point to impact position, not the length of the
            // path flown.
            double distance = arrow.distanceToSqr(startX, startY, startZ);
            distance = Math.sqrt(distance);

            // 根据距离和附魔等级增加伤害
            float maxBonus = 0.5f + royalShotLevel * 0.25f; // 50% + 25% * 等级
            // Level 2 gives maxBonus 1.0, so each block adds 1/30; 15 blocks gives 1.5x, and 30
            // blocks or more give the capped 2.0x.
            float bonusPerBlock = maxBonus / 30.0f; // 每飞行1格增加 maxBonus / 30
            float damageMultiplier = 1.0f + Math.min((float) distance * bonusPerBlock, maxBonus);
            arrow.setBaseDamage(arrow.getBaseDamage() * damageMultiplier);       
            // Removing the level makes any later impact of this arrow return early at the contains
            // check, so damage is scaled once.
            arrow.getPersistentData().remove("royal_shot_level");
            }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getSource().getEntity() instanceof Player player) {

            ItemStack weapon = player.getMainHandItem();
            if (weapon.isEmpty()) return;

            int prospectorLevel = enchantmentLevel(player, weapon, DreamEnchantments.PROSPECTOR);
            if (prospectorLevel <= 0) return;

            // 掉落概率：5% 基础 + 每级 1%
            float dropChance = 0.05f + prospectorLevel * 0.01f;
            Random random = new Random();
            if (random.nextFloat() < dropChance) {
                // 获取c:raw_materials标签中注册项目的列表
                TagKey<Item> rawMaterialsTag = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "raw_materials"));
                Registry<Item> registry = player.level().registryAccess().registryOrThrow(Registries.ITEM);
                // If no loaded data defines the c:raw_materials item tag, the Optional is empty
                // and nothing drops.
                Optional<HolderSet.Named<Item>> rawMaterials = registry.getTag(rawMaterialsTag);

                if (rawMaterials.isPresent()) {
                    List<Holder<Item>> materials = rawMaterials.get().stream().toList();
                    if (!materials.isEmpty()) {
                        Holder<Item> selectedMaterial = materials.get(random.nextInt(materials.size()));
                        ItemStack dropStack = new ItemStack(selectedMaterial.value(), 1);
                        event.getEntity().spawnAtLocation(dropStack); // 在死亡位置掉落物品
                    }
                }
            }
        }
    }
}
