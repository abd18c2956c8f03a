// Stand-in for Minecraft's net.minecraft.world.entity.animal.horse.AbstractHorse: tamed once it has an owner.
package net.minecraft.world.entity.animal.horse;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Animal implements OwnableEntity {
    private UUID owner;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
        super(type, level);
    }

    public void setOwnerUUID(UUID owner) {
        this.owner = owner;
    }

    @Override
    public UUID m_21805_() {
        return owner;
    }

    public boolean m_30614_() {
        return owner != null;
    }

    public boolean isTamed() {
        return m_30614_();
    }
}
