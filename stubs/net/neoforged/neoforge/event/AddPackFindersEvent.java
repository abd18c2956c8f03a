// Stand-in for NeoForge's net.neoforged.neoforge.event.AddPackFindersEvent: a mod-bus event gathering built-in packs.
package net.neoforged.neoforge.event;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class AddPackFindersEvent extends Event implements IModBusEvent {
    private final PackType packType;
    private final Consumer<ResourceLocation> packs;

    public AddPackFindersEvent(PackType packType, Consumer<ResourceLocation> packs) {
        this.packType = packType;
        this.packs = packs;
    }

    public PackType getPackType() {
        return packType;
    }

    /** Adds the pack at resources/<path> of mod <namespace>. */
    public void addPackFinders(ResourceLocation packLocation, PackType packType, Component title, PackSource source,
                               boolean alwaysActive, Pack.Position position) {
        // Passes on only the location and ignores the type, title, source, always-active flag and
        // position, which NeoForge uses to build the pack.
        packs.accept(packLocation);
    }
}
