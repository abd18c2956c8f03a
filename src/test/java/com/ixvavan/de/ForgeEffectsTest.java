/*
 * Drives a Forge game through text commands and checks the timed effects, spawned bees, extra
 * arrows, experience and drops that the mod's enchantments produce. Most tests call armed for a
 * player holding an enchanted diamond sword, summon a mob, then mix attack and tick commands and
 * read state back through Game.living and the level's entity list. Entity numbers follow summon
 * order and 0 is the player, so "attack 1" hits the first mob summoned. Effects that fire on only
 * some hits are driven by bounded attack loops, and random outcomes are checked as ratios within a
 * tolerance.
 */
package com.ixvavan.de;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import com.ixvavan.de.enchantment.BusyBeeEnchantment;

import host.Game;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;

class ForgeEffectsTest {
    /**
     * Every caller gets a new game with no mobs, whose player was given a diamond sword and then
     * ran the enchant command with the given id and level.
     */
    private static Game armed(String enchantment, int level) {
        Game game = Game.forge();
        game.run("give diamond_sword", "enchant dream_enchantment:" + enchantment + " " + level);
        return game;
    }

    /**
     * Filters the level's entity list at the moment of the call by runtime type and keeps its
     * order, so entities added later are not in the result.
     */
    private static <T> List<T> all(Game game, Class<T> type) {
        return game.launcher.level.entities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /** Summons and returns the new entity's number. */
    private static int summon(Game game, String type) {
        // The id is read from the last entry of the level's list, which relies on a new entity
        // being appended; the prospector loop depends on this for each of its 5000 zombies.
        game.run("summon " + type);
        List<Entity> entities = game.launcher.level.entities();
        return entities.get(entities.size() - 1).getId();
    }

    private static MobEffectInstance effect(Game game, int id, MobEffect effect) {
        return game.living(id).m_21124_(effect);
    }

    /**
     * The value read here is 0.23 on an unaffected zombie, and the frostbite tests compare against
     * it.
     */
    private static double speed(Game game, int id) {
        return game.living(id).m_21133_(Attributes.f_22279_);
    }

    /**
     * Reads 4 on an unaffected zombie; frostbite lowers it by level (3.2 at amplifier 1, 2.8 at
     * amplifier 2).
     */
    private static double attackSpeed(Game game, int id) {
        return game.living(id).m_21133_(Attributes.f_22283_);
    }

    @Test
    void busyBeeKeepsThreeAngryBeesUntilLogout() {
        Game game = armed("busy_bee", 3);
        game.run("summon ravager");
        // At most 14 attacks; bees appear on some hits only, and level 3 must end with exactly
        // three, never more.
        for (int i = 0; i < 14; i++) {
            game.run("attack 1");
        }
        List<Bee> bees = all(game, Bee.class);
        assertEquals(3, bees.size());
        for (Bee bee : bees) {
            assertEquals(20, bee.m_21223_(), 1e-6);
            assertEquals(20, bee.m_21233_(), 1e-6);
            assertEquals(4, bee.m_21133_(Attributes.f_22281_), 1e-6);
            // Each bee must be aimed at entity 1, the ravager that was hit.
            assertSame(game.living(1), bee.getTarget());
            assertTrue(bee.isAngry() && bee.isPersistenceRequired());
        }
        // Logging out has to take every bee away, not just stop spawning new ones.
        game.run("logout");
        assertTrue(all(game, Bee.class).isEmpty());
    }

    @Test
    void deadBeesArePrunedOnTickAndReplaced() {
        Game game = armed("busy_bee", 3);
        game.run("summon ravager");
        // Stops as soon as three bees exist, so the later pruning step starts from a full set.
        for (int i = 0; i < 14 && all(game, Bee.class).size() < 3; i++) {
            game.run("attack 1");
        }
        Bee dead = all(game, Bee.class).get(0);
        // 100 damage is far above a bee's 20 health, so this bee dies.
        dead.m_6469_(dead.m_269291_().m_269425_(), 100);
        // The count still reads 3 right after the death: dead bees are dropped only when the game
        // ticks.
        assertEquals(3, BusyBeeEnchantment.getBeeCount(game.launcher.player));
        game.run("tick");
        assertEquals(2, BusyBeeEnchantment.getBeeCount(game.launcher.player));
        // Up to 10 more attacks must bring the number back to three, so a freed slot can be
        // refilled.
        for (int i = 0; i < 10 && all(game, Bee.class).size() < 3; i++) {
            game.run("attack 1");
        }
        assertEquals(3, all(game, Bee.class).size());
    }

    @Test
    void bonusShotLoosesAWeakerArrowAtTheNearest() {
        Game game = Game.forge();
        // Zombie #1 sits 10 blocks along z and zombie #2 3 blocks along x; the bow shoots at #1,
        // but #2 is the nearest, so the bonus arrow heads along +x.
        game.run("give bow", "enchant dream_enchantment:bonus_shot 3", "summon zombie 0 64 10", "summon zombie 3 64 0", "shoot 1");
        String list = game.run("list");
        // the shot arrow is spent; the bonus one flies along +x at zombie #2, and brings no third
        assertEquals(1, list.lines().filter(line -> line.contains(" arrow ")).count());
        assertTrue(list.contains(" arrow base damage 0.48, crit true, pierce 0, knockback 0, motion 1.2 0.015 0\n"), list);
    }

    @Test
    void bonusShotNeedsATargetWithin20BlocksAndCopiesTheArrow() {
        Game game = Game.forge();
        // A zombie 25 blocks away is past the 20-block reach, so no bonus arrow appears and the
        // fired one is used up.
        game.run("give bow", "enchant dream_enchantment:bonus_shot 3", "summon zombie 0 64 25", "shoot 1");
        assertTrue(all(game, AbstractArrow.class).isEmpty());
        // At 19 blocks this zombie is in reach, and adding the hand-built arrow to the level below
        // is what spawns the bonus arrow.
        game.run("summon zombie 0 64 19");
        Arrow arrow = new Arrow(game.launcher.level, game.launcher.player);
        arrow.m_36781_(3);
        arrow.m_36767_((byte) 2);
        arrow.m_36735_(1);
        game.launcher.level.m_7967_(arrow);
        List<AbstractArrow> arrows = all(game, AbstractArrow.class);
        assertEquals(2, arrows.size());
        AbstractArrow bonus = arrows.get(1);
        // The first value set on the source arrow, 3, comes back as 0.72, a factor of 0.24 (the
        // same factor turns 2 into the 0.48 seen above); the 2 and the 1 are copied unchanged and
        // the last flag reads false.
        assertEquals(0.72, bonus.m_36789_(), 1e-6);
        assertEquals(2, bonus.m_36796_());
        assertEquals(1, bonus.m_150123_());
        assertFalse(bonus.m_36792_());
    }

    @Test
    void frostbiteSlowsAZombieFor120Ticks() {
        Game game = armed("frostbite", 2);
        game.run("summon zombie", "attack 1");
        MobEffect frostbite = EffectRegistry.FROSTBITE.get();
        // Level 2 gives amplifier 1, so the amplifier is level minus 1.
        assertEquals(1, effect(game, 1, frostbite).m_19564_());
        // 0.161 is 0.23 × 0.7 and 3.2 is 4 × 0.8 at amplifier 1.
        assertEquals(0.161, speed(game, 1), 1e-9);
        assertEquals(3.2, attackSpeed(game, 1), 1e-9);
        // The slow still holds after 119 ticks and ends on the 120th, when both attributes go back
        // to 0.23 and 4.
        game.run("tick 119");
        assertEquals(0.161, speed(game, 1), 1e-9);
        game.run("tick");
        assertNull(effect(game, 1, frostbite));
        assertEquals(0.23, speed(game, 1), 1e-9);
        assertEquals(4, attackSpeed(game, 1), 1e-9);
    }

    @Test
    void frostbiteRepeatKeepsTheStrongerAndRemovalRestoresSpeed() {
        Game game = armed("frostbite", 3);
        // A level 3 hit, 100 ticks of waiting, then a hit from a new level 1 sword: the stronger
        // amplifier 2 stays, but the duration is back to a full 120.
        game.run("summon zombie", "attack 1", "tick 100", "give diamond_sword", "enchant dream_enchantment:frostbite 1", "attack 1");
        MobEffect frostbite = EffectRegistry.FROSTBITE.get();
        assertEquals(2, effect(game, 1, frostbite).m_19564_());
        assertEquals(120, effect(game, 1, frostbite).m_19557_());
        // At amplifier 2 the speed is 0.23 × 0.55 and attack speed 4 × 0.7 = 2.8.
        assertEquals(0.23 * 0.55, speed(game, 1), 1e-9);
        assertEquals(2.8, attackSpeed(game, 1), 1e-9);
        // Removing the effect directly must undo both attribute changes, not only its natural
        // expiry.
        game.living(1).m_21195_(frostbite);
        assertEquals(0.23, speed(game, 1), 1e-9);
        assertEquals(4, attackSpeed(game, 1), 1e-9);
    }

    @Test
    void poisonDeals1Every25TicksThen1Point5Every12() {
        Game game = armed("poison", 3);
        game.run("summon zombie", "attack 1", "tick 10");
        // 13 is the zombie's 20 less the 7 of the hit; the first poison tick, 1 damage, comes on
        // the 11th tick.
        assertEquals(13, game.health(1), 1e-6);
        game.run("tick");
        assertEquals(12, game.health(1), 1e-6);
        game.run("tick 24");
        assertEquals(12, game.health(1), 1e-6);
        // The next tick deals the next 1 (12 to 11), then the second hit's 7 leaves 4; from then
        // on poison does 1.5 every 12 ticks.
        game.run("tick", "attack 1", "tick 4");
        assertEquals(4, game.health(1), 1e-6);
        game.run("tick");
        assertEquals(2.5, game.health(1), 1e-6);
        game.run("tick 11");
        assertEquals(2.5, game.health(1), 1e-6);
        game.run("tick");
        assertEquals(1, game.health(1), 1e-6);
    }

    @Test
    void poisonStacksUpTo2xLevelMinus1() {
        Game game = armed("poison", 2);
        game.run("summon ravager");
        // Level 2 allows amplifiers up to 2 × 2 − 1 = 3, so the fifth hit leaves it at 3.
        int[] amplifiers = new int[5];
        for (int i = 0; i < 5; i++) {
            game.run("attack 1");
            amplifiers[i] = effect(game, 1, EffectRegistry.CUSTOM_POISON.get()).m_19564_();
        }
        assertEquals("[0, 1, 2, 3, 3]", java.util.Arrays.toString(amplifiers));
    }

    @Test
    void stunStopsTheMobFor60TicksAndEndsOnRemoval() {
        Game game = armed("stun", 3);
        game.run("summon ravager");
        MobEffect stun = EffectRegistry.STUN.get();
        Mob ravager = (Mob) game.living(1);
        // Stun fires on some hits only, so this attacks until the effect is present, at most 14
        // times.
        for (int i = 0; i < 14 && ravager.m_21124_(stun) == null; i++) {
            game.run("attack 1");
        }
        assertTrue(ravager.isNoAi());
        // After 59 ticks the first and third of these three values must read 0, while the second
        // stays 0.2.
        ravager.m_20334_(0.5, 0.2, -0.5);
        game.run("tick 59");
        assertTrue(ravager.isNoAi());
        assertEquals(0, ravager.m_20184_().f_82479_);
        assertEquals(0.2, ravager.m_20184_().f_82480_, 1e-9);
        assertEquals(0, ravager.m_20184_().f_82481_);
        game.run("tick");
        assertNull(ravager.m_21124_(stun));
        assertFalse(ravager.isNoAi());
        // Adding the effect directly must also switch the mob's AI off, and removing it must
        // switch the AI back on.
        ravager.m_7292_(new MobEffectInstance(stun, 60, 0));
        assertTrue(ravager.isNoAi());
        ravager.m_21195_(stun);
        assertFalse(ravager.isNoAi());
    }

    @Test
    void soulSiphonGives8ExperienceForAKill() {
        Game game = armed("soul_siphon", 3);
        // A zombie has 20 health, so two hits of 7 leave it alive and give no experience; the
        // third kills it and gives 8.
        game.run("summon zombie", "attack 1", "attack 1");
        assertEquals(0, game.launcher.player.totalExperience);
        assertTrue(game.run("attack 1").contains("zombie #1 dies"));
        assertEquals(8, game.launcher.player.totalExperience);
    }

    @Test
    void prospectorDropsFromAbout1In10KillsByWeight() {
        Game game = armed("prospector", 5);
        int kills = 5000;
        for (int i = 0; i < kills; i++) {
            int zombie = summon(game, "zombie");
            // Three hits of 7 exceed a zombie's 20 health, and the tick that follows lets the drop
            // land.
            game.run("attack " + zombie, "attack " + zombie, "attack " + zombie, "tick");
        }
        List<ItemEntity> items = all(game, ItemEntity.class);
        // Expects a drop in about 10% of kills, ±1.5 points over 5000.
        assertEquals(0.1, items.size() / (double) kills, 0.015);
        Map<String, Integer> counts = new TreeMap<>();
        items.forEach(item -> counts.merge(item.getItem().toString(), 1, Integer::sum));
        assertEquals("[copper_ingot, diamond, emerald, gold_ingot, iron_ingot, lapis_lazuli]", counts.keySet().toString());
        // The weights add up to 100, so each is the share in percent that an item should have
        // among all drops, ±3 points.
        Map<String, Integer> weights = Map.of("copper_ingot", 35, "iron_ingot", 25, "lapis_lazuli", 15,
                "gold_ingot", 10, "emerald", 10, "diamond", 5);
        weights.forEach((item, weight) -> assertEquals(weight / 100.0, counts.get(item) / (double) items.size(), 0.03, item));
    }

    @Test
    void soulConduitHealsOnALevelGainedOnly() {
        Game game = Game.forge();
        // Zombie #1 deals 10 to the player, leaving 10 before any experience changes.
        game.run("give diamond_chestplate", "enchant dream_enchantment:soul_conduit 2", "summon zombie", "hurt 1 10");
        assertEquals(10, game.health(0), 1e-6);
        // Level 2 heals 4 on a level gained, 10 to 14; losing a level heals nothing.
        assertTrue(game.run("xp 1 levels").contains("player heals 4 (health 14)"));
        assertFalse(game.run("xp -1 levels").contains("heals"));
        assertEquals(14, game.health(0), 1e-6);
    }
}
