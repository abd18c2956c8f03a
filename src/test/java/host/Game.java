/*
 * Starts the named loader through Launcher.start and wraps it in a Console, so a test can send
 * console commands and then look up entities in the launcher's level by id. While the commands
 * run, run swaps System.out for an in-memory stream, so their printed replies come back as one
 * string.
 */
package host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** Boots a loader's stand-in as the launcher does and plays console commands. */
public class Game {
    public final Launcher launcher;
    private final Console console;

    public Game(String loader, long seed, Path configDir) {
        launcher = Launcher.start(loader, seed, configDir);
        console = new Console(launcher);
    }

    public static Game forge() {
        return new Game("forge", 1, Path.of("target/config"));
    }

    /** Runs the commands and returns what they printed. */
    public String run(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) {
                console.run(line);
            }
        } finally {
            // Restored in finally so that a command that throws still leaves System.out as it was
            // for later tests.
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    public Entity entity(int id) {
        return launcher.level.entities().stream().filter(e -> e.getId() == id).findFirst().orElse(null);
    }

    public LivingEntity living(int id) {
        // An id with no entity gives null here, so health then throws NullPointerException.
        return (LivingEntity) entity(id);
    }

    public float health(int id) {
        return living(id).m_21223_();
    }
}
