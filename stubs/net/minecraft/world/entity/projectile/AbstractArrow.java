// Stand-in for Minecraft's net.minecraft.world.entity.projectile.AbstractArrow (1.20.1 members).
package net.minecraft.world.entity.projectile;

import host.Hooks;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;
    private boolean crit;
    private byte pierceLevel;
    private int knockback;
    public Pickup f_36705_ = Pickup.DISALLOWED;

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    public double m_36789_() {
        return baseDamage;
    }

    public double getBaseDamage() {
        return m_36789_();
    }

    public void m_36781_(double damage) {
        baseDamage = damage;
    }

    public void setBaseDamage(double damage) {
        m_36781_(damage);
    }

    public boolean m_36792_() {
        return crit;
    }

    public void m_36762_(boolean crit) {
        this.crit = crit;
    }

    public byte m_36796_() {
        return pierceLevel;
    }

    public void m_36767_(byte level) {
        pierceLevel = level;
    }

    public int m_150123_() {
        return knockback;
    }

    public void m_36735_(int knockback) {
        this.knockback = knockback;
    }

    /**
     * Flies level to the target and hits it: the loader sees the impact, then the target takes
     * speed x base damage from the arrow's owner, and the arrow is gone.
     */
    public void hitEntity(Entity target) {
        m_6034_(target.m_20185_(), m_20186_(), target.m_20189_());
        Hooks.current.onProjectileImpact(this);
        float damage = (float) (m_20184_().length() * baseDamage);
        target.m_6469_(m_269291_().arrow(this, m_19749_()), damage);
        m_146870_();
    }
}
