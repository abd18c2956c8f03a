/*
 * Runs the text-command game on NeoForge, where each of 14 enchantments has a switch in
 * dream_enchantment-common.toml under the temporary directory. boot starts one game to write that
 * file, turns the named switches to false, then starts a second game on the same directory that
 * reads them, so a change shows only in a game made after the edit. Damage is checked through hit,
 * which returns the health the target lost: a plain diamond sword hit is 7 and each boost shows as
 * a multiple of it. The last test checks that enchantments stacked on one sword do not combine
 * their effects on a hit.
 */
package com.ixvavan.dream_enchantment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.Game;

class NeoForgeTest {
    /**
     * Config key prefixes; each is followed by "Enabled" in the file, and passing them all to boot
     * switches every enchantment off.
     */
    private static final String[] SWITCHES = {"soulSiphon", "soulResonance", "soulSynergy", "soulConduction", "calamityBane",
        "guardian", "prospector", "painCycle", "energetic", "friendship", "royalShot", "healingRadiance", "starBlessing", "busyBee"};

    @TempDir
    Path dir;

    /** Boots NeoForge; the named switches are first set false in the config file. */
    private Game boot(String... off) throws IOException {
        // With nothing to switch off, a single game writes the defaults and is returned as it is.
        if (off.length > 0) {
            new Game("neoforge", 1, dir);
            Path file = dir.resolve("dream_enchantment-common.toml");
            String text = Files.readString(file);
            for (String name : off) {
                // A plain text replace: a name whose line is not in the file leaves it unchanged,
                // with no error.
                text = text.replace(name + "Enabled = true", name + "Enabled = false");
            }
            Files.writeString(file, text);
        }
        return new Game("neoforge", 1, dir);
    }

    /** A game whose player holds a diamond sword with the given enchantments (id level), zombie #1 in front. */
    private Game sword(String... enchantments) throws IOException {
        Game game = boot();
        game.run("give diamond_sword");
        for (String e : enchantments) {
            assertTrue(game.run("enchant dream_enchantment:" + e).startsWith("enchanted"), e);
        }
        game.run("summon zombie");
        return game;
    }

    /** Runs the lines, then the player hits entity n; returns the health n lost. */
    private static float hit(Game game, int n, String... lines) {
        // Health is read before the lines run, so damage they cause is counted in the result as
        // well.
        float before = game.health(n);
        game.run(lines);
        game.run("attack " + n);
        return before - game.health(n);
    }

    private static int summon(Game game, String what) {
        // Takes the first "#" followed by digits in the summon reply as the new entity's number.
        Matcher m = Pattern.compile("#(\\d+)").matcher(game.run("summon " + what));
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }

    private static int count(String text, String part) {
        // The -1 limit keeps trailing empty pieces, so a part at the very end of the text is still
        // counted.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    void configIsWrittenWithDefaultsAndReadAtTheNextStart() throws IOException {
        boot();
        String text = Files.readString(dir.resolve("dream_enchantment-common.toml"));
        for (String name : SWITCHES) {
            assertTrue(text.contains(name + "Enabled = true"), name);
        }
        // Exactly one switch for each of the 14 names.
        assertEquals(14, count(text, "Enabled = "));
        Game game = boot("energetic");
        assertTrue(Files.readString(dir.resolve("dream_enchantment-common.toml")).contains("energeticEnabled = false"));
        String listed = game.run("enchantments");
        assertEquals(13, listed.lines().count());
        assertFalse(listed.contains("energetic"));
        game.run("give diamond_sword");
        assertTrue(game.run("enchant dream_enchantment:energetic 1").contains("unknown enchantment"));
        // The tab holds one book per enchantment level: 34 with everything on, and energetic's 3
        // levels off give 31.
        assertTrue(game.run("tab").startsWith("Dream Enchantment: 31 items"));
    }

    @Test
    void packsLoadAllFourteenWithTheirMaxLevels() throws IOException {
        String listed = boot().run("enchantments");
        assertEquals(14, listed.lines().count());
        for (String e : new String[] {"soul_siphon 3", "soul_resonance 3", "soul_synergy 1", "soul_conduction 3", "calamity_bane 3",
            "guardian 2", "prospector 5", "pain_cycle 3", "energetic 3", "friendship 1", "royal_shot 1", "healing_radiance 2",
            "star_blessing 1", "busy_bee 3"}) {
            assertTrue(listed.contains("dream_enchantment:" + e + "\n"), e);
        }
    }

    @Test
    void withEnergeticOffTheOthersStillActOnHitJumpKillAndXp() throws IOException {
        Game game = boot("energetic");
        game.run("give diamond_sword", "enchant dream_enchantment:guardian 2", "enchant dream_enchantment:prospector 5",
                "give diamond_chestplate", "enchant dream_enchantment:soul_conduction 1", "summon zombie", "hurt 1 5");
        // With guardian 2 the hit deals 5.6 = 7 × 0.8, and with energetic off a jump changes
        // nothing.
        assertEquals(5.6f, hit(game, 1), 1e-3);
        assertEquals(5.6f, hit(game, 1, "jump", "tick"), 1e-3);
        // Losing 10 experience heals soul_conduction level 1 by 0.4, 15 to 15.4.
        game.run("xp 100", "xp -10");
        assertEquals(15.4f, game.health(0), 1e-3);
        for (int i = 0; i < 100; i++) {
            int cow = summon(game, "cow");
            // A cow dies to two 7-point hits; at least one of the 100 kills must drop a raw
            // material.
            game.run("attack " + cow, "attack " + cow);
            assertEquals(0, game.health(cow), 1e-3);
        }
        assertTrue(count(game.run("list"), " raw_") > 0, "no drop in 100 kills");
    }

    @Test
    void withEverySwitchOffNothingLoadsAndPlayIsPlain() throws IOException {
        Game game = boot(SWITCHES);
        assertEquals("", game.run("enchantments"));
        assertTrue(game.run("tab").startsWith("Dream Enchantment: 0 items"));
        game.run("give diamond_chestplate", "give diamond_sword", "summon zombie", "hurt 1 5");
        // With everything off, a jump hit is the plain critical 7 × 1.5.
        assertEquals(7 * 1.5f, hit(game, 1, "jump"), 1e-3);
        game.run("attack 1", "xp 100", "xp -10"); // still airborne: a second critical hit kills
        assertEquals(0, game.health(1), 1e-3);
        // Losing experience no longer heals: health stays at the 15 left after the 5 damage.
        assertEquals(15, game.health(0), 1e-3);
        game.run("give bow", "summon zombie 0 64 30");
        // A plain arrow at 30 blocks deals 6.
        assertTrue(game.run("shoot 2").contains("takes 6 "));
    }

    @Test
    void tabHasTheLangTitleAndOneBookPerLevel() throws IOException {
        String tab = boot().run("tab");
        assertTrue(tab.startsWith("Dream Enchantment: 34 items\n"));
        assertEquals(34, count(tab, "  enchanted_book {dream_enchantment:"));
        assertTrue(tab.contains("{dream_enchantment:prospector 5}") && !tab.contains("{dream_enchantment:prospector 6}"));
    }

    @Test
    void soulSiphonAndStarBlessingAreRegisteredInTheTabAndSwitchable() throws IOException {
        Game game = boot();
        String listed = game.run("enchantments");
        String tab = game.run("tab");
        assertTrue(listed.contains("dream_enchantment:soul_siphon 3\n") && listed.contains("dream_enchantment:star_blessing 1\n"));
        assertTrue(tab.contains("{dream_enchantment:soul_siphon 3}") && tab.contains("{dream_enchantment:star_blessing 1}"));
        game = boot("soulSiphon", "starBlessing");
        listed = game.run("enchantments");
        assertEquals(12, listed.lines().count());
        assertFalse(listed.contains("soul_siphon") || listed.contains("star_blessing"));
        // soul_siphon's 3 levels and star_blessing's 1 leave 34 − 4 = 30 books.
        assertTrue(game.run("tab").startsWith("Dream Enchantment: 30 items"));
    }

    @Test
    void healingRadianceHealsSomeHits() throws IOException {
        Game game = sword("healing_radiance 2");
        // The player drops to 10, leaving room for heals; each fresh zombie takes one plain 7 hit
        // and keeps 13.
        game.run("hurt 1 10");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            int zombie = summon(game, "zombie");
            out.append(game.run("attack " + zombie));
            assertEquals(13, game.health(zombie), 1e-3);
        }
        int heals = count(out.toString(), "player heals");
        assertEquals(heals, count(out.toString(), "player heals 0.6 "));
        // Every heal is 0.6, and between 1 and 9 of the 20 hits must heal.
        assertTrue(heals > 0 && heals < 10, "heals: " + heals);
        assertEquals(10 + heals * 0.6f, game.health(0), 1e-3);
    }

    @Test
    void busyBeePoisonsAtAmplifierFourFor120Ticks() throws IOException {
        Game game = sword("busy_bee 1");
        assertEquals(7, hit(game, 1), 1e-3);
        // The hit deals only the plain 7, but leaves poison at amplifier 4 for 120 ticks on the
        // zombie.
        assertTrue(game.run("status 1").contains("minecraft:poison amplifier 4 for 120 ticks"));
    }

    @Test
    void friendshipSparesOnlyYourOwnTamedAnimals() throws IOException {
        Game game = sword("friendship 1");
        int wolf = summon(game, "wolf tamed");
        int horse = summon(game, "horse 0 64 3 tamed");
        // Hits on your own tamed wolf and horse are cancelled; untamed ones and the zombie take
        // the full 7.
        assertTrue(game.run("attack " + wolf).contains("takes no damage (cancelled)"));
        assertTrue(game.run("attack " + horse).contains("takes no damage (cancelled)"));
        assertEquals(8, game.health(wolf), 1e-3);
        assertEquals(20, game.health(horse), 1e-3);
        assertEquals(7, hit(game, summon(game, "wolf")), 1e-3);
        assertEquals(7, hit(game, summon(game, "horse")), 1e-3);
        assertEquals(7, hit(game, 1), 1e-3);
    }

    @Test
    void energeticBoostsOnlyTheFirstHitAfterAJump() throws IOException {
        Game game = sword("energetic 1");
        int ravager = summon(game, "ravager");
        assertEquals(7, hit(game, ravager), 1e-3);
        // After a jump and a tick the hit deals 9.8 = 7 × 1.4; the next hit is back to 7.
        assertEquals(9.8f, hit(game, ravager, "jump", "tick"), 1e-3);
        assertEquals(7, hit(game, ravager), 1e-3);
    }

    @Test
    void calamityBaneOnIllagersOnly() throws IOException {
        Game game = sword("calamity_bane 1");
        // 9.8 = 7 × 1.4 on a pillager; the witch and the zombie get no boost.
        assertEquals(9.8f, hit(game, summon(game, "pillager")), 1e-3);
        assertEquals(7, hit(game, summon(game, "witch")), 1e-3);
        assertEquals(7, hit(game, 1), 1e-3);
    }

    @Test
    void painCycleCostsOneAHitAndEveryThirdHitIsBoosted() throws IOException {
        Game game = sword("pain_cycle 1");
        int ravager = summon(game, "ravager");
        // Every third hit deals 15.75 = 7 × 2.25, and each hit costs the player 1 health, so after
        // hit i the player is at 19 − i.
        float[] expected = {7, 7, 15.75f, 7, 7, 15.75f};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], hit(game, ravager), 1e-3, "hit " + (i + 1));
            assertEquals(19 - i, game.health(0), 1e-3);
        }
    }

    @Test
    void guardianDealsLess() throws IOException {
        assertEquals(5.6f, hit(sword("guardian 2"), 1), 1e-3);
    }

    @Test
    void soulResonanceGrowsWithLevelsUpTo200() throws IOException {
        Game game = sword("soul_resonance 1");
        assertEquals(7, hit(game, 1), 1e-3);
        // 100 levels give 7 × 1.15 = 8.05; adding 200 more makes 300, which counts as 200, so 7 ×
        // 1.3 = 9.1.
        assertEquals(8.05f, hit(game, 1, "xp 100 levels"), 1e-3);
        assertEquals(9.1f, hit(game, summon(game, "zombie"), "xp 200 levels"), 1e-3);
    }

    @Test
    void soulSynergySpendsOnePercentOfExperienceForMore() throws IOException {
        Game game = sword("soul_synergy 1");
        // With 1000 experience the hit deals 8.75 = 7 × 1.25 and spends 1%, 10 points; with only
        // 50 nothing is spent and there is no boost.
        assertEquals(8.75f, hit(game, 1, "xp 1000"), 1e-3);
        assertEquals(990, game.launcher.player.totalExperience);
        Game poor = sword("soul_synergy 1");
        assertEquals(7, hit(poor, 1, "xp 50"), 1e-3);
        assertEquals(50, poor.launcher.player.totalExperience);
    }

    @Test
    void soulConductionHealsOnlyWhenExperienceIsLost() throws IOException {
        Game game = sword();
        // The zombie's 5 damage leaves 15, and gaining 100 experience heals nothing.
        game.run("give diamond_chestplate", "enchant dream_enchantment:soul_conduction 1", "hurt 1 5", "xp 100");
        assertEquals(15, game.health(0), 1e-3);
        game.run("xp -10");
        assertEquals(15.4f, game.health(0), 1e-3);
        game.run("xp 10");
        assertEquals(15.4f, game.health(0), 1e-3);
    }

    /** The damage an arrow from the held bow deals to a zombie summoned at 0 64 z. */
    private float shot(boolean royal, int z) throws IOException {
        Game game = boot();
        game.run("give bow");
        if (royal) {
            game.run("enchant dream_enchantment:royal_shot 1");
        }
        int zombie = summon(game, "zombie 0 64 " + z);
        game.run("shoot " + zombie);
        // The zombie is summoned at full 20 health, so 20 minus its health is the arrow's damage.
        return 20 - game.health(zombie);
    }

    @Test
    void royalShotGrowsWithDistanceUpTo30Blocks() throws IOException {
        float plain = shot(false, 30);
        assertEquals(6, plain, 1e-3);
        // The factors fit 1 + 0.75 × min(distance, 30) / 30: 10 blocks gives 1.25, and both 30 and
        // 40 give 1.75.
        assertEquals(1.75f * plain, shot(true, 30), 1e-3);
        assertEquals(1.25f * plain, shot(true, 10), 1e-3);
        assertEquals(1.75f * plain, shot(true, 40), 1e-3);
    }

    @Test
    void prospectorDropsARawMaterialFromAboutOneKillInTen() throws IOException {
        Game game = sword("prospector 5");
        for (int i = 0; i < 400; i++) {
            int cow = summon(game, "cow");
            game.run("attack " + cow, "attack " + cow);
        }
        String list = game.run("list");
        int drops = count(list, " item ");
        // Every dropped item must be raw iron, raw copper or raw gold, and 15 to 75 drops over 400
        // kills match about one in ten.
        assertEquals(drops, count(list, " raw_iron\n") + count(list, " raw_copper\n") + count(list, " raw_gold\n"));
        assertTrue(drops >= 15 && drops <= 75, "drops: " + drops);
    }

    @Test
    void onlyTheFirstEnchantmentInOrderActsOnAHit() throws IOException {
        Game game = sword("healing_radiance 2", "guardian 2");
        for (int i = 0; i < 2; i++) {
            // healing_radiance listed first leaves the hit at 7, so guardian's 5.6 never applies.
            assertEquals(7, hit(game, 1), 1e-3);
        }
        game = sword("busy_bee 1", "guardian 2");
        assertEquals(7, hit(game, 1), 1e-3);
        assertTrue(game.run("status 1").contains("poison"));
        game = sword("friendship 1", "energetic 1", "guardian 2");
        // friendship does nothing to a zombie, so guardian's 5.6 holds; after a jump energetic
        // gives 9.8 and guardian no longer applies.
        assertEquals(5.6f, hit(game, 1), 1e-3);
        assertEquals(9.8f, hit(game, 1, "jump", "tick"), 1e-3);
        game = sword("calamity_bane 1", "pain_cycle 1", "guardian 2");
        assertEquals(9.8f, hit(game, summon(game, "pillager")), 1e-3);
        // On the pillager calamity_bane boosts and pain_cycle takes no health; on the zombie
        // pain_cycle costs 1 and guardian still does not apply.
        assertEquals(20, game.health(0), 1e-3);
        assertEquals(7, hit(game, 1), 1e-3);
        assertEquals(19, game.health(0), 1e-3);
        game = sword("guardian 2", "soul_resonance 1");
        assertEquals(5.6f, hit(game, 1, "xp 100 levels"), 1e-3);
        game = sword("soul_resonance 1", "soul_synergy 1");
        // soul_resonance's 7 × 1.039 applies, and the experience stays at 1000, so soul_synergy
        // spent nothing.
        assertEquals(7 * 1.039f, hit(game, 1, "xp 1000"), 1e-3);
        assertEquals(1000, game.launcher.player.totalExperience);
    }
}
