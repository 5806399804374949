/* Stand-in for Minecraft's TextRenderer: a fixed 6 px advance per character; § colour codes are dropped. */
package net.minecraft.client.font;

public class TextRenderer {
    public final int fontHeight = 9;

    public int getWidth(String text) {
        return strip(text).length() * 6;
    }

    public static String strip(String text) {
        return text.replaceAll("§.", "");
    }
}
