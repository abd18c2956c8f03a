/*
 * Defines a rare main-hand weapon enchantment, levels 1 to 5, that deals a separate extra hit to
 * illager-type targets. It adds three Enchantments entries to whatever the parent class already
 * refuses to combine with. On a qualifying hit it clears the target's f_19802_ field and calls
 * m_6469_ with a source built from the attacker, for 2.5 per level.
 */
package com.ixvavan.de.enchantment;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.Enchantments;

public class IllagerBaneEnchantment extends BaseEnchantment {
    
    public IllagerBaneEnchantment() {
        super(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }
    
    @Override
    public int m_6586_() {
        return 5; // 最大等级5
    }
    
    @Override
    protected boolean m_5975_(Enchantment enchantment) {
        // The parent check must also pass, so this override can only add exclusions. It can never
        // allow a pair that the parent rejects.
        return super.m_5975_(enchantment) && 
               enchantment != Enchantments.f_44977_ &&
               enchantment != Enchantments.f_44979_ &&
               enchantment != Enchantments.f_44978_;
    }
    
    @Override
    public void m_7677_(LivingEntity attacker, Entity target, int level) {
        if (!attacker.m_9236_().f_46443_ && target instanceof LivingEntity livingTarget) {
            // 检查目标是否是灾厄生物
            if (isIllager(livingTarget)) {
                // 对灾厄生物造成额外伤害：每级附魔增加2.5点伤害
                float extraDamage = 2.5f * level;
                // Example: level 5 deals 2.5 × 5 = 12.5 on top of the normal hit. The f_19802_
                // reset comes immediately before that m_6469_ call.
                livingTarget.f_19802_ = 0;
                livingTarget.m_6469_(attacker.m_269291_().m_269333_(attacker), extraDamage);
            }
        }
    }
    
    private boolean isIllager(LivingEntity entity) {
        // A match with any one of the four types qualifies. Every other living entity gets no
        // extra damage.
        return entity instanceof AbstractIllager ||
               entity instanceof Pillager ||
               entity instanceof Witch ||
               entity instanceof Ravager;
    }
}
