// Stand-in for Minecraft's net.minecraft.world.entity.TamableAnimal: tame once it has an owner.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    private UUID owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public void setOwnerUUID(UUID owner) {
        this.owner = owner;
    }

    @Override
    public UUID m_21805_() {
        return owner;
    }

    public boolean m_21824_() {
        return owner != null;
    }

    public boolean isTame() {
        return m_21824_();
    }
}
