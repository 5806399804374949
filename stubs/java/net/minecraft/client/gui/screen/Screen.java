/* Stand-in for Minecraft's Screen: coordinates are scaled GUI pixels; Esc calls close(). */
package net.minecraft.client.gui.screen;

import net.minecraft.client.MinecraftClient;
import net.minecraft.client.font.TextRenderer;
import net.minecraft.client.gui.DrawContext;
import net.minecraft.text.Text;

public abstract class Screen {
    protected final Text title;
    protected MinecraftClient client;
    protected TextRenderer textRenderer;
    public int width;
    public int height;

    protected Screen(Text title) {
        this.title = title;
    }

    /**
     * Unlike Minecraft, which then calls the screen's own init() to build its widgets, this only
     * stores the fields.
     */
    public final void init(MinecraftClient client, int width, int height) {
        this.client = client;
        this.textRenderer = client.textRenderer;
        this.width = width;
        this.height = height;
    }

    public Text getTitle() {
        return title;
    }

    /**
     * Empty here; Minecraft's draws the screen's widgets.
     */
    public void render(DrawContext context, int mouseX, int mouseY, float delta) {
    }

    public void renderBackground(DrawContext context, int mouseX, int mouseY, float delta) {
        context.fill(0, 0, width, height, 0xA0101010);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return false;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && shouldCloseOnEsc()) {
            close();
            return true;
        }
        return false;
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    public void close() {
        client.setScreen(null);
    }
}
