/*
 * Declares a rare main-hand weapon enchantment, levels 1 to 5, with no hit behaviour of its own.
 * ProspectorEventHandler reads its level when a player kills an entity.
 */
package com.ixvavan.de.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

public class ProspectorEnchantment extends BaseEnchantment {
    
    public ProspectorEnchantment() {
        super(Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
    }
    
    @Override
    public int m_6586_() {
        return 5; // 最大等级5
    }
}
