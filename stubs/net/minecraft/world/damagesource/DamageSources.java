// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources: the factory of damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

public class DamageSources {
    public DamageSource m_269425_() {
        return new DamageSource(null);
    }

    public DamageSource magic() {
        return m_269425_();
    }

    public DamageSource m_269333_(LivingEntity attacker) {
        return new DamageSource(attacker);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(player);
    }

    public DamageSource arrow(AbstractArrow arrow, Entity owner) {
        // The arrow is dropped; Minecraft keeps it as the direct entity beside the owner.
        return new DamageSource(owner);
    }
}
