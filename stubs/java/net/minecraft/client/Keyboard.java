/*
 * Stand-in for Minecraft's Keyboard: a key goes to the open screen, else to the key bindings; in
 * the world F1 hides the HUD and H hurts the player.
 */
package net.minecraft.client;

import net.minecraft.client.option.KeyBinding;
import net.minecraft.client.util.InputUtil;

public class Keyboard {
    private final MinecraftClient client;

    public Keyboard(MinecraftClient client) {
        this.client = client;
    }

    /** action: 0 release, 1 press, 2 repeat. */
    public void onKey(long window, int key, int scancode, int action, int modifiers) {
        InputUtil.setKeyDown(key, action != 0);
        if (client.currentScreen != null) {
            if (action != 0) {
                client.currentScreen.keyPressed(key, scancode, modifiers);
            }
            return;
        }
        InputUtil.Key k = new InputUtil.Key(key);
        KeyBinding.setKeyPressed(k, action != 0);
        if (action == 1) {
            KeyBinding.onKeyPressed(k);
            if (key == 290) {
                client.options.hudHidden = !client.options.hudHidden;
            } else if (key == 72 && client.player != null) {
                // H hurting the player is this stub's own; Minecraft has no such binding.
                client.player.hurtTime = 10;
            }
        }
    }
}
