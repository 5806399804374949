/* Stand-in for Minecraft's KeyBinding: a key's pressed state and count of presses not yet read. */
package net.minecraft.client.option;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.util.InputUtil;
import net.minecraft.text.Text;

public class KeyBinding {
    private static final List<KeyBinding> ALL = new ArrayList<>();
    /** Public here; Fabric API reads it through an accessor. */
    public final InputUtil.Key boundKey;
    private boolean pressed;
    private int timesPressed;

    /**
     * translationKey and category are ignored here; Minecraft keeps both.
     */
    public KeyBinding(String translationKey, int code, String category) {
        boundKey = new InputUtil.Key(code);
        ALL.add(this);
    }

    public static void onKeyPressed(InputUtil.Key key) {
        ALL.stream().filter(b -> b.boundKey.equals(key)).forEach(b -> b.timesPressed++);
    }

    public static void setKeyPressed(InputUtil.Key key, boolean pressed) {
        ALL.stream().filter(b -> b.boundKey.equals(key)).forEach(b -> b.setPressed(pressed));
    }

    public static void unpressAll() {
        ALL.forEach(b -> b.setPressed(false));
    }

    public boolean wasPressed() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    /**
     * scanCode is ignored here, unlike in Minecraft, which compares it for keys bound by scan
     * code.
     */
    public boolean matchesKey(int keyCode, int scanCode) {
        return boundKey.getCode() == keyCode;
    }

    public Text getBoundKeyLocalizedText() {
        return boundKey.getLocalizedText();
    }
}
