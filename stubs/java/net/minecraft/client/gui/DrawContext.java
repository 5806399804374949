/* Stand-in for Minecraft's DrawContext: draws on the frame's Graphics2D in scaled GUI pixels. */
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

import net.minecraft.client.MinecraftClient;
import net.minecraft.client.font.TextRenderer;
import net.minecraft.client.texture.Sprite;
import net.minecraft.client.util.math.MatrixStack;
import net.minecraft.item.ItemStack;

public class DrawContext {
    private static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 9);
    private final MinecraftClient client;
    private final Graphics2D g;
    private final MatrixStack matrices;

    public DrawContext(MinecraftClient client, Graphics2D g) {
        this.client = client;
        this.g = g;
        this.matrices = new MatrixStack(g);
        g.setFont(FONT);
    }

    public int getScaledWindowWidth() {
        return client.getWindow().getScaledWidth();
    }

    public int getScaledWindowHeight() {
        return client.getWindow().getScaledHeight();
    }

    public MatrixStack getMatrices() {
        return matrices;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int drawText(TextRenderer renderer, String text, int x, int y, int color, boolean shadow) {
        String s = TextRenderer.strip(text);
        if (shadow) {
            draw(s, x + 1, y + 1, (color & 0xFF000000) | (color & 0xFCFCFC) >> 2);
        }
        draw(s, x, y, color);
        return x + renderer.getWidth(s);
    }

    private void draw(String s, int x, int y, int color) {
        g.setColor(new Color(color, true));
        for (int i = 0; i < s.length(); i++) {
            // Each character gets its own 6 px cell, so drawn widths match TextRenderer.getWidth;
            // Minecraft's glyphs vary in width.
            g.drawString(s.substring(i, i + 1), x + 6 * i, y + 7);
        }
    }

    public void drawCenteredTextWithShadow(TextRenderer renderer, String text, int centerX, int y, int color) {
        drawText(renderer, text, centerX - renderer.getWidth(text) / 2, y, color, true);
    }

    /** Items are blank placeholders here. */
    public void drawItem(ItemStack stack, int x, int y) {
        fill(x, y, x + 16, y + 16, 0xFF8B8B8B);
    }

    /** Sprites are blank placeholders here. */
    public void drawSprite(int x, int y, int z, int width, int height, Sprite sprite) {
        // z is ignored here, so later draws simply cover earlier ones.
        fill(x, y, x + width, y + height, 0xFF6B7FA8);
    }
}
