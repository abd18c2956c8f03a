// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource: a kind, its cause and its direct entity.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String type;
    private final Entity causing;
    private final Entity direct;

    public DamageSource(String type, Entity causing, Entity direct) {
        this.type = type;
        this.causing = causing;
        this.direct = direct;
    }

    public Entity m_7639_() {
        return causing;
    }

    public Entity getEntity() {
        return m_7639_();
    }

    public Entity getDirectEntity() {
        return direct;
    }

    public String type() {
        return type;
    }
}
