/*
 * Lets the user drag HUD modules to new screen positions, snapping them to the screen edges and
 * centre lines. Each frame, render caches the screen size, draws the HUD in edit mode, and draws
 * an outline and a close button over every rectangle in the HUD bounds map. mouseClicked checks
 * the close buttons first, then either hides the module under the cursor or starts a drag.
 * mouseDragged writes snapped and clamped coordinates into the dragged module's state, and
 * mouseReleased ends the drag. Snapping uses the width and height cached by render, so render must
 * run before any drag.
 */
package dev.brideza.screen;

import dev.brideza.Draw;
import dev.brideza.Gfx;
import dev.brideza.BrideZa;
import dev.brideza.Platform;
import dev.brideza.hud.HudModule;

/**
 * Verschieben der HUD-Module per Drag &amp; Drop, mit Einrasten an Mitte und Rändern.
 */
public class HudEditorScreen extends GlassScreen {
    /**
     * Snap distance in pixels: a left edge at x = 3 is pulled to 0, but one at x = 4 is not.
     */
    private static final int SNAP = 4;

    private final GlassScreen parent;
    /**
     * The module being moved, or null when no drag is active; render also treats it as hovered.
     */
    private HudModule dragging;
    /**
     * Cursor offset from the module's top-left corner at press time, so the module does not jump
     * under the pointer when the drag starts.
     */
    private double offX;
    private double offY;
    /**
     * Set only when the centre snap fires; null hides the blue guide line.
     */
    private Integer guideX;
    private Integer guideY;
    /**
     * Cached by render and read by mouseDragged; both stay 0 until the first frame.
     */
    private int width;
    private int height;

    public HudEditorScreen(GlassScreen parent) {
        this.parent = parent;
    }

    @Override
    public boolean blurredBackground() {
        return !Platform.get().inWorld();
    }

    @Override
    public void render(Gfx g, int mx, int my, float delta) {
        width = g.width();
        height = g.height();

        // Abdunkeln nur mit Welt dahinter.
        if (Platform.get().inWorld()) {
            g.fill(0, 0, width, height, 0x40000000);
        }

        // Mittellinien + eingerastete Hilfslinien.
        g.fill(width / 2, 0, width / 2 + 1, height, 0x18FFFFFF);
        g.fill(0, height / 2, width, height / 2 + 1, 0x18FFFFFF);
        if (guideX != null) {
            g.fill(guideX, 0, guideX + 1, height, 0xAA0A84FF);
        }
        if (guideY != null) {
            g.fill(0, guideY, width, guideY + 1, 0xAA0A84FF);
        }

        BrideZa.hud.render(g, true);

        int accent = BrideZa.config.accentColor();
        for (var e : BrideZa.hud.bounds.entrySet()) {
            int[] b = e.getValue();
            // Zero-width or zero-height modules get no outline or close button.
            if (b[2] == 0 || b[3] == 0) {
                continue; // Modul ohne Fläche
            }
            boolean hover = e.getKey() == dragging
                    || (mx >= b[0] && mx < b[0] + b[2] && my >= b[1] && my < b[1] + b[3]);
            outline(g, b[0] - 1, b[1] - 1, b[0] + b[2] + 1, b[1] + b[3] + 1, hover ? accent : 0x66FFFFFF);

            // Schließen-Knopf (×) oben rechts: blendet das Modul aus.
            int cx = b[0] + b[2] - 4;
            int cy = b[1] - 4;
            Draw.roundRect(g, cx - 1, cy - 1, cx + 9, cy + 9, 4, hover ? 0xFFC9604F : 0xCC3A3A40);
            g.text("×", cx + 1, cy, 0xFFFFFFFF, false);

            if (hover) {
                // The name goes above the module unless that would leave the screen. For example,
                // with b[1] = 5 it goes below, at b[1] + b[3] + 2.
                g.text(e.getKey().name, b[0], b[1] - 10 < 0 ? b[1] + b[3] + 2 : b[1] - 10, 0xFFFFFFFF, true);
            }
        }

        String hint = "Ziehen: verschieben  ·  Rechtsklick: ausblenden  ·  R: Standard  ·  Esc: Fertig";
        float hs = 0.75f;
        // The panel width after the 0.75 scale, used to centre the scaled hint horizontally.
        int w = Math.round((g.textWidth(hint) + 16) * hs);
        g.push();
        g.translate((width - w) / 2f, height / 2f + 24);
        g.scale(hs);
        Draw.glassPanel(g, 0, 0, g.textWidth(hint) + 16, 16, 8, 0xAA1C1E26);
        g.text(hint, 8, 4, 0xFFEDEDF2, false);
        g.pop();
    }

    /**
     * Draws four 1-pixel strips along the inside edges of the rectangle x1..x2, y1..y2.
     */
    private static void outline(Gfx g, int x1, int y1, int x2, int y2, int c) {
        g.fill(x1, y1, x2, y1 + 1, c);
        g.fill(x1, y2 - 1, x2, y2, c);
        g.fill(x1, y1, x1 + 1, y2, c);
        g.fill(x2 - 1, y1, x2, y2, c);
    }

    /**
     * Returns the first module in map iteration order whose bounds contain the point, so that
     * order decides overlaps.
     */
    private HudModule at(double mx, double my) {
        for (var e : BrideZa.hud.bounds.entrySet()) {
            int[] b = e.getValue();
            if (mx >= b[0] && mx < b[0] + b[2] && my >= b[1] && my < b[1] + b[3]) {
                return e.getKey();
            }
        }
        return null;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Schließen-Knopf zuerst prüfen (hat Vorrang vor dem Ziehen).
        for (var e : BrideZa.hud.bounds.entrySet()) {
            int[] b = e.getValue();
            int cx = b[0] + b[2] - 4;
            int cy = b[1] - 4;
            // b[2] > 0 skips modules with no area, which have no visible button.
            if (button == 0 && b[2] > 0 && mx >= cx - 1 && mx < cx + 9 && my >= cy - 1 && my < cy + 9) {
                e.getKey().state().enabled = false;
                BrideZa.config.save();
                return true;
            }
        }
        HudModule m = at(mx, my);
        if (m == null) {
            return false;
        }
        if (button == 1) { // Rechtsklick blendet das Modul aus.
            m.state().enabled = false;
            BrideZa.config.save();
            return true;
        }
        int[] b = BrideZa.hud.bounds.get(m);
        dragging = m;
        // Stores where inside the module the press landed.
        offX = mx - b[0];
        offY = my - b[1];
        return true;
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button) {
        if (dragging == null) {
            return false;
        }
        int[] b = BrideZa.hud.bounds.get(dragging);
        if (b == null) {
            return true;
        }
        // New top-left position is the cursor minus the press offset.
        int x = (int) Math.round(mx - offX);
        int y = (int) Math.round(my - offY);

        guideX = null;
        guideY = null;
        // Horizontal: links / rechts / Mitte.
        if (Math.abs(x) < SNAP) {
            x = 0;
        }
        if (Math.abs((x + b[2]) - width) < SNAP) {
            x = width - b[2];
        }
        // The centre check runs last, so it overrides an edge snap. With width 400, b[2] = 50 and
        // x = 173, the centre is 198, which is within 2 of 200, so x becomes 175 and the guide
        // goes to 200.
        if (Math.abs((x + b[2] / 2) - width / 2) < SNAP) {
            x = width / 2 - b[2] / 2;
            guideX = width / 2;
        }
        // Vertikal: oben / unten / Mitte.
        if (Math.abs(y) < SNAP) {
            y = 0;
        }
        if (Math.abs((y + b[3]) - height) < SNAP) {
            y = height - b[3];
        }
        if (Math.abs((y + b[3] / 2) - height / 2) < SNAP) {
            y = height / 2 - b[3] / 2;
            guideY = height / 2;
        }
        var st = dragging.state();
        // Clamping keeps the module on screen; a module wider than the screen ends up at 0.
        st.x = Math.max(0, Math.min(x, width - b[2]));
        st.y = Math.max(0, Math.min(y, height - b[3]));
        return true;
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        if (dragging == null) {
            return false;
        }
        dragging = null;
        guideX = null;
        guideY = null;
        BrideZa.config.save();
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, boolean menuKey) {
        // Clears every module's coordinates back to null, which the hint labels as the default
        // position.
        if (keyCode == Platform.get().keyR()) {
            for (HudModule m : BrideZa.hud.modules) {
                m.state().x = null;
                m.state().y = null;
            }
            BrideZa.config.save();
            return true;
        }
        return false;
    }

    @Override
    public void onClose() {
        BrideZa.config.save();
    }

    /**
     * Exposes the screen this editor was opened from.
     */
    public GlassScreen parent() {
        return parent;
    }
}
