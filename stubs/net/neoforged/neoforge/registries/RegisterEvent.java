// Stand-in for NeoForge's net.neoforged.neoforge.registries.RegisterEvent: posted on the mod bus to fill the registries.
package net.neoforged.neoforge.registries;

import net.minecraft.core.RegistryAccess;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    private final RegistryAccess.Writable registries;

    public RegisterEvent(RegistryAccess.Writable registries) {
        this.registries = registries;
    }

    public RegistryAccess.Writable getRegistries() {
        return registries;
    }
}
