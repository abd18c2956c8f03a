/*
 * Handles each LivingDeathEvent whose source's m_7639_() is a Player. It reads that player's level
 * of EnchantmentRegistry.PROSPECTOR and rolls a drop chance of 2% per level. On success,
 * dropRandomOre picks one item from a fixed weighted table, spawns it at the centre of the dead
 * entity's block position and plays a sound. The EventBusSubscriber annotation registers the
 * static handler for the given mod id.
 */
package com.ixvavan.de.enchantment;

import com.ixvavan.de.EnchantmentRegistry;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 独立的事件处理器，用于处理探矿者附魔的掉落逻辑。
 * 它会监听生物死亡事件，并以一定几率掉落矿物。
 */
@Mod.EventBusSubscriber(modid = "dream_enchantment")
class ProspectorEventHandler {
    
    /**
     * 监听生物死亡事件
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity target = event.getEntity();
        DamageSource damageSource = event.getSource();
        
        // 检查攻击者是否为玩家
        if (damageSource.m_7639_() instanceof Player attacker) {
            
            // 从注册表获取探矿者附魔实例
            Enchantment prospectorEnchantment = EnchantmentRegistry.PROSPECTOR.get();
            
            // 获取玩家武器上探矿者的附魔等级
            int prospectorLevel = EnchantmentHelper.m_44836_(prospectorEnchantment, attacker);
            
            // 如果玩家拥有探矿者附魔
            if (prospectorLevel > 0) {
                // 计算掉落概率：2%(I) / 4%(II) / 6%(III) / 8%(IV) / 10%(V)
                float dropChance = 0.02f * prospectorLevel;
                
                // 使用随机数判定是否掉落
                if (attacker.m_217043_().m_188501_() < dropChance) {
                    // Example: level 3 gives 0.06, so the drop happens only when the m_188501_()
                    // draw is below 0.06.
                    dropRandomOre(attacker.m_9236_(), target.m_20183_());
                }
            }
        }
    }
    
    /**
     * 根据权重随机掉落一种矿物
     */
    private static void dropRandomOre(Level level, BlockPos pos) {
        // The table is rebuilt on every call, and its weights add up to 100.
        List<OreDrop> ores = getDefaultOres();
        
        // 计算总权重
        int totalWeight = ores.stream().mapToInt(ore -> ore.weight).sum();
        // Guards against a table whose weights sum to 0, which m_188503_ would otherwise receive
        // as its bound.
        if (totalWeight <= 0) return; // 如果权重总和为0，则不执行

        // 生成一个在总权重范围内的随机数
        RandomSource random = level.f_46441_;
        int randomValue = random.m_188503_(totalWeight);
        
        // 根据随机数确定掉落物，游标式遍历
        int currentWeight = 0;
        ItemStack oreStack = null;
        // Walks running totals of 35, 60, 75, 85, 95 and 100. Example: a draw of 40 is not below
        // 35 but is below 60, so it selects the second entry; a draw of 97 reaches the last entry.
        for (OreDrop ore : ores) {
            currentWeight += ore.weight;
            if (randomValue < currentWeight) {
                oreStack = new ItemStack(ore.item);
                break;
            }
        }
        
        // 如果并未选出物品（理论上不会发生），则使用默认值防止崩溃
        if (oreStack == null) {
            // The fallback is the same item as the table's first entry.
            oreStack = new ItemStack(Items.f_151052_);
        }
        
        // 在实体位置加一点偏移，防止卡在方块里
        ItemEntity itemEntity = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, oreStack);
        // The spawn point is the block position plus 0.5 on each axis, not the entity's exact
        // coordinates.
        level.m_7967_(itemEntity);
        
        // 播放掉落音效
        level.m_5594_(null, pos, SoundEvents.f_12019_, SoundSource.BLOCKS, 0.5F, 1.0F);

        // Writes one line to standard output for every drop.
        System.out.println("探矿者附魔掉落: " + oreStack.m_41720_().m_5524_()); // 调试输出
    }
    
    /**
     * 获取默认的矿物掉落表 (硬编码)
     */
    private static List<OreDrop> getDefaultOres() {
        // 使用 Items 类来获取物品实例，并赋予权重
        return List.of(
            new OreDrop(Items.f_151052_, 35),
            new OreDrop(Items.f_42416_, 25),        // 铁锭
            new OreDrop(Items.f_42534_, 15),       // 青金石
            new OreDrop(Items.f_42417_, 10),        // 金锭
            new OreDrop(Items.f_42616_, 10),     // 绿宝石
            new OreDrop(Items.f_42415_, 5)    // 钻石
        );
    }

    /**
     * 内部数据结构，用于存储掉落物和权重
     */
    private static class OreDrop {
        public final Item item;
        /**
         * The weight is a share of the total, so 5 out of 100 gives the last entry 5 of the 100
         * possible draws.
         */
        public final int weight;

        public OreDrop(Item item, int weight) {
            this.item = item;
            this.weight = weight;
        }
    }
}
