package dev.brideza.screen;

import dev.brideza.Gfx;

/**
 * A platform-neutral screen; the adapter shows it in a game screen and hands on its events.
 * Handlers return true when they used the event.
 */
public abstract class GlassScreen {
    public abstract void render(Gfx g, int mx, int my, float delta);

    public boolean mouseClicked(double mx, double my, int button) {
        // False lets the host pass the event on.
        return false;
    }

    public boolean mouseDragged(double mx, double my, int button) {
        return false;
    }

    public boolean mouseReleased(double mx, double my, int button) {
        return false;
    }

    /** menuKey tells whether the key is the one bound to the menu. */
    public boolean keyPressed(int keyCode, boolean menuKey) {
        // False lets the host fall back to the base screen keys, so Esc still closes.
        return false;
    }

    /** Runs when the screen is closed with Esc. */
    public void onClose() {
    }

    /** Whether the game behind the screen is dimmed. */
    public boolean blurredBackground() {
        // Dimmed by default; screens that want the game visible override this.
        return true;
    }
}
