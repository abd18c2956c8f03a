// Stand-in for Forge's net.minecraftforge.event.entity.player.CriticalHitEvent: posted on every melee hit.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

/**
 * Holds no target or vanilla-critical flag, unlike Forge's.
 */
public class CriticalHitEvent extends PlayerEvent {
    private float damageModifier;

    public CriticalHitEvent(Player player, float damageModifier) {
        super(player);
        this.damageModifier = damageModifier;
    }

    public float getDamageModifier() {
        return damageModifier;
    }

    public void setDamageModifier(float damageModifier) {
        this.damageModifier = damageModifier;
    }
}
