// Stand-in for NeoForge's net.neoforged.fml.config.IConfigSpec: a config's layout, loaded from its file.
package net.neoforged.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
    /** Reads the file, writes in what it lacks, and keeps the values. */
    void load(Path file);
}
