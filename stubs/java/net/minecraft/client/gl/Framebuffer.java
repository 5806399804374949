/* Stand-in for Minecraft's Framebuffer: the last frame the stand-in game drew. */
package net.minecraft.client.gl;

import java.awt.image.BufferedImage;

public class Framebuffer {
    public BufferedImage image;
}
