// Stand-in for Minecraft's net.minecraft.world.entity.EntityType: each kind's factory, size and base attributes.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

/**
 * Health, speed and damage are kept on the type here; the game keeps them in each kind's attribute
 * supplier, not on EntityType.
 */
public class EntityType<T extends Entity> {
    public static final Map<String, EntityType<?>> BY_NAME = new LinkedHashMap<>();

    public static final EntityType<ServerPlayer> PLAYER = new EntityType<>("player", ServerPlayer::new, 0.6f, 1.8f, 20, 0.1, 1);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>("zombie", Zombie::new, 0.6f, 1.95f, 20, 0.23, 3);
    public static final EntityType<Pillager> PILLAGER = new EntityType<>("pillager", Pillager::new, 0.6f, 1.95f, 24, 0.35, 5);
    public static final EntityType<Vindicator> VINDICATOR = new EntityType<>("vindicator", Vindicator::new, 0.6f, 1.95f, 24, 0.35, 5);
    public static final EntityType<Witch> WITCH = new EntityType<>("witch", Witch::new, 0.6f, 1.95f, 26, 0.25, 2);
    public static final EntityType<Ravager> RAVAGER = new EntityType<>("ravager", Ravager::new, 1.95f, 2.2f, 100, 0.3, 12);
    public static final EntityType<Wolf> WOLF = new EntityType<>("wolf", Wolf::new, 0.6f, 0.85f, 8, 0.3, 4);
    public static final EntityType<Horse> HORSE = new EntityType<>("horse", Horse::new, 1.4f, 1.6f, 20, 0.225, 1);
    public static final EntityType<Animal> COW = new EntityType<>("cow", Animal::new, 0.9f, 1.4f, 10, 0.2, 1);
    public static final EntityType<Bee> f_20550_ = new EntityType<>("bee", Bee::new, 0.7f, 0.6f, 10, 0.3, 2);

    private final String name;
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final float width;
    private final float height;
    private final double maxHealth;
    private final double movementSpeed;
    private final double attackDamage;

    public EntityType(String name, BiFunction<EntityType<T>, Level, T> factory, float width, float height,
                      double maxHealth, double movementSpeed, double attackDamage) {
        this.name = name;
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.maxHealth = maxHealth;
        this.movementSpeed = movementSpeed;
        this.attackDamage = attackDamage;
        // Types without a factory, such as the item and arrow here, stay out of this map, while
        // the game registers every entity type.
        if (factory != null) {
            BY_NAME.put(name, this);
        }
    }

    public T create(Level level) {
        return factory.apply(this, level);
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public double maxHealth() {
        return maxHealth;
    }

    public double movementSpeed() {
        return movementSpeed;
    }

    public double attackDamage() {
        return attackDamage;
    }

    @Override
    public String toString() {
        return name;
    }
}
