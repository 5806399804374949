package dev.brideza;

/**
 * Platform-agnostic drawing target, so all rendering logic lives in
 * common code.
 */
public interface Gfx {
    int width();

    int height();

    /**
     * Fills from x1,y1 up to but not including x2,y2, so a single pixel row spans y to y+1. The
     * colour is ARGB.
     */
    void fill(int x1, int y1, int x2, int y2, int color);

    void text(String s, int x, int y, int color, boolean shadow);

    int textWidth(String s);

    void push();

    void pop();

    void translate(float dx, float dy);

    void scale(float factor);

    /** Renders an item icon at the position. */
    void item(Object stack, int x, int y);

    /** Renders an effect icon at the position. */
    void effectIcon(Object effect, int x, int y);
}
