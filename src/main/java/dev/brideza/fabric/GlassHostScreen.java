/*
 * Wraps a core GlassScreen in a Minecraft Screen so the game can display it. Rendering, mouse
 * clicks, drags, releases and key presses are each passed to the wrapped screen. The wrapped
 * screen decides whether the dimmed background is drawn first. Keys it does not use fall through
 * to the normal Screen handling.
 */
package dev.brideza.fabric;

import dev.brideza.Platform;
import dev.brideza.screen.GlassScreen;

import net.minecraft.client.gui.DrawContext;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.text.Text;

/** A Minecraft screen that shows one GlassScreen and hands on its events. */
public class GlassHostScreen extends Screen {
    /**
     * Public so that other code can see which core screen is showing, as BrideZaClient.editorOpen
     * does.
     */
    public final GlassScreen glass;

    public GlassHostScreen(GlassScreen glass) {
        super(Text.literal("BrideZa"));
        this.glass = glass;
    }

    @Override
    public void render(DrawContext context, int mouseX, int mouseY, float delta) {
        if (glass.blurredBackground()) {
            renderBackground(context, mouseX, mouseY, delta);
        }
        glass.render(new FabricGfx(context), mouseX, mouseY, delta);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return glass.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return glass.mouseDragged(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        return glass.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Tells the screen whether the key is the menu binding. When the screen returns false, the
        // base Screen handles the key, and that is the path by which Esc reaches close.
        return glass.keyPressed(keyCode, BrideZaClient.menuKey.matchesKey(keyCode, scanCode))
                || super.keyPressed(keyCode, scanCode, modifiers);
    }

    /** Esc: the screen's onClose, then the platform closes it. */
    @Override
    public void close() {
        glass.onClose();
        Platform.get().close(glass);
    }
}
