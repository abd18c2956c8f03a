/*
 * Registers one creative tab that shows an enchanted book for each level of each enchantment in
 * the dream_enchantment namespace. The book list is built in displayItems from the live
 * enchantment registry, so enchantments whose data pack was not loaded do not show up. register
 * must be given the mod event bus, or the tab is never added.
 */
package com.ixvavan.dream_enchantment.init;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class DreamCreativeTabs {
    /**
     * The deferred register holds the tab entry until register hands it to the event bus.
     */
    private static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "dream_enchantment");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> DREAM_ENCHANTMENT = CREATIVE_MODE_TABS.register(
            "dream_enchantment",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.dream_enchantment"))
                    .icon(() -> new ItemStack(Items.ENCHANTED_BOOK))
                    .displayItems((parameters, output) -> {
			// Enchantments are data-driven, so they are looked up through the parameters' holders
			// rather than a static registry; lookupOrThrow fails if the enchantment registry is
			// absent.
			HolderLookup.RegistryLookup<Enchantment> enchantmentRegistry = parameters.holders().lookupOrThrow(Registries.ENCHANTMENT);
			enchantmentRegistry.listElements().forEach(holder -> {
				var key = holder.getKey();
				// The null check skips holders that have no key; the namespace check leaves out
				// vanilla enchantments and those of other mods.
				if (key != null && key.location().getNamespace().equals("dream_enchantment")) {
					int maxLevel = holder.value().getMaxLevel();
					// One book per level: a max level of 3 gives three books (I, II, III); a max
					// level of 0 gives none.
					for (int level = 1; level <= maxLevel; level++) {
						ItemStack bookStack = new ItemStack(Items.ENCHANTED_BOOK);
						bookStack.enchant(holder, level);
						output.accept(bookStack);
					}
				}
			});
                    })
                    .build()
    );

    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
