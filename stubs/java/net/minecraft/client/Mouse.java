/*
 * Stand-in for Minecraft's Mouse: positions in window pixels; buttons and drags go to the open
 * screen in GUI pixels, else to the key bindings; the wheel moves the hotbar slot.
 * onMouseButton and onMouseScroll are mixin targets.
 */
package net.minecraft.client;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.option.KeyBinding;
import net.minecraft.client.util.InputUtil;

public class Mouse {
    private final MinecraftClient client;
    private double x;
    private double y;
    private int activeButton = -1;

    public Mouse(MinecraftClient client) {
        this.client = client;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    private double gui(double pixels) {
        return pixels / client.getWindow().getScaleFactor();
    }

    /** action: 0 release, 1 press. */
    public void onMouseButton(long window, int button, int action, int mods) {
        if (FabricLoader.inject("onMouseButton", "HEAD", window, button, action, mods)) {
            return;
        }
        InputUtil.setKeyDown(button, action == 1);
        if (client.currentScreen != null) {
            activeButton = action == 1 ? button : -1;
            if (action == 1) {
                client.currentScreen.mouseClicked(gui(x), gui(y), button);
            } else {
                client.currentScreen.mouseReleased(gui(x), gui(y), button);
            }
            return;
        }
        InputUtil.Key key = new InputUtil.Key(button);
        KeyBinding.setKeyPressed(key, action == 1);
        if (action == 1) {
            KeyBinding.onKeyPressed(key);
        }
    }

    /**
     * Moving the cursor never turns the player here; in Minecraft it changes the view while the
     * cursor is locked.
     */
    public void onCursorPos(long window, double x, double y) {
        double dx = gui(x - this.x);
        double dy = gui(y - this.y);
        this.x = x;
        this.y = y;
        if (client.currentScreen != null && activeButton != -1) {
            client.currentScreen.mouseDragged(gui(x), gui(y), activeButton, dx, dy);
        }
    }

    public void onMouseScroll(long window, double horizontal, double vertical) {
        if (FabricLoader.inject("onMouseScroll", "HEAD", window, horizontal, vertical)) {
            return;
        }
        // With a screen open, the scroll is dropped here; Minecraft passes it to the screen's
        // mouseScrolled.
        if (client.currentScreen == null && client.player != null) {
            client.player.getInventory().scrollInHotbar(vertical);
        }
    }
}
