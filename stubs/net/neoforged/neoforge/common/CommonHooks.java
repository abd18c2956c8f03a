// Stand-in for NeoForge's net.neoforged.neoforge.common.CommonHooks: posts NeoForge's events on the game bus.
package net.neoforged.neoforge.common;

import host.Hooks;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.ProjectileImpactEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerXpEvent;

public class CommonHooks extends Hooks {
    private final IEventBus bus;

    public CommonHooks(IEventBus bus) {
        this.bus = bus;
    }

    @Override
    public float onLivingDamage(LivingEntity entity, DamageSource source, float amount) {
        LivingIncomingDamageEvent event = bus.post(new LivingIncomingDamageEvent(entity, source, amount));
        return event.isCanceled() ? -1 : event.getAmount();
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

    @Override
    public int onXpChange(Player player, int amount) {
        bus.post(new PlayerXpEvent.XpChange(player, amount));
        // Listeners can neither cancel nor change the gain, since this XpChange has no setter and
        // the amount passed in is returned; NeoForge's XpChange allows both.
        return amount;
    }

    @Override
    public void onProjectileImpact(Projectile projectile) {
        bus.post(new ProjectileImpactEvent(projectile));
    }
}
