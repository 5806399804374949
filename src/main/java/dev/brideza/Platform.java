package dev.brideza;

import dev.brideza.screen.GlassScreen;

import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Everything Minecraft-specific that the shared Glass Client code
 * needs; an implementation of this interface is the platform adapter.
 */
public interface Platform {
    enum Key {
        UP, LEFT, DOWN, RIGHT, JUMP, ATTACK, USE
    }

    /** A stack in the equipment module, with the raw stack for the item icon. */
    record ItemLine(Object stack, int damage, int maxDamage, int count, String name) {
    }

    /** An active effect in the effect module. */
    record EffectLine(Object effect, String name, String time) {
    }

    // --- World queries for the HUD ---
    boolean inWorld();

    int fps();

    String ping();

    String server();

    /** Block coordinates as [x, y, z]. */
    int[] blockPos();

    String biome();

    float yaw();

    /** Horizontal position as [x, z], or null when unavailable. */
    double[] position();

    List<ItemLine> equipment(boolean heldEnabled);

    List<EffectLine> effects(boolean withIcons);

    boolean keyDown(Key key);

    String keyLabel(Key key);

    boolean hudHidden();

    /**
     * The value -1 means the light level or day time is unavailable; an adapter that can read them
     * overrides these.
     */
    default int lightLevel() {
        return -1;
    }

    default long dayTime() {
        return -1L;
    }

    /**
     * Default key code for R; an adapter may override it.
     */
    default int keyR() {
        return 82;
    }

    // --- Screens ---
    boolean screenOpen();

    boolean onTitleScreen();

    void open(GlassScreen screen);

    void close(GlassScreen screen);

    // --- Settings ---
    boolean smoothCamera();

    void smoothCamera(boolean on);

    // --- Misc ---
    void sprintDown(boolean down);

    boolean sprintPhysicallyDown();

    void actionBar(String text);

    void screenshot(String fileName);

    void quit();

    /** Whether ModMenu is present. */
    default boolean modMenuAvailable() {
        // Looks for the Fabric mod id "modmenu". openModMenu does nothing unless the adapter
        // overrides it.
        return FabricLoader.getInstance().isModLoaded("modmenu");
    }

    default void openModMenu() {
    }

    /**
     * Returns null until set is called; BrideZa.init calls set before anything else.
     */
    static Platform get() {
        return Holder.instance;
    }

    static void set(Platform p) {
        Holder.instance = p;
    }

    /**
     * Interface fields are implicitly final, so the mutable instance lives in this nested class.
     */
    final class Holder {
        private static Platform instance;

        private Holder() {
        }
    }
}
