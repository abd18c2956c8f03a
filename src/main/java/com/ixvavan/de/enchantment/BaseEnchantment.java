/*
 * Shared parent of these enchantments: it passes rarity, category and slots straight to
 * Enchantment, defers m_6081_ to the parent, and reports isAllowedOnBooks as true unless a
 * subclass overrides it.
 */
package com.ixvavan.de.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;

// 基础附魔类，继承Enchantment
public abstract class BaseEnchantment extends Enchantment {
    protected BaseEnchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        super(rarity, category, slots);
    }

    @Override
    public boolean m_6081_(ItemStack stack) {
        return super.m_6081_(stack);
    }

    public boolean isAllowedOnBooks() {
        return true;
    }
}
