/*
 * Starts one game for the whole test run on first use. The config is deleted first so the mod
 * writes its defaults, and the title screen is clicked through into the world. The helpers then
 * send raw key and mouse events and run ticks and frames on that shared client.
 */
package dev.brideza;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.MinecraftClient;
import net.minecraft.client.main.Main;

/** The stand-in game with the mod, started once as Main starts it, in the world; and its input. */
final class Game {
    static final Path CONFIG = Path.of("run/config/brideza.json");
    private static MinecraftClient client;

    private Game() {
    }

    static MinecraftClient client() {
        if (client == null) {
            try {
                Files.deleteIfExists(CONFIG);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            client = Main.start(new String[]{"--world", "../stubs/world.json"});
            render();
            click(240, 140, 0); // the title screen's button
        }
        return client;
    }

    /**
     * Sends a press and then a release, so the key is not held afterwards but still counts as one
     * press.
     */
    static void key(int code) {
        client.keyboard.onKey(1L, code, 0, 1, 0);
        client.keyboard.onKey(1L, code, 0, 0, 0);
    }

    /** Position in GUI pixels. */
    static void move(double x, double y) {
        // Cursor events take window pixels at twice the GUI scale, so GUI point (240, 100) becomes
        // (480, 200).
        client.mouse.onCursorPos(1L, x * 2, y * 2);
    }

    static void click(double x, double y, int button) {
        move(x, y);
        client.mouse.onMouseButton(1L, button, 1, 0);
        client.mouse.onMouseButton(1L, button, 0, 0);
    }

    static void tick(int n) {
        for (int i = 0; i < n; i++) {
            client.tick();
        }
    }

    static void render() {
        client.render(0.5f);
    }

    static String configText() throws IOException {
        return Files.readString(CONFIG);
    }
}
