// Stand-in for Minecraft's net.minecraft.core.Holder, with NeoForge's getKey(): a registry entry.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    default ResourceKey<T> getKey() {
        return null;
    }

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }

    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T value() {
            // Returns null if unset; Minecraft's Reference throws when its value is unbound.
            return value;
        }

        @Override
        public ResourceKey<T> getKey() {
            return key;
        }
    }
}
