// Stand-in for Minecraft's net.minecraft.world.entity.Mob: AI flag, target and persistence.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/**
 * No goals or AI run here, so the AI flag and target are only stored.
 */
public abstract class Mob extends LivingEntity {
    private boolean noAi;
    private boolean persistenceRequired;
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public void m_21557_(boolean noAi) {
        this.noAi = noAi;
    }

    public boolean isNoAi() {
        return noAi;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void m_21530_() {
        persistenceRequired = true;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }
}
