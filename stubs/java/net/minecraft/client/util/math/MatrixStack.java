/* Stand-in for Minecraft's MatrixStack: the 2D transform of the frame's Graphics2D. */
package net.minecraft.client.util.math;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

public class MatrixStack {
    private final Graphics2D g;
    private final Deque<AffineTransform> saved = new ArrayDeque<>();

    public MatrixStack(Graphics2D g) {
        this.g = g;
    }

    public void push() {
        saved.push(g.getTransform());
    }

    public void pop() {
        g.setTransform(saved.pop());
    }

    /**
     * Drops z here and in scale, whereas Minecraft's stack transforms in 3D.
     */
    public void translate(float x, float y, float z) {
        g.translate(x, y);
    }

    public void scale(float x, float y, float z) {
        g.scale(x, y);
    }
}
