package com.ixvavan.de;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import host.Game;

class ForgeLoadTest {
    @Test
    void registersTheEnchantmentsAndEffects() {
        Game game = Game.forge();
        String listed = game.run("enchantments");
        // 22 entries, each shown as id and max level.
        assertEquals(22, listed.lines().count());
        assertTrue(listed.startsWith("dream_enchantment:void_assault 3\ndream_enchantment:chase 3\n"));
        assertTrue(listed.contains("dream_enchantment:explosion 5\n") && listed.contains("dream_enchantment:frostbite 4\n")
                && listed.endsWith("dream_enchantment:charge 1\n"));
        assertTrue(EffectRegistry.FROSTBITE.get() instanceof com.ixvavan.de.effect.FrostbiteEffect);
        assertTrue(EffectRegistry.CUSTOM_POISON.get() != null && EffectRegistry.STUN.get() != null);
    }

    @Test
    void enchantingRules() {
        Game game = Game.forge();
        game.run("give diamond_sword");
        // Level 4 is above void_assault's max of 3.
        assertTrue(game.run("enchant dream_enchantment:void_assault 4").contains("refused"));
        // Soul conduit cannot go on a sword, and bonus shot is refused on one too.
        assertTrue(!EnchantmentRegistry.SOUL_CONDUIT.get().m_6081_(game.launcher.player.getMainHandItem()));
        assertTrue(game.run("enchant dream_enchantment:bonus_shot 1").contains("refused"));
        game.run("enchant minecraft:sharpness 1");
        assertTrue(game.run("enchant dream_enchantment:void_assault 1").contains("conflicts with minecraft:sharpness"));
        assertTrue(game.run("enchant dream_enchantment:illager_bane 1").contains("conflicts"));
        for (String other : new String[] {"smite", "bane_of_arthropods"}) {
            // Each fresh sword carries one vanilla damage enchantment, so the conflict comes from
            // that one alone.
            game.run("give diamond_sword", "enchant minecraft:" + other + " 1");
            assertTrue(game.run("enchant dream_enchantment:illager_bane 1").contains("conflicts"));
        }
        game.run("give diamond_sword", "enchant dream_enchantment:void_assault 3");
        // Two of the mod's own enchantments, void_assault and pain_cycle, also exclude each other.
        assertTrue(game.run("enchant dream_enchantment:pain_cycle 1").contains("conflicts"));
        game.run("give bow", "enchant minecraft:multishot 1");
        assertTrue(game.run("enchant dream_enchantment:bonus_shot 3").contains("conflicts"));
        game.run("give bow");
        // On a bow without multishot, bonus shot is accepted.
        assertTrue(game.run("enchant dream_enchantment:bonus_shot 3").contains("enchanted bow"));
        game.run("give diamond_chestplate");
        assertTrue(game.run("enchant dream_enchantment:soul_conduit 3").contains("enchanted diamond_chestplate"));
    }
}
