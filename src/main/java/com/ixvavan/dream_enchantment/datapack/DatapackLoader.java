/*
 * Offers one built-in server data pack for each enchantment whose MainConfig toggle is on, so
 * switching a toggle off keeps that pack out of the pack list. onDatapackLoad filters by pack type
 * and checks the fourteen toggles one by one. addDatapack turns each short name into a pack id
 * under dream_enchantment/packs/ and a display title. The toggles are read when the event fires
 * and are not cached here.
 */
package com.ixvavan.dream_enchantment.datapack;

import com.ixvavan.dream_enchantment.config.MainConfig;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddPackFindersEvent;

/**
 * Registered on the mod bus by modid, where AddPackFindersEvent is posted, so the handler needs no
 * explicit registration call.
 */
@EventBusSubscriber(modid = "dream_enchantment", bus = EventBusSubscriber.Bus.MOD)
public class DatapackLoader {
    @SubscribeEvent
    public static void onDatapackLoad(AddPackFindersEvent event) {
        // The same event is also posted for other pack types, such as client resources; without
        // this check the enchantment packs could be offered as resource packs.
        if (event.getPackType() == PackType.SERVER_DATA) {
            // Each pack name matches the path of the key of the same name in DreamEnchantments,
            // for example soul_siphon.
            if (MainConfig.soulSiphonEnabled.get()) {
                addDatapack(event, "soul_siphon");
            }
            if (MainConfig.soulResonanceEnabled.get()) {
                addDatapack(event, "soul_resonance");
            }
            if (MainConfig.soulSynergyEnabled.get()) {
                addDatapack(event, "soul_synergy");
            }
            if (MainConfig.soulConductionEnabled.get()) {
                addDatapack(event, "soul_conduction");
            }
            if (MainConfig.calamityBaneEnabled.get()) {
                addDatapack(event, "calamity_bane");
            }
            if (MainConfig.guardianEnabled.get()) {
                addDatapack(event, "guardian");
            }
            if (MainConfig.prospectorEnabled.get()) {
                addDatapack(event, "prospector");
            }
            if (MainConfig.painCycleEnabled.get()) {
                addDatapack(event, "pain_cycle");
            }
            if (MainConfig.energeticEnabled.get()) {
                addDatapack(event, "energetic");
            }
            if (MainConfig.friendshipEnabled.get()) {
                addDatapack(event, "friendship");
            }
            if (MainConfig.royalShotEnabled.get()) {
                addDatapack(event, "royal_shot");
            }
            if (MainConfig.healingRadianceEnabled.get()) {
                addDatapack(event, "healing_radiance");
            }
            if (MainConfig.starBlessingEnabled.get()) {
                addDatapack(event, "star_blessing");
            }
            if (MainConfig.busyBeeEnabled.get()) {
                addDatapack(event, "busy_bee");
            }
        }
    }

    /**
     * Adds one pack to the event under a fixed namespace; packName must be a valid resource path:
     * lowercase, with no spaces.
     */
    private static void addDatapack(AddPackFindersEvent event, String packName) {
    	// Example: "busy_bee" gives the id dream_enchantment:packs/busy_bee, which points at that
    	// folder inside the mod's own resources.
    	ResourceLocation packId = ResourceLocation.fromNamespaceAndPath("dream_enchantment", "packs/" + packName);
        // A literal, untranslated title, for example "Dream Enchantment - busy_bee".
        Component title = Component.literal("Dream Enchantment - " + packName);
        // The true flag marks the pack as always active, so it cannot be switched off in the pack
        // list. Pack.Position.TOP places it above other packs, so its files win over files at the
        // same path in lower packs.
        event.addPackFinders(packId, PackType.SERVER_DATA, title, PackSource.WORLD, true, Pack.Position.TOP);
    }
}
