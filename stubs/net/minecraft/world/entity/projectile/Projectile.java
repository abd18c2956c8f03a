// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile: an owned, shot entity.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public Entity m_19749_() {
        return owner;
    }

    public Entity getOwner() {
        return m_19749_();
    }

    public void m_5602_(Entity owner) {
        this.owner = owner;
    }

    /** Sets the motion: the direction at this speed. No spread is rolled here. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 motion = new Vec3(x, y, z).m_82541_().m_82490_(velocity);
        m_20334_(motion.f_82479_, motion.f_82480_, motion.f_82481_);
    }
}
