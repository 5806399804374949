/* Stand-in for ModMenu's mods screen: a plain titled screen that goes back to its parent on Esc. */
package com.terraformersmc.modmenu.gui;

import net.minecraft.client.gui.DrawContext;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.text.Text;

public class ModsScreen extends Screen {
    private final Screen previousScreen;

    public ModsScreen(Screen previousScreen) {
        super(Text.literal("Mods"));
        this.previousScreen = previousScreen;
    }

    @Override
    public void render(DrawContext context, int mouseX, int mouseY, float delta) {
        // Only a fill and the title, unlike ModMenu's screen, which lists the mods.
        context.fill(0, 0, width, height, 0xFF20242C);
        context.drawCenteredTextWithShadow(textRenderer, title.getString(), width / 2, 12, 0xFFFFFFFF);
    }

    @Override
    public void close() {
        client.setScreen(previousScreen);
    }
}
