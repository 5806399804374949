/*
 * Shows a centred, animated panel of module toggle tiles, accent colour swatches, HUD scale
 * buttons and action buttons. render sizes the panel from the entry count, scales it down to fit
 * small windows around the screen centre, and passes mouse coordinates to draw mapped through
 * vx/vy into unscaled space. draw rebuilds the list of clickable rectangles every frame, and
 * mouseClicked tests the mapped click against that list. A click therefore only works against the
 * layout of the last rendered frame.
 */
package dev.brideza.screen;

import dev.brideza.Draw;
import dev.brideza.Gfx;
import dev.brideza.BrideZa;
import dev.brideza.Platform;

import java.util.ArrayList;
import java.util.List;

/**
 * Zentrales Modulmenü: mittiges Glas-Panel mit animiertem Öffnen. Auf kleinen
 * Fenstern wird es per Transform verkleinert; Mauskoordinaten werden entsprechend
 * zurückgerechnet, sodass die Klickflächen stimmen.
 */
public class MenuScreen extends GlassScreen {
    /**
     * Hex strings with a leading '#'; draw strips it for parsing and compares the full string
     * case-insensitively with the configured accent.
     */
    private static final String[] ACCENTS = {
        "#B8865B", "#4D7EA8", "#6C6FB0", "#9A78B0",
        "#C7707A", "#D9A441", "#6E9E78", "#5FA3A8"
    };

    private static final int COLS = 4;
    private static final int TILE_W = 104;
    private static final int TILE_H = 40;
    private static final int GAP = 6;

    /**
     * A clickable rectangle in unscaled menu coordinates; the left and top edges are inclusive,
     * the right and bottom edges exclusive.
     */
    private record Hit(int x, int y, int w, int h, Runnable action) {
        boolean contains(double mx, double my) {
            return mx >= x && mx < x + w && my >= y && my < y + h;
        }
    }

    /**
     * Start time of the open animation, fixed when the screen is created.
     */
    private final long openedAt = System.currentTimeMillis();
    private final List<Hit> hits = new ArrayList<>();
    /**
     * Set in render and read by vx/vy, so clicks use the previous frame's scale.
     */
    private float menuScale = 1f;
    private int width;
    private int height;

    /**
     * Inverse of the render transform (scale menuScale about the screen centre); with width 400 and
     * menuScale 0.5, raw 150 maps to 100.
     */
    private double vx(double mx) {
        return (mx - width / 2.0) / menuScale + width / 2.0;
    }

    /**
     * Vertical counterpart of vx.
     */
    private double vy(double my) {
        return (my - height / 2.0) / menuScale + height / 2.0;
    }

    @Override
    public void render(Gfx g, int rawX, int rawY, float delta) {
        width = g.width();
        height = g.height();
        // Cleared so rectangles from the previous layout cannot catch clicks.
        hits.clear();

        // Ceiling division: 9 entries give (9 + 3) / 4 = 3 rows.
        int rows = (BrideZa.ENTRIES.size() + COLS - 1) / COLS;
        // Idealgröße: Kachelraster plus Innenabstand, Kopf und Fuß.
        int needW = COLS * TILE_W + (COLS - 1) * GAP + 28;
        // Rows are spaced TILE_H + GAP, matching the grid spacing in draw.
        int needH = 46 + rows * (TILE_H + GAP) + 74;
        // Nie über 100 % skalieren; nur verkleinern, wenn der Bildschirm zu klein ist.
        menuScale = Math.min(1f, Math.min((width - 12f) / needW, (height - 12f) / needH));

        // Translate, scale, translate back scales about the centre; vx/vy undo this for the mouse
        // so hover and hits line up.
        g.push();
        g.translate(width / 2f, height / 2f);
        g.scale(menuScale);
        g.translate(-width / 2f, -height / 2f);
        draw(g, (int) vx(rawX), (int) vy(rawY), rows, needW, needH);
        g.pop();
    }

    private void draw(Gfx g, int mx, int my, int rows, int pw, int ph) {
        // t runs from 0 to 1 over 220 ms. At t = 0.5, ease = 0.875, so the panel sits round(0.125
        // × 16) = 2 px low.
        float t = Math.min(1f, (System.currentTimeMillis() - openedAt) / 220f);
        float ease = 1f - (float) Math.pow(1f - t, 3); // easeOutCubic

        // The panel is centred using the unscaled ideal size; the transform does the shrinking.
        int px = (width - pw) / 2;
        int py = (height - ph) / 2 + Math.round((1f - ease) * 16f); // Fade + leichtes Hochfahren
        int accent = BrideZa.config.accentColor();
        int alpha = Math.round(ease * 255f);

        // Panel-Glas (0xRRGGBB tönen, Alpha wird vorn angesetzt).
        Draw.glassPanel(g, px, py, px + pw, py + ph, 10, Draw.withAlpha(0x1C1E26, Math.round(alpha * 0.78f)));
        // Returning early also registers no hits, so clicks during the first frames of the fade do
        // nothing.
        if (alpha < 40) {
            return; // zu transparent für Text
        }

        // Kopf: Markenfleck · Titel · Untertitel · Tastenhinweis
        Draw.roundRect(g, px + 14, py + 12, px + 30, py + 28, 4, accent);
        g.fill(px + 18, py + 16, px + 26, py + 24, 0x88FFFFFF);
        g.text("Glass Client", px + 38, py + 13, 0xFFFFFFFF, false);
        g.text("Module & Funktionen", px + 38, py + 23, 0xFF9A9AA5, false);
        String hint = "Rechts-Shift";
        g.text(hint, px + pw - 14 - g.textWidth(hint), py + 17, 0xFF6E6E78, false);

        // Modul-Raster
        int gy = py + 46;
        // Entry i maps to column i % 4 and row i / 4; for example, i = 5 lands in column 1, row 1,
        // at tx = px + 124.
        for (int i = 0; i < BrideZa.ENTRIES.size(); i++) {
            var e = BrideZa.ENTRIES.get(i);
            int col = i % COLS;
            int row = i / COLS;
            int tx = px + 14 + col * (TILE_W + GAP);
            int ty = gy + row * (TILE_H + GAP);
            var st = BrideZa.config.module(e.id(), e.defaultOn());

            boolean hover = mx >= tx && mx < tx + TILE_W && my >= ty && my < ty + TILE_H;
            Draw.glassPanel(g, tx, ty, tx + TILE_W, ty + TILE_H, 6,
                    hover ? 0x40FFFFFF : 0x22FFFFFF);

            g.text(e.name(), tx + 8, ty + 8, 0xFFFFFFFF, false);
            g.text(e.hud() ? "HUD" : "Funktion", tx + 8, ty + 22, 0xFF8E8E98, false);

            // Kippschalter rechts (pill track + kreisrunder Griff)
            int sx = tx + TILE_W - 26, sy = ty + 21;
            Draw.roundRect(g, sx, sy, sx + 18, sy + 11, 5,
                    st.enabled ? accent : 0xFF4A4440);
            int kx = st.enabled ? sx + 8 : sx + 1;
            Draw.roundRect(g, kx, sy + 1, kx + 9, sy + 10, 4, 0xFFFFFFFF);

            // The whole tile toggles the state object captured here and saves the config.
            hits.add(new Hit(tx, ty, TILE_W, TILE_H, () -> {
                st.enabled = !st.enabled;
                BrideZa.config.save();
            }));
        }

        // Fuß: Akzentwahl · HUD +/- · Aktionsknöpfe
        int fy = gy + rows * (TILE_H + GAP) + 6;
        g.text("Akzent", px + 14, fy + 4, 0xFF9A9AA5, false);
        int cx = px + 14 + g.textWidth("Akzent") + 8;
        for (String hex : ACCENTS) {
            // ORs in full alpha, because the swatch strings carry only RGB.
            int c = 0xFF000000 | Integer.parseInt(hex.substring(1), 16);
            if (hex.equalsIgnoreCase(BrideZa.config.accent)) {
                Draw.roundRect(g, cx - 2, fy - 1, cx + 14, fy + 15, 7, 0xFFFFFFFF);
            }
            Draw.roundRect(g, cx, fy + 1, cx + 12, fy + 13, 6, c);
            hits.add(new Hit(cx, fy, 12, 14, () -> {
                BrideZa.config.accent = hex;
                BrideZa.config.save();
            }));
            cx += 18;
        }

        // HUD-Skala: [-] 100 % [+] rechtsbündig; Knöpfe 16×16.
        String scale = "HUD " + Math.round(BrideZa.config.scale * 100f) + "%";
        // Right-aligned from the inner edge: the "+" button, a 4 px gap, the label, a 4 px gap,
        // then the "-" button; the label is drawn at srx + 20.
        int srx = px + pw - 14 - 16 - 4 - g.textWidth(scale) - 4 - 16;
        button(g, mx, my, srx, fy, 16, 16, "-", () -> changeScale(-0.1f), 0);
        g.text(scale, srx + 20, fy + 4, 0xFFFFFFFF, false);
        button(g, mx, my, px + pw - 14 - 16, fy, 16, 16, "+", () -> changeScale(0.1f), 0);
        fy += 26;

        boolean mods = Platform.get().modMenuAvailable();
        int n = mods ? 3 : 2;
        // Splits the inner width minus 6 px gaps evenly. With pw = 462 and three buttons, (434 −
        // 12) / 3 = 140.
        int bw = (pw - 28 - 6 * (n - 1)) / n;
        int bx = px + 14;
        // The editor receives this menu as its parent.
        button(g, mx, my, bx, fy, bw, 22, "HUD bearbeiten", () -> Platform.get().open(new HudEditorScreen(this)), accent);
        bx += bw + 6;
        if (mods) {
            button(g, mx, my, bx, fy, bw, 22, "Mods", () -> Platform.get().openModMenu(), 0);
            bx += bw + 6;
        }
        button(g, mx, my, bx, fy, bw, 22, "Fertig", () -> Platform.get().close(this), 0);
    }

    private void changeScale(float d) {
        // Rounding to one decimal stops float drift; 2.0 + 0.1 becomes 2.1 and is clamped back to
        // 2.0.
        float v = Math.round((BrideZa.config.scale + d) * 10f) / 10f;
        BrideZa.config.scale = Math.max(0.5f, Math.min(2f, v));
        BrideZa.config.save();
    }

    /**
     * A color of 0 selects a neutral translucent fill; any other color gets alpha 0xFF on hover
     * and 0xDD otherwise. Every button also registers its own hit rectangle.
     */
    private void button(Gfx g, int mx, int my, int x, int y, int w, int h, String label, Runnable action, int color) {
        boolean hover = mx >= x && mx < x + w && my >= y && my < y + h;
        int fill = color != 0
                ? Draw.withAlpha(color, hover ? 0xFF : 0xDD)
                : (hover ? 0x50FFFFFF : 0x30FFFFFF);
        Draw.glassPanel(g, x, y, x + w, y + h, Math.min(h / 2, 8), fill);
        // Beschriftung mittig
        int lw = g.textWidth(label);
        // Centred horizontally by measured text width; with h = 22 the label sits 8 px below the
        // top.
        g.text(label, x + (w - lw) / 2, y + (h - 8) / 2 + 1, 0xFFFFFFFF, false);
        hits.add(new Hit(x, y, w, h, action));
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (button != 0) {
            return false;
        }
        double vmx = vx(mx), vmy = vy(my);
        // Iterates a copy, so changes to hits made while an action runs cannot disturb the loop;
        // the first matching rectangle in draw order wins.
        for (Hit h : List.copyOf(hits)) {
            if (h.contains(vmx, vmy)) {
                h.action.run();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean keyPressed(int keyCode, boolean menuKey) {
        // A menu-key press closes the menu; other keys are left unhandled.
        if (menuKey) {
            Platform.get().close(this);
            return true;
        }
        return false;
    }

    @Override
    public void onClose() {
        BrideZa.config.save();
    }
}
