// Part of the stand-in's host (stubs/): where the stand-in game tells the loaded mod what happens.
// Each loader's hooks post that loader's events; the default is a game with no mod.
package host;

import java.math.BigDecimal;
import java.math.RoundingMode;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;

public abstract class Hooks {
    public static Hooks current = new Hooks() {
    };

    /** The damage that goes on to health, or a negative number when the damage is cancelled. */
    public float onLivingDamage(LivingEntity entity, DamageSource source, float amount) {
        return amount;
    }

    public void onLivingDeath(LivingEntity entity, DamageSource source) {
    }

    public void onEntityJoinLevel(Entity entity) {
    }

    public void onLivingJump(LivingEntity entity) {
    }

    /** The factor a melee hit is multiplied by: 1.5 for a critical one. */
    public float onCriticalHit(Player player, Entity target, boolean critical) {
        return critical ? 1.5f : 1.0f;
    }

    public void onEffectAdded(LivingEntity entity, MobEffectInstance added) {
    }

    public void onEffectRemoved(LivingEntity entity, MobEffect effect) {
    }

    public void onEffectExpired(LivingEntity entity, MobEffectInstance instance) {
    }

    /** The experience points that are then given. */
    public int onXpChange(Player player, int amount) {
        return amount;
    }

    public void onXpLevelChange(Player player, int levels) {
    }

    public void onProjectileImpact(Projectile projectile) {
    }

    public void onServerTick(MinecraftServer server, boolean start) {
    }

    public void onPlayerLoggedIn(Player player, boolean in) {
    }

    /** A number as the console prints it: at most three decimals. */
    public static String format(double value) {
        return BigDecimal.valueOf(value).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
