// Stand-in for NeoForge's net.neoforged.neoforge.event.entity.ProjectileImpactEvent: a projectile is about to hit.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.projectile.Projectile;

public class ProjectileImpactEvent extends EntityEvent {
    public ProjectileImpactEvent(Projectile projectile) {
        super(projectile);
    }

    public Projectile getProjectile() {
        return (Projectile) getEntity();
    }
}
