// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries, holding the vanilla entries the mod meets.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;

public class ForgeRegistries {
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new Registry<>();
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = new Registry<>();

    static {
        // Holds only these four enchantments and two effects, unlike Forge's full vanilla
        // registries.
        ENCHANTMENTS.register("minecraft:sharpness", Enchantments.f_44977_);
        ENCHANTMENTS.register("minecraft:smite", Enchantments.f_44978_);
        ENCHANTMENTS.register("minecraft:bane_of_arthropods", Enchantments.f_44979_);
        ENCHANTMENTS.register("minecraft:multishot", Enchantments.f_44959_);
        MOB_EFFECTS.register("minecraft:speed", MobEffects.f_19596_);
        MOB_EFFECTS.register("minecraft:poison", MobEffects.POISON.value());
    }

    private static class Registry<V> implements IForgeRegistry<V> {
        private final Map<String, V> entries = new LinkedHashMap<>();

        @Override
        public void register(String id, V value) {
            entries.put(id, value);
        }

        @Override
        public V getValue(String id) {
            return entries.get(id);
        }

        @Override
        public String getKey(V value) {
            return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
        }

        @Override
        public Map<String, V> getEntries() {
            return entries;
        }
    }
}
