// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: one level, ticked on demand.
package net.minecraft.server;

import java.util.List;

import host.Hooks;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final ServerLevel overworld;

    public MinecraftServer(ServerLevel overworld) {
        this.overworld = overworld;
        overworld.setServer(this);
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    /**
     * Only the overworld, where Minecraft's server also lists the nether and the end.
     */
    public Iterable<ServerLevel> m_129785_() {
        return List.of(overworld);
    }

    public void tick() {
        Hooks.current.onServerTick(this, true);
        overworld.tick();
        Hooks.current.onServerTick(this, false);
    }
}
