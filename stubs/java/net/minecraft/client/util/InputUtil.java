/*
 * Stand-in for Minecraft's InputUtil: GLFW key codes (0-7 are mouse buttons here) and which keys are
 * down, as the stand-in game's keyboard and mouse report them.
 */
package net.minecraft.client.util;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.text.Text;

public final class InputUtil {
    public static final int GLFW_KEY_C = 67;
    public static final int GLFW_KEY_RIGHT_SHIFT = 344;
    private static final Set<Integer> DOWN = ConcurrentHashMap.newKeySet();

    private InputUtil() {
    }

    public record Key(int code) {
        public int getCode() {
            return code;
        }

        public Text getLocalizedText() {
            String name = switch (code) {
                case 0 -> "Left Button";
                case 1 -> "Right Button";
                case 32 -> "Space";
                case 340 -> "Left Shift";
                case 341 -> "Left Control";
                case 344 -> "Right Shift";
                default -> code > 32 && code < 97 ? String.valueOf((char) code) : "Key " + code;
            };
            return Text.literal(name);
        }
    }

    /**
     * The window argument is ignored; Minecraft's asks GLFW about that window.
     */
    public static boolean isKeyPressed(long window, int code) {
        return DOWN.contains(code);
    }

    /** Called by the stand-in game's keyboard and mouse. */
    public static void setKeyDown(int code, boolean down) {
        if (down) {
            DOWN.add(code);
        } else {
            DOWN.remove(code);
        }
    }
}
