package dev.brideza.features;

import dev.brideza.BrideZa;
import dev.brideza.Platform;

/**
 * Feature logic: zoom (via FOV), fullbright and toggle sprint.
 * Camera/input access via Platform.
 */
public final class Features {
    private Features() {
    }

    private static double zoomLevel = 4.0;
    private static double zoomCurrent = 1.0;
    private static boolean smoothBefore;
    private static boolean zooming;
    private static boolean sprintToggled = true;

    public static void tick(boolean zoomDown, int sprintPresses) {
        Platform p = Platform.get();

        // Zoom: the FOV is divided, only while no screen is open.
        // Smooth camera is switched on during the zoom and restored afterwards.
        boolean wantZoom = BrideZa.config.enabled("zoom") && zoomDown && !p.screenOpen();
        // When zoom starts, this saves the smooth-camera setting and resets the level to 4x. When
        // zoom ends, the saved setting is restored. Opening a screen also ends zoom.
        if (wantZoom && !zooming) {
            smoothBefore = p.smoothCamera();
            p.smoothCamera(true);
            zoomLevel = 4.0;
        } else if (!wantZoom && zooming) {
            p.smoothCamera(smoothBefore);
        }
        zooming = wantZoom;

        // Toggle sprint: the key becomes a toggle.
        if (BrideZa.config.enabled("togglesprint")) {
            // Each press flips the state once, so two presses in one tick cancel out. Each press
            // still shows its own message.
            for (int i = 0; i < sprintPresses; i++) {
                sprintToggled = !sprintToggled;
                p.actionBar("Sprint " + (sprintToggled ? "§aan" : "§caus"));
            }
            // Holds sprint when it is toggled on and no screen is open, or whenever the key is
            // physically held.
            p.sprintDown(sprintToggled && !p.screenOpen() || p.sprintPhysicallyDown());
        }
    }

    /** Modifies the rendered FOV. */
    public static double applyZoom(double fov) {
        double target = zooming ? zoomLevel : 1.0;
        // Smooth animation into the zoom level.
        zoomCurrent += (target - zoomCurrent) * 0.25;
        if (Math.abs(zoomCurrent - target) < 0.01) {
            zoomCurrent = target;
        }
        // zoomCurrent never drops below 1.0, so the FOV is never widened and never divided by
        // zero.
        return fov / zoomCurrent;
    }

    /** Mouse wheel while zooming: adjust the zoom level instead of scrolling. */
    public static boolean onScroll(double amount) {
        if (!zooming || amount == 0) {
            return false;
        }
        // Each wheel step multiplies or divides the level by 1.15, kept within 1.5–50. Returning
        // true consumes the scroll.
        zoomLevel = Math.max(1.5, Math.min(50.0, zoomLevel * (amount > 0 ? 1.15 : 1.0 / 1.15)));
        return true;
    }

    /** Fullbright active? */
    public static boolean fullbright() {
        // The null check lets this be called before init has loaded the config.
        return BrideZa.config != null && BrideZa.config.enabled("fullbright");
    }

    /** "Kein Wackeln": suppress the camera shake when hurt. */
    public static boolean noHurtCam() {
        return BrideZa.config != null && BrideZa.config.enabled("nohurtcam");
    }
}
