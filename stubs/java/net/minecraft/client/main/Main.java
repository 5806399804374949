/*
 * Stand-in for Minecraft's client main class: --gameDir DIR (default run) and --world FILE
 * (default stubs/world.json), then the game loop until the game quits.
 */
package net.minecraft.client.main;

import java.io.File;
import java.nio.file.Path;

import net.minecraft.client.MinecraftClient;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) {
        start(args).run();
        System.exit(0);
    }

    /** Makes the client from the arguments, which starts the mods, without running the loop. */
    public static MinecraftClient start(String[] args) {
        File gameDir = new File("run");
        Path world = Path.of("stubs/world.json");
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = new File(args[i + 1]);
                case "--world" -> world = Path.of(args[i + 1]);
                // Unknown options fail here; Minecraft's main ignores options it does not know.
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        return new MinecraftClient(gameDir, world);
    }
}
