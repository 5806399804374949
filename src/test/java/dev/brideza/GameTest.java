/*
 * Exercises the mod end to end in the shared game. It covers the config written at start, HUD
 * layout and hiding, the menu's tiles, accent swatch and scale button, and the HUD editor's drag,
 * snap, hide and reset. It also covers the ModMenu button, the sprint toggle, the speed reading,
 * and a self-test run in a separate JVM. Clicks are aimed by recomputing the menu's layout for a
 * 480 by 270 GUI. Each test starts with no screen open.
 */
package dev.brideza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.gui.ModsScreen;

import dev.brideza.features.Stats;
import dev.brideza.fabric.GlassHostScreen;
import dev.brideza.hud.HudModule;
import dev.brideza.screen.HudEditorScreen;
import dev.brideza.screen.MenuScreen;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.MinecraftClient;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The jobs of the mod's start, through the entrypoint as the stand-in game loads it. */
class GameTest {
    /** The menu's layout at 480x270: scale k and the panel's corner. */
    private static final double K = Math.min(468.0 / 462, 258.0 / 350);
    /**
     * The unscaled 462 by 350 panel is centred on the 480 by 270 screen. That gives PX = (480 -
     * 462) / 2 = 9 and PY = (270 - 350) / 2 = -40, which is why PY is negative.
     */
    private static final int PX = 9;
    private static final int PY = -40;

    private final MinecraftClient client = Game.client();

    @BeforeEach
    void closeScreens() {
        client.setScreen(null);
    }

    /** Clicks a point of the menu's unscaled layout. */
    private static void clickMenu(int x, int y) {
        // Scales about the screen centre (240, 135). With K = 258 / 350, about 0.737, the layout
        // point (9, -40) lands near (69.7, 6.0).
        Game.click((x - 240) * K + 240, (y - 135) * K + 135, 0);
    }

    /** Clicks the i-th of the menu's bottom buttons: HUD bearbeiten, (Mods,) Fertig. */
    private static void clickButton(int i) {
        // The button count depends on whether ModMenu is available, and the widths change with it.
        // Three buttons give bw = (462 - 28 - 12) / 3 = 140, and two give (462 - 28 - 6) / 2 =
        // 214.
        int n = Platform.get().modMenuAvailable() ? 3 : 2;
        int bw = (462 - 28 - 6 * (n - 1)) / n;
        // A negative i counts from the end, so -1 is the last button. The click lands at the
        // button's horizontal centre, 11 pixels below the row top at 308.
        clickMenu(PX + 14 + (i < 0 ? n + i : i) * (bw + 6) + bw / 2, PY + 308 + 11);
    }

    private static HudModule module(String id) {
        // orElseThrow makes a wrong id fail the test at once.
        return BrideZa.hud.modules.stream().filter(m -> m.id.equals(id)).findFirst().orElseThrow();
    }

    private MenuScreen openMenu() throws InterruptedException {
        Game.key(344);
        Game.tick(1);
        // The casts fail the test if the key did not open a MenuScreen inside a host.
        MenuScreen menu = (MenuScreen) ((GlassHostScreen) client.currentScreen).glass;
        Thread.sleep(250); // the opening animation
        Game.render();
        return menu;
    }

    private Object glass() {
        // Unwraps the host so tests can compare core screens and plain Minecraft screens in the
        // same way.
        return client.currentScreen instanceof GlassHostScreen host ? host.glass : client.currentScreen;
    }

    @Test
    void startWritesAllEntries() throws Exception {
        // There are 18 registered entries, and the config written at start has one module entry
        // for each.
        assertEquals(18, BrideZa.ENTRIES.size());
        assertEquals(18, JsonParser.parseString(Game.configText()).getAsJsonObject().getAsJsonObject("modules").size());
    }

    @Test
    void hudStacksEnabledModulesAndF1HidesThem() {
        Game.render();
        int[] fps = BrideZa.hud.bounds.get(module("fps"));
        int[] cps = BrideZa.hud.bounds.get(module("cps"));
        assertEquals(4, fps[0]);
        // Modules stack downward with 3 pixels between them. The next top is the previous top plus
        // its height plus 3.
        assertEquals(fps[1] + fps[3] + 3, cps[1]);
        // The armor module is right-aligned with a 4-pixel margin, mirroring fps at x = 4.
        assertEquals(480 - 4, BrideZa.hud.bounds.get(module("armor"))[0] + BrideZa.hud.bounds.get(module("armor"))[2]);
        assertFalse(BrideZa.hud.bounds.containsKey(module("ping")));
        // Framebuffer pixels are at twice the GUI scale, so x = 480 is the screen's middle row
        // position and serves as background. The second pixel lies just inside the fps box.
        int background = client.getFramebuffer().image.getRGB(480, 100);
        assertNotEquals(background, client.getFramebuffer().image.getRGB(2 * fps[0] + 4, 2 * fps[1] + 10));
        Game.key(290);
        Game.render();
        assertEquals(background, client.getFramebuffer().image.getRGB(2 * fps[0] + 4, 2 * fps[1] + 10));
        // The second press shows the HUD again for later tests.
        Game.key(290);
    }

    @Test
    void menuTogglesAccentScaleAndCloses() throws Exception {
        openMenu();
        boolean fps = BrideZa.config.enabled("fps");
        // Clicking a tile toggles its module, so the new state must be the opposite of the old
        // one.
        clickMenu(PX + 14 + 52, PY + 46 + 20); // the first tile
        assertEquals(!fps, BrideZa.config.enabled("fps"));
        clickMenu(PX + 14 + 36 + 8 + 18 + 6, PY + 46 + 5 * 46 + 6 + 7); // the second swatch
        assertEquals("#4D7EA8", BrideZa.config.accent);
        float scale = BrideZa.config.scale;
        clickMenu(PX + 462 - 14 - 8, PY + 282 + 8); // +
        // Each click adds 0.1 to the scale, but the scale stays at most 2.
        assertEquals(Math.min(2f, scale + 0.1f), BrideZa.config.scale, 0.001f);
        // Changes are written to the file at once, while the menu is still open.
        assertTrue(Game.configText().contains("#4D7EA8"));
        clickButton(-1); // Fertig
        assertNull(client.currentScreen);
        openMenu();
        // Pressing the menu key while the menu is open closes it.
        Game.key(344);
        assertNull(client.currentScreen);
        BrideZa.config.module("fps", true).enabled = true;
        BrideZa.config.scale = 1f;
    }

    @Test
    void editorDragsSnapsHidesAndResets() throws Exception {
        MenuScreen menu = openMenu();
        clickButton(0); // HUD bearbeiten
        assertInstanceOf(HudEditorScreen.class, glass());
        Game.render();
        HudModule fps = module("fps");
        int[] b = BrideZa.hud.bounds.get(fps);
        Game.move(b[0] + 2, b[1] + 2);
        client.mouse.onMouseButton(1L, 0, 1, 0);
        // The mouse was pressed 2 pixels inside the box. This aims the left edge 2 pixels right of
        // the centred spot, and the drop snaps x to exactly 240 - width / 2.
        Game.move(240 - b[2] / 2.0 + 2 + 2, 100); // 2 px off the centre: snaps
        client.mouse.onMouseButton(1L, 0, 0, 0);
        assertEquals(240 - b[2] / 2, fps.state().x);
        // The y value is not snapped here: the mouse at 100, minus the 2-pixel grab offset, gives
        // 98.
        assertEquals(98, fps.state().y);
        assertTrue(Game.configText().contains("\"x\": " + fps.state().x));
        Game.render();
        int[] cps = BrideZa.hud.bounds.get(module("cps"));
        // Right-clicking a module in the editor disables it.
        Game.click(cps[0] + 2, cps[1] + 2, 1);
        assertFalse(BrideZa.config.enabled("cps"));
        // This key clears the saved position and leaves x null.
        Game.key(82);
        assertNull(fps.state().x);
        // Esc returns to the exact menu instance the editor was opened from.
        Game.key(256);
        assertEquals(menu, glass());
        module("cps").state().enabled = true;
    }

    @Test
    void modsButtonOpensModMenu() throws Exception {
        MenuScreen menu = openMenu();
        clickButton(1); // Mods
        assertInstanceOf(ModsScreen.class, client.currentScreen);
        // Esc on the mods screen returns to the menu it covered.
        Game.key(256);
        assertEquals(menu, glass());
    }

    @Test
    void sprintKeyTogglesSprint() {
        // Each press flips sprint. The test checks that the two states differ rather than which
        // came first, because earlier tests may have left sprint either way.
        Game.key(341);
        Game.tick(1);
        String first = client.inGameHud.getOverlayMessage().getString();
        boolean firstHeld = client.options.keySprint.isPressed();
        Game.key(341);
        Game.tick(1);
        assertNotEquals(first, client.inGameHud.getOverlayMessage().getString());
        assertNotEquals(firstHeld, client.options.keySprint.isPressed());
        assertEquals(client.options.keySprint.isPressed() ? "Sprint §aan" : "Sprint §caus",
                client.inGameHud.getOverlayMessage().getString());
    }

    @Test
    void speedFollowsMovement() {
        Game.tick(1);
        // Makes sure sprint is on, so the expected speed is the sprinting one.
        if (!client.options.keySprint.isPressed()) {
            Game.key(341);
        }
        client.keyboard.onKey(1L, 87, 0, 1, 0);
        Game.tick(40);
        // After 40 ticks of forward movement, the speed must be near 5.612, within 0.01.
        assertEquals(5.612, Stats.speed(), 0.01);
        client.keyboard.onKey(1L, 87, 0, 0, 0);
        Game.tick(40);
        // Forty ticks after release, the speed must have fallen to zero.
        assertEquals(0, Stats.speed(), 0.01);
    }

    @Test
    void selfTestWritesScreenshotsAndQuits() throws Exception {
        File dir = Files.createTempDirectory(new File(".").toPath(), "selftest").toFile();
        // Runs Main in a new headless JVM with the same classpath, its own game folder and the
        // brideza.selftest property set.
        Process game = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
                "-Dbrideza.selftest=true", "-cp", System.getProperty("java.class.path"), Main.class.getName(),
                "--gameDir", dir.getPath()).inheritIO().start();
        try {
            // The run must end by itself within 60 seconds. destroyForcibly in the finally block
            // keeps a hung game from outliving the test.
            assertTrue(game.waitFor(60, TimeUnit.SECONDS));
        } finally {
            game.destroyForcibly();
        }
        assertEquals(0, game.exitValue());
        assertTrue(new File(dir, "screenshots/glass_menu.png").isFile());
        assertTrue(new File(dir, "screenshots/glass_hud.png").isFile());
        assertFalse(new File(dir, "screenshots/glass_mods.png").exists());
    }
}
