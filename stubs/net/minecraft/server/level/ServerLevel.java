// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: the server's level.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private MinecraftServer server;

    public ServerLevel(long seed, RegistryAccess registryAccess) {
        super(seed, registryAccess);
    }

    public void setServer(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public Entity m_8791_(UUID uuid) {
        return entities().stream().filter(entity -> entity.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    /**
     * Sends nothing and returns 0; Minecraft sends to nearby players and returns how many got
     * them.
     */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return 0;
    }
}
