// Stand-in for Minecraft's net.minecraft.world.item.Item: an id and the attack damage it adds in the main hand.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final String id;
    private final double attackDamage;

    public Item(String id, double attackDamage) {
        this.id = id;
        this.attackDamage = attackDamage;
    }

    public String m_5524_() {
        return "item.minecraft." + id;
    }

    public double attackDamage() {
        return attackDamage;
    }

    @Override
    public Item asItem() {
        return this;
    }

    @Override
    public String toString() {
        return id;
    }
}
