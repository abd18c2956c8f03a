/*
 * Entry point the loader builds for this mod: it registers the common config spec and passes the
 * mod event bus to the creative-tab registration.
 */
package com.ixvavan.dream_enchantment;

import com.ixvavan.dream_enchantment.config.MainConfig;
import com.ixvavan.dream_enchantment.init.DreamCreativeTabs;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

@Mod(DreamEnchantment.MODID)
public class DreamEnchantment {
    public static final String MODID = "dream_enchantment";

    /**
     * The loader supplies the mod event bus and container; neither is kept after this call.
     */
    public DreamEnchantment(IEventBus modEventBus, ModContainer modContainer) {

        // 注册配置文件
        modContainer.registerConfig(ModConfig.Type.COMMON, MainConfig.SPEC);

        // 注册创造模式标签页
        DreamCreativeTabs.register(modEventBus);
        
    }

}
