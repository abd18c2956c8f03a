// Stand-in for Minecraft's net.minecraft.world.entity.animal.Animal (also the cow). The owner, kept here,
// is read by the ownable kinds: TamableAnimal and AbstractHorse.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Animal extends Mob {
    private UUID owner;

    public Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public void setOwnerUUID(UUID owner) {
        this.owner = owner;
    }

    public UUID m_21805_() {
        return owner;
    }
}
