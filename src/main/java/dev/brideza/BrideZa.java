package dev.brideza;

import dev.brideza.features.Features;
import dev.brideza.features.Stats;
import dev.brideza.hud.Hud;
import dev.brideza.hud.HudModule;
import dev.brideza.screen.HudEditorScreen;
import dev.brideza.screen.MenuScreen;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Transparent client core. Builds the HUD modules, manages
 * configuration and coordinates features and screens.
 * Everything here is platform-agnostic — the specifics live in
 * {@link Platform}.
 */
public final class BrideZa {
    public static final Logger LOG = LoggerFactory.getLogger("BrideZa");

    public static Config config;
    public static Hud hud;

    /** Menu module entry: id, display name, default status, whether it is a HUD module. */
    public record Entry(String id, String name, boolean defaultOn, boolean hud) {
    }

    public static final List<Entry> ENTRIES = new ArrayList<>();

    private BrideZa() {
    }

    /**
     * Must run once before tick or renderHud, because both read config and hud. A second call
     * would append every entry to ENTRIES again.
     */
    public static void init(Platform platform) {
        Platform.set(platform);
        config = Config.load();
        hud = new Hud();
        // ENTRIES holds the HUD modules first, in hud.modules order, and then the feature toggles.
        for (HudModule m : hud.modules) {
            ENTRIES.add(new Entry(m.id, m.name, m.defaultOn, true));
        }
        ENTRIES.add(new Entry("zoom", "Zoom", true, false));
        ENTRIES.add(new Entry("fullbright", "Fullbright", false, false));
        ENTRIES.add(new Entry("togglesprint", "Toggle Sprint", true, false));
        ENTRIES.add(new Entry("nohurtcam", "Kein Wackeln", false, false));
        // Gives every entry a config state. Saved states are kept, and the save below writes any
        // newly added ids to disk.
        for (Entry e : ENTRIES) {
            config.module(e.id(), e.defaultOn());
        }
        config.save();
        LOG.info("Glass Client geladen ({} HUD-Module)", hud.modules.size());
    }

    /** Per-tick processing: input handling, features and self-test. */
    public static void tick(int menuPresses, boolean zoomDown, int sprintPresses) {
        Platform p = Platform.get();
        // Several presses in one tick open the menu only once, and nothing opens while any screen
        // is already open.
        if (menuPresses > 0 && !p.screenOpen()) {
            p.open(new MenuScreen());
        }
        Features.tick(zoomDown, sprintPresses);
        Stats.tick();

        if (SELFTEST) {
            selfTest(p);
        }
    }

    /** Per-frame HUD rendering, skipped while the editor is open. */
    public static void renderHud(Gfx g, boolean editorOpen) {
        if (editorOpen) {
            return;
        }
        hud.render(g, false);
    }

    // --- Self-test (only active with -Dbrideza.selftest) ---
    private static final boolean SELFTEST = Boolean.getBoolean("brideza.selftest");
    /**
     * Counts ticks since the self-test started.
     */
    private static int testTicks;

    private static void selfTest(Platform p) {
        // The count starts only once the title screen or some screen is showing. After that it
        // advances on every tick.
        if (testTicks == 0 && !p.onTitleScreen() && !p.screenOpen()) {
            return; // Wait for the title screen or an open screen.
        }
        testTicks++;
        // Each screen gets 40 ticks before its screenshot. The ModMenu steps are skipped when it
        // is absent, and the game quits at tick 220.
        switch (testTicks) {
            case 60:
                p.open(new MenuScreen());
                break;
            case 100:
                p.screenshot("glass_menu.png");
                break;
            case 110:
                p.open(new HudEditorScreen(null));
                break;
            case 150:
                p.screenshot("glass_hud.png");
                break;
            case 160:
                if (p.modMenuAvailable()) {
                    p.openModMenu();
                }
                break;
            case 200:
                if (p.modMenuAvailable()) {
                    p.screenshot("glass_mods.png");
                }
                break;
            case 220:
                LOG.info("Glass Client Selbsttest fertig");
                p.quit();
                break;
            default:
                break;
        }
    }
}
