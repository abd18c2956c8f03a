// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource: damage and the entity that caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity causing;

    public DamageSource(Entity causing) {
        this.causing = causing;
    }

    public Entity m_7639_() {
        return causing;
    }

    public Entity getEntity() {
        return m_7639_();
    }
}
