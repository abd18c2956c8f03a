// Stand-in for Forge's net.minecraftforge.common.ForgeHooks: posts Forge's events on the game bus.
package net.minecraftforge.common;

import host.Hooks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerXpEvent;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Unlike Forge's static ForgeHooks, an instance that posts each hook's event on the bus it was
 * given.
 */
public class ForgeHooks extends Hooks {
    private final IEventBus bus;

    public ForgeHooks(IEventBus bus) {
        this.bus = bus;
    }

    @Override
    public float onLivingDamage(LivingEntity entity, DamageSource source, float amount) {
        LivingDamageEvent event = new LivingDamageEvent(entity, source, amount);
        bus.post(event);
        // Events here cannot be canceled, so no listener can zero the damage as a canceled Forge
        // event does.
        return event.getAmount();
    }

    @Override
    public void onLivingDeath(LivingEntity entity, DamageSource source) {
        bus.post(new LivingDeathEvent(entity, source));
    }

    @Override
    public void onEntityJoinLevel(Entity entity) {
        bus.post(new EntityJoinLevelEvent(entity));
    }

    @Override
    public void onLivingJump(LivingEntity entity) {
        bus.post(new LivingEvent.LivingJumpEvent(entity));
    }

    /** Posted on every hit; its modifier counts only for a critical one. */
    @Override
    public float onCriticalHit(Player player, Entity target, boolean critical) {
        // The target is not put in the event, and no result can force or deny a critical, unlike
        // Forge.
        CriticalHitEvent event = new CriticalHitEvent(player, critical ? 1.5f : 1.0f);
        bus.post(event);
        return critical ? event.getDamageModifier() : 1.0f;
    }

    @Override
    public void onEffectAdded(LivingEntity entity, MobEffectInstance added) {
        bus.post(new MobEffectEvent.Added(entity, added));
    }

    @Override
    public void onEffectRemoved(LivingEntity entity, MobEffect effect) {
        bus.post(new MobEffectEvent.Remove(entity, effect));
    }

    @Override
    public void onEffectExpired(LivingEntity entity, MobEffectInstance instance) {
        bus.post(new MobEffectEvent.Expired(entity, instance));
    }

    @Override
    public void onXpLevelChange(Player player, int levels) {
        bus.post(new PlayerXpEvent.LevelChange(player, levels));
    }

    @Override
    public void onServerTick(MinecraftServer server, boolean start) {
        bus.post(new TickEvent.ServerTickEvent(start ? TickEvent.Phase.START : TickEvent.Phase.END, server));
    }

    @Override
    public void onPlayerLoggedIn(Player player, boolean in) {
        bus.post(in ? new PlayerEvent.PlayerLoggedInEvent(player) : new PlayerEvent.PlayerLoggedOutEvent(player));
    }
}
