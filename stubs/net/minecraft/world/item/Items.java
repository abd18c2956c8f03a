// Stand-in for Minecraft's net.minecraft.world.item.Items: the items the mod and the console use.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps each item in BY_NAME under its id, in declaration order; unlike Minecraft's Items, only
 * thirteen exist.
 */
public class Items {
    public static final Map<String, Item> BY_NAME = new LinkedHashMap<>();

    public static final Item f_151052_ = add("copper_ingot", 0);
    public static final Item f_42416_ = add("iron_ingot", 0);
    public static final Item f_42534_ = add("lapis_lazuli", 0);
    public static final Item f_42417_ = add("gold_ingot", 0);
    public static final Item f_42616_ = add("emerald", 0);
    public static final Item f_42415_ = add("diamond", 0);
    public static final Item ENCHANTED_BOOK = add("enchanted_book", 0);
    public static final Item DIAMOND_SWORD = add("diamond_sword", 6);
    public static final Item BOW = add("bow", 0);
    public static final Item DIAMOND_CHESTPLATE = add("diamond_chestplate", 0);
    public static final Item RAW_IRON = add("raw_iron", 0);
    public static final Item RAW_COPPER = add("raw_copper", 0);
    public static final Item RAW_GOLD = add("raw_gold", 0);

    private static Item add(String id, double attackDamage) {
        Item item = new Item(id, attackDamage);
        BY_NAME.put(id, item);
        return item;
    }
}
