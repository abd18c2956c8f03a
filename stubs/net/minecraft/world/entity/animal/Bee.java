// Stand-in for Minecraft's net.minecraft.world.entity.animal.Bee: an animal that can be angered.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.level.Level;

public class Bee extends Animal implements NeutralMob {
    private int angerTime;
    private UUID angerTarget;

    public Bee(EntityType<? extends Bee> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_7870_(int ticks) {
        angerTime = ticks;
    }

    @Override
    public void m_6925_(UUID target) {
        angerTarget = target;
    }

    /** Angry while it has a target to attack. */
    public boolean isAngry() {
        return getTarget() != null || angerTime > 0;
    }
}
