/*
 * Defines a common main-hand weapon enchantment with a single level. Its hit callback checks
 * whether the struck living entity belongs to the attacker. If it does, the callback raises the
 * entity's m_21223_ value to its m_21233_ value and plays a sound at the attacker's position.
 * m_7677_ does the gating and the effect, and isTamedByPlayer decides ownership.
 */
package com.ixvavan.de.enchantment;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class FriendlyEnchantment extends BaseEnchantment {
    
    public FriendlyEnchantment() {
        super(Enchantment.Rarity.COMMON, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }
    
    @Override
    public int m_6586_() {
        return 1;
    }
    
    @Override
    public void m_7677_(LivingEntity attacker, Entity target, int level) {
        // Runs only when the attacker's m_9236_().f_46443_ flag is false and the target is a
        // LivingEntity. Any other target type is ignored.
        if (!attacker.m_9236_().f_46443_ && target instanceof LivingEntity livingTarget) {
            // 检查是否攻击自己养的宠物
            if (isTamedByPlayer(livingTarget, attacker)) {
                // 回复满血
                if (livingTarget.m_21223_() < livingTarget.m_21233_()) {
                    // One call fills the whole gap at once. The guard above skips it when the two
                    // values are already equal, but the sound below still plays in that case.
                    livingTarget.m_21153_(livingTarget.m_21233_());
                }
                
                // 播放音效
                attacker.m_9236_().m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(), SoundEvents.f_12509_, attacker.m_5720_(), 1.0f, 1.0f);
            }
        }
    }
    
    /**
     * Handles two kinds of owned animal. For TamableAnimal it compares the owner object with the
     * attacker by reference (==). For AbstractHorse it compares a stored UUID with the attacker's
     * m_20148_(). Every other entity type returns false.
     */
    private boolean isTamedByPlayer(LivingEntity entity, LivingEntity attacker) {
        if (entity instanceof TamableAnimal tamable) {
            return tamable.m_21824_() && tamable.m_269323_() == attacker;
        }
        if (entity instanceof AbstractHorse horse) {
            // The null check before equals avoids a NullPointerException for a horse whose
            // m_30614_() is true but which has no stored id.
            return horse.m_30614_() && horse.m_21805_() != null && horse.m_21805_().equals(attacker.m_20148_());
        }
        return false;
    }
}
