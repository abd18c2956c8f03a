// Stand-in for Minecraft's net.minecraft.world.level.Level, with NeoForge's holderOrThrow: game time, a
// seeded random source, the entities and the registries. Sounds and particles are dropped.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import host.Hooks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/**
 * Keeps every entity in one list, numbered from zero as added; unlike a real level, it is never
 * client-side.
 */
public abstract class Level {
    public final boolean f_46443_ = false;
    public final RandomSource f_46441_;
    private final RegistryAccess registryAccess;
    private final DamageSources damageSources = new DamageSources();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;
    private int nextEntityId;

    protected Level(long seed, RegistryAccess registryAccess) {
        this.f_46441_ = RandomSource.create(seed);
        this.registryAccess = registryAccess;
    }

    public boolean isClientSide() {
        return f_46443_;
    }

    public long m_46467_() {
        return gameTime;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public <T> Holder<T> holderOrThrow(ResourceKey<T> key) {
        return registryAccess.holder(key).orElseThrow(() -> new IllegalStateException("Missing key: " + key));
    }

    public List<Entity> entities() {
        return entities.stream().filter(entity -> !entity.isRemoved()).toList();
    }

    /** Numbers the entity, adds it, and the loader sees it join. */
    public boolean m_7967_(Entity entity) {
        entity.setId(nextEntityId++);
        entities.add(entity);
        Hooks.current.onEntityJoinLevel(entity);
        // Always true: unlike Minecraft, adding is never refused.
        return true;
    }

    public List<Entity> m_45933_(Entity except, AABB box) {
        return entities().stream().filter(entity -> entity != except && entity.getBoundingBox().intersects(box)).toList();
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities().stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.getBoundingBox().intersects(box) && filter.test(entity)).toList();
    }

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** Printed only: this stand-in's explosions harm nothing. */
    public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, Level.ExplosionInteraction interaction) {
        System.out.println("explosion at " + x + " " + y + " " + z + ", power " + radius);
        return new Explosion(this, source, x, y, z, radius, fire, Explosion.BlockInteraction.KEEP);
    }

    /** One tick: game time moves on, every entity ticks, and the dead (but the player) are taken away. */
    public void tick() {
        gameTime++;
        for (Entity entity : entities()) {
            entity.tick();
        }
        // Minecraft lets dead mobs linger through their death animation; here they go at the end
        // of the tick that finds them dead.
        entities.removeIf(entity -> entity.isRemoved()
                || entity instanceof LivingEntity living && !(entity instanceof Player) && living.isDeadOrDying());
    }

    public enum ExplosionInteraction {
        NONE,
        BLOCK,
        MOB,
        TNT
    }
}
