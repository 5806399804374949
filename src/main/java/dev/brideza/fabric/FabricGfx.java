/*
 * Adapts the core's drawing interface to one frame's DrawContext. The core can then fill
 * rectangles, draw text, items and effect icons, and move or scale them without touching Minecraft
 * types. Callers wrap each context in a new instance; the text renderer and sprite manager come
 * from the client singleton.
 */
package dev.brideza.fabric;

import dev.brideza.Gfx;

import net.minecraft.client.MinecraftClient;
import net.minecraft.client.gui.DrawContext;
import net.minecraft.entity.effect.StatusEffect;
import net.minecraft.item.ItemStack;

/** Gfx on Minecraft's DrawContext. */
public class FabricGfx implements Gfx {
    private final DrawContext context;
    private final MinecraftClient mc = MinecraftClient.getInstance();

    public FabricGfx(DrawContext context) {
        this.context = context;
    }

    @Override
    public int width() {
        return context.getScaledWindowWidth();
    }

    @Override
    public int height() {
        return context.getScaledWindowHeight();
    }

    @Override
    public void fill(int x1, int y1, int x2, int y2, int color) {
        context.fill(x1, y1, x2, y2, color);
    }

    @Override
    public void text(String s, int x, int y, int color, boolean shadow) {
        context.drawText(mc.textRenderer, s, x, y, color, shadow);
    }

    @Override
    public int textWidth(String s) {
        return mc.textRenderer.getWidth(s);
    }

    /**
     * Calls to push and pop must be paired. A translate or scale made between them applies to
     * every later draw until the pop.
     */
    @Override
    public void push() {
        context.getMatrices().push();
    }

    @Override
    public void pop() {
        context.getMatrices().pop();
    }

    @Override
    public void translate(float dx, float dy) {
        context.getMatrices().translate(dx, dy, 0);
    }

    @Override
    public void scale(float factor) {
        context.getMatrices().scale(factor, factor, 1);
    }

    /**
     * The stack is typed as Object so that the interface needs no Minecraft classes. Passing
     * anything but an ItemStack throws ClassCastException.
     */
    @Override
    public void item(Object stack, int x, int y) {
        context.drawItem((ItemStack) stack, x, y);
    }

    @Override
    public void effectIcon(Object effect, int x, int y) {
        // Draws the effect's sprite 18 by 18 GUI pixels at layer 0, with its top left at x, y.
        context.drawSprite(x, y, 0, 18, 18, mc.getStatusEffectSpriteManager().getSprite((StatusEffect) effect));
    }
}
