// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.AbstractHorse: tamed once it has an owner.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Animal implements OwnableEntity {
    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
        super(type, level);
    }

    /**
     * Tamed here means owned; the game keeps a separate tamed flag.
     */
    public boolean m_30614_() {
        return m_21805_() != null;
    }

    public boolean isTamed() {
        return m_30614_();
    }
}
