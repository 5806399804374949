/*
 * Lays out and draws every enabled module each frame, in list order, and records where each one
 * landed in bounds. Modules with a saved x and y keep that spot. The others stack down the left or
 * right edge or sit in the bottom-left corner, and all of them are clamped to the screen.
 */
package dev.brideza.hud;

import dev.brideza.Gfx;
import dev.brideza.BrideZa;
import dev.brideza.Platform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Positions the enabled modules. Additional modules stack below the corner element. */
public class Hud {

    public final List<HudModule> modules = Modules.all();

    /** Bounds in screen pixels, filled per frame. */
    public final Map<HudModule, int[]> bounds = new HashMap<>();

    public void render(Gfx g, boolean editor) {
        // In the editor the HUD still draws when the platform reports it hidden.
        if (!editor && Platform.get().hudHidden()) return;
        float s = BrideZa.config.scale;
        int sw = g.width(), sh = g.height();
        // These track the next free y on the left and right stacks. A module of height h pushes
        // its stack down by h + 3, so two 17 px modules at scale 1 sit at y 4 and y 24.
        int leftY = 4, rightY = 4;
        bounds.clear();

        for (HudModule m : modules) {
            var st = m.state();
            if (!st.enabled) continue;
            // The size is read before render runs, so it is the size the module set on its last
            // render; a module that resizes this frame is placed with its previous size.
            int w = Math.round(m.width() * s), h = Math.round(m.height() * s);
            int x, y;
            if (st.x != null && st.y != null) {
                x = st.x;
                y = st.y;
            } else {
                switch (m.anchor) {
                    case RIGHT -> {
                        x = sw - w - 4;
                        y = rightY;
                        if (h > 0) rightY += h + 3;
                    }
                    case BOTTOM_LEFT -> {
                        x = 4;
                        y = sh - h - 4;
                    }
                    default -> {
                        x = 4;
                        y = leftY;
                        if (h > 0) leftY += h + 3;
                    }
                }
            }
            // Stay fully on-screen
            x = Math.max(0, Math.min(x, sw - w));
            y = Math.max(0, Math.min(y, sh - h));
            g.push();
            g.translate(x, y);
            g.scale(s);
            m.render(g, editor);
            g.pop();
            // The entry holds x, y, width and height, with the size read after render so it
            // matches this frame's content.
            bounds.put(m, new int[]{x, y, Math.round(m.width() * s), Math.round(m.height() * s)});
        }
    }
}
