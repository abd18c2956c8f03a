// Stand-in for Minecraft's net.minecraft.core.RegistryAccess: the registries of a world.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface RegistryAccess extends HolderLookup.Provider {
    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    @Override
    @SuppressWarnings("unchecked")
    default <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        // Casts where Minecraft calls asLookup(), so this works only for registries that are
        // MappedRegistry, as each one Writable makes is.
        return (HolderLookup.RegistryLookup<T>) registryOrThrow(key);
    }

    @Override
    default <T> Optional<Holder.Reference<T>> holder(ResourceKey<T> key) {
        return this.<T>registry(key.registryKey()).flatMap(registry -> registry.getHolder(key));
    }

    /** The registries the host fills: each made on first use. */
    class Writable implements RegistryAccess {
        private final Map<ResourceLocation, MappedRegistry<?>> registries = new HashMap<>();

        @SuppressWarnings("unchecked")
        public <T> MappedRegistry<T> writable(ResourceKey<? extends Registry<T>> key) {
            return (MappedRegistry<T>) registries.computeIfAbsent(key.location(), id -> new MappedRegistry<>(key));
        }

        @Override
        @SuppressWarnings("unchecked")
        public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
            return Optional.ofNullable((Registry<E>) registries.get(key.location()));
        }
    }
}
