// Stand-in for Minecraft's net.minecraft.core.HolderLookup, with NeoForge's holder(key) shortcut.
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> {
    interface RegistryLookup<T> extends HolderLookup<T> {
        Stream<Holder.Reference<T>> listElements();
    }

    interface Provider {
        <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key);

        <T> Optional<Holder.Reference<T>> holder(ResourceKey<T> key);
    }
}
