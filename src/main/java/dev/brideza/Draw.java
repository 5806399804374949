package dev.brideza;

/**
 * Glass helpers: rectangles with rounded corners and a thin light
 * frost line at the top.
 */
public final class Draw {
    private Draw() {
    }

    /** Solid rectangle with rounded corners of radius r. */
    public static void roundRect(Gfx g, int x1, int y1, int x2, int y2, int r, int color) {
        // Draws a plain rectangle when the radius is zero, or when the box is narrower or shorter
        // than two radii.
        if (r <= 0 || x2 - x1 < 2 * r || y2 - y1 < 2 * r) {
            g.fill(x1, y1, x2, y2, color);
            return;
        }
        // The middle band leaves out the top and bottom r rows, which the loop draws one by one.
        g.fill(x1, y1 + r, x2, y2 - r, color);
        for (int i = 0; i < r; i++) {
            // Insets each corner row to where a circle of radius r crosses the row's centre. For
            // r=4, i=0: dy=3.5, sqrt(16-12.25)≈1.94 rounds to 2, so inset is 2.
            double dy = r - i - 0.5;
            int inset = r - (int) Math.round(Math.sqrt(r * r - dy * dy));
            g.fill(x1 + inset, y1 + i, x2 - inset, y1 + i + 1, color);
            g.fill(x1 + inset, y2 - i - 1, x2 - inset, y2 - i, color);
        }
    }

    /**
     * The glass frame of a module: dark pane (r=4 when rounded) with a light frost line at the top.
     */
    public static void glass(Gfx g, int x1, int y1, int x2, int y2) {
        Config cfg = BrideZa.config;
        if (!cfg.background) {
            return;
        }
        int r = cfg.rounded ? 4 : 0;
        roundRect(g, x1, y1, x2, y2, r, 0x66101218);
        // Starts the frost line r in from each side, so it stays inside the rounded corners.
        g.fill(x1 + r, y1, x2 - r, y1 + 1, 0x33FFFFFF);
    }

    /** Glass panel with a light top edge and a faint bottom edge. */
    public static void glassPanel(Gfx g, int x1, int y1, int x2, int y2, int r, int fill) {
        roundRect(g, x1, y1, x2, y2, r, fill);
        g.fill(x1 + r, y1, x2 - r, y1 + 1, 0x40FFFFFF);
        g.fill(x1 + r, y2 - 1, x2 - r, y2, 0x14FFFFFF);
    }

    public static void text(Gfx g, String s, int x, int y, int color) {
        g.text(s, x, y, color, BrideZa.config.shadow);
    }

    public static int withAlpha(int color, int alpha) {
        // Replaces the alpha byte, so alpha should be 0–255; withAlpha(0xFFB8865B, 0x80) gives
        // 0x80B8865B.
        return (alpha << 24) | (color & 0x00FFFFFF);
    }
}
