// Stand-in for NeoForge's net.neoforged.fml.ModContainer: a loaded mod; its configs are read as they are registered.
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.Locale;

import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public abstract class ModContainer {
    private final String modId;
    private final Path configDir;

    protected ModContainer(String modId, Path configDir) {
        this.modId = modId;
        this.configDir = configDir;
    }

    /** The file is config/<modid>-<type>.toml, e.g. dream_enchantment-common.toml. */
    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        spec.load(configDir.resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }
}
