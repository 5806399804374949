/* Stand-in for Minecraft's TitleScreen: one button, which loads the stand-in's world. */
package net.minecraft.client.gui.screen;

import net.minecraft.client.gui.DrawContext;
import net.minecraft.text.Text;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Text.literal("Minecraft"));
    }

    private boolean onButton(double x, double y) {
        return Math.abs(x - width / 2.0) < 100 && y >= height / 2.0 && y < height / 2.0 + 20;
    }

    @Override
    public void render(DrawContext context, int mouseX, int mouseY, float delta) {
        context.fill(0, 0, width, height, 0xFF2B3A4A);
        context.drawCenteredTextWithShadow(textRenderer, "Minecraft (stand-in)", width / 2, height / 4, 0xFFFFFFFF);
        context.fill(width / 2 - 100, height / 2, width / 2 + 100, height / 2 + 20, onButton(mouseX, mouseY) ? 0xFF7A7A9A : 0xFF5A5A6A);
        context.drawCenteredTextWithShadow(textRenderer, "Singleplayer", width / 2, height / 2 + 6, 0xFFFFFFFF);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == 0 && onButton(mouseX, mouseY)) {
            // This loads the world at once, where Minecraft opens its world selection screen.
            client.joinWorld();
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }
}
