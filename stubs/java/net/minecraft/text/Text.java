/* Stand-in for Minecraft's Text: a plain string. */
package net.minecraft.text;

public interface Text {
    String getString();

    static Text literal(String s) {
        return () -> s;
    }
}
