// Stand-in for Minecraft's net.minecraft.world.level.Explosion: built, never exploded.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

/**
 * Constructor keeps none of its arguments.
 */
public class Explosion {
    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean fire, Explosion.BlockInteraction interaction) {
    }

    public enum BlockInteraction {
        KEEP,
        DESTROY,
        DESTROY_WITH_DECAY
    }
}
