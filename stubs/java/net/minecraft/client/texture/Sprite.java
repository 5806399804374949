/* Stand-in for Minecraft's Sprite: icons are blank placeholders in the stand-in game. */
package net.minecraft.client.texture;

public class Sprite {
}
