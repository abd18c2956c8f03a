// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: melee hits and experience.
package net.minecraft.world.entity.player;

import host.Hooks;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    /** experienceLevel under both names, kept equal. */
    public int f_36078_;
    public int experienceLevel;
    public int totalExperience;
    private int pointsInLevel;

    protected Player(EntityType<? extends Player> type, Level level) {
        super(type, level);
    }

    @Override
    public String describe() {
        return "player";
    }

    @Override
    public float getEyeHeight() {
        return 1.62f;
    }

    @Override
    public SoundSource m_5720_() {
        return SoundSource.PLAYERS;
    }

    /**
     * A melee hit for the attack-damage attribute, critical while airborne; a hit that lands runs
     * the hurt entity's post-hurt enchantments, then the main hand's post-attack ones.
     */
    public void attack(Entity target) {
        // No attack cooldown, sweep, knockback or enchantment damage bonus applies here, unlike
        // the game; the crit factor comes wholly from the hook.
        float damage = (float) m_21133_(Attributes.f_22281_);
        damage *= Hooks.current.onCriticalHit(this, target, isAirborne());
        if (target.m_6469_(m_269291_().playerAttack(this), damage)) {
            if (target instanceof LivingEntity living) {
                EnchantmentHelper.doPostHurtEffects(living, this);
            }
            EnchantmentHelper.doPostDamageEffects(this, target);
        }
    }

    /** Points needed to go from a level to the next. */
    public static int pointsForNextLevel(int level) {
        return level >= 30 ? 9 * level - 158 : level >= 15 ? 5 * level - 38 : 2 * level + 7;
    }

    public void m_6756_(int points) {
        points = Hooks.current.onXpChange(this, points);
        totalExperience = Math.max(0, totalExperience + points);
        // Progress is whole points here, not the game's fraction of the level.
        pointsInLevel += points;
        while (pointsInLevel >= pointsForNextLevel(experienceLevel)) {
            pointsInLevel -= pointsForNextLevel(experienceLevel);
            giveExperienceLevels(1);
        }
        while (pointsInLevel < 0 && experienceLevel > 0) {
            giveExperienceLevels(-1);
            pointsInLevel += pointsForNextLevel(experienceLevel);
        }
        pointsInLevel = Math.max(0, pointsInLevel);
    }

    public void giveExperiencePoints(int points) {
        m_6756_(points);
    }

    public void giveExperienceLevels(int levels) {
        Hooks.current.onXpLevelChange(this, levels);
        experienceLevel = Math.max(0, experienceLevel + levels);
        f_36078_ = experienceLevel;
    }
}
