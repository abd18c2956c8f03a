// Stand-in for Minecraft's net.minecraft.resources.ResourceKey: an entry id within a registry.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new ResourceKey<>(registry.location(), location);
    }

    /**
     * Takes a plain name, where Minecraft's createRegistryKey takes a ResourceLocation.
     */
    public static <T> ResourceKey<Registry<T>> createRegistryKey(String name) {
        return new ResourceKey<>(ResourceLocation.parse("root"), ResourceLocation.parse(name));
    }

    public ResourceKey<Registry<T>> registryKey() {
        return new ResourceKey<>(ResourceLocation.parse("root"), registry);
    }

    @Override
    public String toString() {
        return "ResourceKey[" + registry + " / " + location + "]";
    }
}
