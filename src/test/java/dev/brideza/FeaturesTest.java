/*
 * Drives the shared game through its own input and render calls to check the features hooked in by
 * the mixins. These are zoom's field of view and wheel handling, fullbright gamma, the cancelled
 * hurt tilt, and clicks per second per button. Tests that enable a module switch it off again at
 * the end, because every test uses the same game.
 */
package dev.brideza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.brideza.features.Stats;

import net.minecraft.client.MinecraftClient;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Zoom, fullbright, "Kein Wackeln" and CPS, through the mixins in the stand-in game. */
class FeaturesTest {
    private final MinecraftClient client = Game.client();

    @BeforeEach
    void closeScreens() {
        client.setScreen(null);
    }

    /** The FOV once the zoom animation has settled. */
    private double fov() {
        // The 40 renders are the count relied on for the animation to finish. Fewer renders could
        // read a value midway.
        for (int i = 0; i < 40; i++) {
            Game.render();
        }
        return client.gameRenderer.fov;
    }

    @Test
    void zoomNarrowsFovAndTakesTheWheel() {
        // The key is pressed without a release, so zoom stays held. The tick then passes that held
        // state to the core.
        client.keyboard.onKey(1L, 67, 0, 1, 0);
        Game.tick(1);
        assertTrue(client.options.smoothCameraEnabled);
        // A base FOV of 70 at zoom level 4 gives 17.5. One wheel step raises the divisor to 4.6,
        // which gives about 15.2.
        assertEquals(70 / 4.0, fov(), 0.001);
        int slot = client.player.getInventory().selectedSlot;
        client.mouse.onMouseScroll(1L, 0, 1);
        assertEquals(70 / 4.6, fov(), 0.001);
        // The slot stays put because the zoom consumed the scroll.
        assertEquals(slot, client.player.getInventory().selectedSlot);

        client.keyboard.onKey(1L, 67, 0, 0, 0);
        Game.tick(1);
        assertFalse(client.options.smoothCameraEnabled);
        assertEquals(70, fov(), 0.001);
        client.mouse.onMouseScroll(1L, 0, 1);
        // After the key is released, the same scroll reaches the game again and changes the slot.
        assertNotEquals(slot, client.player.getInventory().selectedSlot);
    }

    @Test
    void fullbrightRaisesGamma() {
        Game.render();
        assertEquals(0.5, client.gameRenderer.gamma);
        BrideZa.config.module("fullbright", false).enabled = true;
        Game.render();
        assertEquals(16.0, client.gameRenderer.gamma);
        BrideZa.config.module("fullbright", false).enabled = false;
    }

    @Test
    void keinWackelnCancelsHurtTilt() {
        Game.key(72);
        Game.tick(1);
        Game.render();
        assertNotEquals(0f, client.gameRenderer.hurtTilt);
        BrideZa.config.module("nohurtcam", false).enabled = true;
        Game.key(72);
        Game.tick(1);
        Game.render();
        assertEquals(0f, client.gameRenderer.hurtTilt);
        BrideZa.config.module("nohurtcam", false).enabled = false;
    }

    @Test
    void clicksCountPerButton() throws InterruptedException {
        Thread.sleep(1100); // earlier clicks leave the one-second window
        for (int i = 0; i < 3; i++) {
            Game.click(240, 100, 0);
        }
        Game.click(240, 100, 1);
        // Clicks are counted separately for each button index: three on button 0 and one on button
        // 1.
        assertEquals(3, Stats.cps(0));
        assertEquals(1, Stats.cps(1));
    }
}
