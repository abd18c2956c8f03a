// Stand-in for Minecraft's net.minecraft.world.entity.raid.Raider: the base of raid mobs.
package net.minecraft.world.entity.raid;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class Raider extends Mob {
    protected Raider(EntityType<? extends Raider> type, Level level) {
        super(type, level);
    }
}
