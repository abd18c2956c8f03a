// Stand-in for Minecraft's net.minecraft.core.Registry (1.21.1 names).
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Registry<T> {
    Optional<HolderSet.Named<T>> getTag(TagKey<T> tag);

    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);
}
