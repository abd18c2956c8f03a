/*
 * Measures how the mod's sword enchantments change melee damage in a Forge game by reading the
 * "takes N" lines printed for each attack. game builds the enchanted sword and the summons, hit
 * heals the target to full before each attack so every hit starts from the same health, and taken
 * and first pull one entity's amounts from the text in print order. A plain diamond sword hit
 * prints 7 here and a jump-critical hit 10.5, so the expected values are 7 times each
 * enchantment's factors. Chance-based enchantments are counted over 100 or 200 hits and checked
 * against wide bands.
 */
package com.ixvavan.de;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import host.Game;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

class ForgeHitsTest {
    /** A Forge game, a diamond sword with the enchantment ("name level") and the entities summoned. */
    static Game game(String enchantment, String... summons) {
        Game game = Game.forge();
        // The enchantment argument carries both id and level, as in "vigor 3".
        game.run("give diamond_sword", "enchant dream_enchantment:" + enchantment);
        for (String summon : summons) {
            game.run("summon " + summon);
        }
        return game;
    }

    /** Heals entity n to full, then the player hits it. */
    static String hit(Game game, int n) {
        LivingEntity target = game.living(n);
        // Healing to full first keeps health-based effects from building up between hits and stops
        // the target from dying in a long loop.
        target.m_21153_(target.m_21233_());
        return game.run("attack " + n);
    }

    /** Every amount the one described took, in order. */
    static List<Float> taken(String out, String who) {
        List<Float> amounts = new ArrayList<>();
        // Multiline mode and the quoted name let "zombie #1" match only whole lines that begin
        // with it; the space after the number keeps "zombie #10" out.
        Matcher m = Pattern.compile("(?m)^" + Pattern.quote(who) + " takes ([0-9.]+) ").matcher(out);
        while (m.find()) {
            amounts.add(Float.parseFloat(m.group(1)));
        }
        return amounts;
    }

    static float first(String out, String who) {
        List<Float> amounts = taken(out, who);
        // A missing line reads as 0 rather than throwing, so a hit with no printed amount simply
        // fails the comparison.
        return amounts.isEmpty() ? 0 : amounts.get(0);
    }

    @Test
    void voidAssaultMultipliesSomeHitsByItsLevelsFactor() {
        float[] factor = {1.4f, 1.8f, 2.4f};
        for (int level = 1; level <= 3; level++) {
            Game game = game("void_assault " + level, "zombie");
            int boosted = 0;
            for (int i = 0; i < 100; i++) {
                float amount = first(hit(game, 1), "zombie #1");
                // An unboosted hit prints exactly 7; any other amount must be 7 times that level's
                // factor, e.g. 9.8 at level 2.
                if (amount != 7) {
                    assertEquals(7 * factor[level - 1], amount, 0.001, "level " + level);
                    boosted++;
                }
            }
            // A boost in 7 to 25 hits out of 100 is taken as the expected chance.
            assertTrue(boosted >= 7 && boosted <= 25, "boosted " + boosted + " of 100");
        }
    }

    @Test
    void ambushWhileSneaking() {
        Game game = game("ambush 3", "zombie");
        // Standing still, no boost; after a jump only the critical factor applies, 7 × 1.5 = 10.5.
        assertEquals(List.of(7f), taken(hit(game, 1), "zombie #1"));
        game.run("jump");
        assertEquals(List.of(10.5f), taken(hit(game, 1), "zombie #1"));
        game.run("tick", "sneak");
        List<Float> amounts = taken(hit(game, 1), "zombie #1");
        // Sneaking gives 9.1 = 7 × 1.3 and an extra hit afterwards.
        assertEquals(9.1f, amounts.get(0), 0.001);
        assertEquals(2, amounts.size()); // then the extra hit
        game.run("jump");
        // Sneaking and jumping give 16.38, not 9.1 × 1.5 = 13.65.
        assertEquals(7 * 1.8 * 1.3, first(hit(game, 1), "zombie #1"), 0.001);
    }

    @Test
    void vigorWindowOfTwentyTicks() {
        Game game = game("vigor 3", "zombie");
        game.run("tick 20");
        assertEquals(9.1, first(hit(game, 1), "zombie #1"), 0.001); // login at 0, hit at 20
        game.run("tick 21");
        assertEquals(7, first(hit(game, 1), "zombie #1"), 0.001);
        // A jump reopens the window, so a hit 5 ticks later is boosted again.
        game.run("jump", "tick 5");
        assertEquals(9.1, first(hit(game, 1), "zombie #1"), 0.001);
        game.run("jump");
        assertEquals(16.38, first(hit(game, 1), "zombie #1"), 0.001);
        // each boosted hit refreshes the window: 20 ticks after the last boosted hit (35 after the jump) count, 21 not
        game.run("tick 15");
        assertEquals(9.1, first(hit(game, 1), "zombie #1"), 0.001);
        game.run("tick 20");
        assertEquals(9.1, first(hit(game, 1), "zombie #1"), 0.001);
        game.run("tick 21");
        assertEquals(7, first(hit(game, 1), "zombie #1"), 0.001);
        // a jump after the window has closed opens it again
        game.run("jump", "tick");
        assertEquals(9.1, first(hit(game, 1), "zombie #1"), 0.001);
    }

    @Test
    void soulResonanceScalesWithExperienceLevel() {
        Game game = game("soul_resonance 3", "zombie");
        game.run("xp 60 levels");
        // Level 3 at 60 levels gives 7 × (1 + 3 × 60 / 600) = 9.1.
        assertEquals(9.1, first(hit(game, 1), "zombie #1"), 0.001);
        game.run("jump");
        assertEquals(7 * 1.8 * 1.3, first(hit(game, 1), "zombie #1"), 0.001);
        game.run("tick", "xp 90 levels");
        // "xp 90 levels" adds to the 60 already held; 150 counts as 100, so 7 × (1 + 3 × 100 /
        // 600) = 10.5.
        assertEquals(10.5, first(hit(game, 1), "zombie #1"), 0.001);
        // levels above 100 count as 100: level 1 at 150 levels is x(1 + 100 / 600)
        game.run("give diamond_sword", "enchant dream_enchantment:soul_resonance 1");
        assertEquals(7 * (1 + 100 / 600.0), first(hit(game, 1), "zombie #1"), 0.001);
        // With the levels back to 0 the factor is 1 and the hit is plain 7.
        game.run("xp -150 levels");
        assertEquals(7, first(hit(game, 1), "zombie #1"), 0.001);
    }

    @Test
    void executeOnAWoundedTarget() {
        Game game = game("execute 3", "zombie");
        // Half of a zombie's 20 health; the boosted hit is 8.225 = 7 × 1.175.
        game.living(1).m_21153_(10);
        String out = game.run("attack 1");
        List<Float> amounts = taken(out, "zombie #1");
        assertEquals(8.225, amounts.get(0), 0.001);
        assertEquals(2, amounts.size(), out); // then the extra hit
        // hit heals the zombie to full first, so the next attack gets no bonus.
        assertEquals(7, first(hit(game, 1), "zombie #1"), 0.001);
    }

    @Test
    void guardianStrikeCutsDamageTakenForSixtyTicks() {
        float[] cut = {0.15f, 0.25f, 0.35f, 0.45f};
        for (int level = 1; level <= 4; level++) {
            Game game = game("guardian_strike " + level, "zombie");
            hit(game, 1);
            // The 10 that zombie #1 deals afterwards must shrink by the level's cut, e.g. level 4
            // leaves 5.5.
            assertEquals(10 * (1 - cut[level - 1]), first(game.run("hurt 1 10"), "player"), 0.001);
        }
        Game game = game("guardian_strike 4", "zombie");
        hit(game, 1);
        game.run("tick 59");
        assertEquals(5.5, first(game.run("hurt 1 10"), "player"), 0.001);
        // Restores the player's health so the second 10-point hit is measured from full health.
        game.launcher.player.m_21153_(20);
        game.run("tick 2");
        // After 61 ticks in all the cut is gone and the full 10 lands.
        assertEquals(10, first(game.run("hurt 1 10"), "player"), 0.001);
    }

    @Test
    void voidEchoLandsFortyTicksLater() {
        Game game = game("void_echo 4", "zombie");
        game.run("attack 1");
        assertEquals(List.of(), taken(game.run("tick 39"), "zombie #1"));
        // Nothing for 39 ticks, then 2.8, which is 0.4 of the 7 hit at level 4, on the 40th, and
        // nothing more in the 60 ticks after.
        assertEquals(List.of(2.8f), taken(game.run("tick"), "zombie #1"));
        assertEquals(List.of(), taken(game.run("tick 60"), "zombie #1"));
    }

    @Test
    void chargeDashesOncePerTwentyTicks() {
        Game game = game("charge 1", "zombie");
        String out = hit(game, 1);
        assertTrue(out.contains("冲锋触发"), out);
        // The dash sets this motion on the player; it is zeroed next so the following status shows
        // whether another dash happened.
        assertTrue(game.run("status").contains("motion 0 0.1 1.5"));
        game.launcher.player.m_20334_(0, 0, 0);
        game.run("tick 19");
        // Within 19 ticks neither the marker text nor any motion appears; once the 20th tick
        // passes the dash fires again.
        assertTrue(!hit(game, 1).contains("冲锋触发"));
        assertTrue(game.run("status").contains("motion 0 0 0"));
        game.run("tick");
        assertTrue(hit(game, 1).contains("冲锋触发"));
    }

    @Test
    void chaseGivesSpeed() {
        Game game = game("chase 2", "zombie");
        hit(game, 1);
        // The effect on the player has 60 ticks left right after the hit at level 2.
        assertEquals(60, game.launcher.player.m_21124_(MobEffects.f_19596_).m_19557_());
    }

    @Test
    void explosionHurtsOthersNearTheTarget() {
        // Sized 6 so that levels 1 and 5 can be used as indexes directly.
        int[] blasts = new int[6];
        for (int level : new int[] {1, 5}) {
            // Zombie #2 at (1, 64, 1) is next to the target at (0, 64, 1); zombie #3 at (0, 64, 4)
            // is farther off and must never be hurt, nor may the player.
            Game game = game("explosion " + level, "zombie 0 64 1", "zombie 1 64 1", "zombie 0 64 4");
            for (int i = 0; i < 200; i++) {
                // Zombie #2 is healed every round because only the target is healed by hit.
                game.living(2).m_21153_(20);
                String out = hit(game, 1);
                List<Float> near = taken(out, "zombie #2");
                if (!near.isEmpty()) {
                    blasts[level]++;
                    // On each blast the target takes the 7 hit plus 2 more and zombie #2 takes 2.
                    assertEquals(List.of(7f, 2f), taken(out, "zombie #1"));
                    assertEquals(List.of(2f), near);
                }
            }
            assertEquals(20, game.health(0), 0.001);
            assertEquals(20, game.health(3), 0.001);
        }
        // Across 200 hits, level 1 must blast 25 to 55 times and level 5 65 to 95 times.
        assertTrue(blasts[1] >= 25 && blasts[1] <= 55, "level 1: " + blasts[1] + " of 200");
        assertTrue(blasts[5] >= 65 && blasts[5] <= 95, "level 5: " + blasts[5] + " of 200");
    }

    @Test
    void friendlyHealsYourOwnPets() {
        // #1 is a tamed wolf, #2 a tamed horse 3 blocks away, #3 an untamed wolf; the untamed one
        // ends at 1, its 8 less the plain 7 hit.
        Game game = game("friendly 1", "wolf tamed", "horse 3 64 2 tamed", "wolf 5 64 2");
        game.run("attack 1", "attack 2", "attack 3");
        assertEquals(8, game.health(1), 0.001);
        assertEquals(20, game.health(2), 0.001);
        assertEquals(1, game.health(3), 0.001);
    }

    @Test
    void illagerBaneHitsIllagersOnly() {
        Game game = game("illager_bane 5", "pillager", "vindicator", "witch", "ravager", "zombie", "cow");
        for (int n = 1; n <= 4; n++) {
            // describe gives the name as printed, so the amounts of each illager type can be
            // matched.
            String who = game.living(n).describe();
            // Pillager, vindicator, witch and ravager each take the 7 hit and then 12.5 more;
            // zombie and cow take only 7.
            assertEquals(List.of(7f, 12.5f), taken(game.run("attack " + n), who), who);
        }
        assertEquals(List.of(7f), taken(game.run("attack 5"), "zombie #5"));
        assertEquals(List.of(7f), taken(game.run("attack 6"), "cow #6"));
    }

    @Test
    void painCycleCostsHealthAndStrikesOnTheFifthHit() {
        Game game = game("pain_cycle 1", "zombie");
        for (int round = 0; round < 2; round++) {
            for (int i = 1; i <= 5; i++) {
                String out = hit(game, 1);
                // Each hit costs the player 2 health, 18 after the first down to 10 after the
                // fifth.
                assertEquals(20 - 2 * i, game.health(0), 0.001, "round " + round + " hit " + i);
                // The fifth hit adds 14, twice the plain 7, and the second round repeats the
                // pattern, so the count restarts after each fifth hit.
                assertEquals(i == 5 ? List.of(7f, 14f) : List.of(7f), taken(out, "zombie #1"));
            }
            game.launcher.player.m_21153_(20);
        }
        // no cost while the player has no more than 10% left
        game.launcher.player.m_21153_(2);
        hit(game, 1);
        // At 2 health, 10% of 20, the hit costs nothing.
        assertEquals(2, game.health(0), 0.001);
    }

    @Test
    void soulSynergySharesDamageWithUpToThreeMarks() {
        Game game = game("soul_synergy 1", "zombie", "zombie", "zombie", "zombie");
        float share = 2.333f; // 7 / 3 as printed
        // The first hit only marks #1; no one else is hurt.
        assertEquals(List.of(), taken(hit(game, 1), "zombie #2"));
        game.run("tick");
        // Hitting #2 passes a share of 7 / 3 to each marked zombie other than the target.
        assertEquals(List.of(share), taken(hit(game, 2), "zombie #1"));
        game.run("tick");
        String out = hit(game, 3);
        assertEquals(List.of(share), taken(out, "zombie #1"));
        assertEquals(List.of(share), taken(out, "zombie #2"));
        game.run("tick");
        // a 4th target evicts the oldest mark (#1)
        out = hit(game, 4);
        assertEquals(List.of(), taken(out, "zombie #1"));
        assertEquals(List.of(share), taken(out, "zombie #2"));
        assertEquals(List.of(share), taken(out, "zombie #3"));
        game.run("tick");
        // #1 marked again evicts #2, now the oldest
        out = hit(game, 1);
        assertEquals(List.of(), taken(out, "zombie #2"));
        assertEquals(List.of(share), taken(out, "zombie #3"));
        assertEquals(List.of(share), taken(out, "zombie #4"));
    }
}
