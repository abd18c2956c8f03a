// Stand-in for Minecraft's net.minecraft.world.entity.TamableAnimal: tame once it has an owner.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean m_21824_() {
        // Tame here means having an owner; the game keeps a separate tame flag.
        return m_21805_() != null;
    }

    public boolean isTame() {
        return m_21824_();
    }
}
