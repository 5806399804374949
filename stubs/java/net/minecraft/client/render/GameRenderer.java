/*
 * Stand-in for Minecraft's GameRenderer. The world is a plain background, brighter with light
 * level and gamma, with one debug line (FOV, gamma, hurt tilt, smooth camera, hotbar slot); then
 * the HUD and the open screen. getFov and tiltViewWhenHurt are mixin targets.
 */
package net.minecraft.client.render;

import java.awt.Graphics2D;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.MinecraftClient;
import net.minecraft.client.gui.DrawContext;
import net.minecraft.client.network.ClientPlayerEntity;

public class GameRenderer {
    private final MinecraftClient client;
    private final LightmapTextureManager lightmap;
    /** What the last frame used. */
    public double fov;
    public double gamma;
    public float hurtTilt;

    public GameRenderer(MinecraftClient client) {
        this.client = client;
        this.lightmap = new LightmapTextureManager(client);
    }

    public void render(Graphics2D g, float tickDelta) {
        DrawContext context = new DrawContext(client, g);
        int w = context.getScaledWindowWidth();
        int h = context.getScaledWindowHeight();
        int mouseX = (int) (client.mouse.getX() / client.getWindow().getScaleFactor());
        int mouseY = (int) (client.mouse.getY() / client.getWindow().getScaleFactor());
        ClientPlayerEntity player = client.player;
        if (client.world != null && player != null) {
            fov = getFov(tickDelta);
            hurtTilt = 0;
            tiltViewWhenHurt(tickDelta);
            gamma = lightmap.getGamma();
            int light = client.world.getLightLevel(player.getBlockPos());
            double b = Math.min(1, (0.15 + 0.85 * light / 15) * (1 + gamma));
            context.fill(0, 0, w, h, 0xFF000000 | (int) (90 * b) << 16 | (int) (140 * b) << 8 | (int) (90 * b));
            String debug = String.format("FOV %.1f  gamma %.2f  tilt %.1f  smooth %s  slot %d", fov, gamma,
                    hurtTilt, client.options.smoothCameraEnabled ? "on" : "off", player.getInventory().selectedSlot + 1);
            context.drawCenteredTextWithShadow(client.textRenderer, debug, w / 2, h - 30, 0xFFE0E0E0);
            if (!client.options.hudHidden) {
                client.inGameHud.render(context, tickDelta);
            }
        }
        if (client.currentScreen != null) {
            client.currentScreen.render(context, mouseX, mouseY, tickDelta);
        }
    }

    public double getFov(float tickDelta) {
        // Returns the FOV option unchanged unless a hook replaces it, whereas Minecraft's also
        // applies effects such as the movement FOV multiplier and being underwater.
        return FabricLoader.returned("getFov", (double) client.options.fov, tickDelta);
    }

    public void tiltViewWhenHurt(float tickDelta) {
        if (FabricLoader.inject("tiltViewWhenHurt", "HEAD", tickDelta)) {
            return;
        }
        float t = Math.max(0, client.player.hurtTime - tickDelta) / 10f;
        // Only records the angle for the debug line, whereas Minecraft's rotates the view's matrix
        // stack.
        hurtTilt = (float) (Math.sin(t * t * t * t * Math.PI) * 14);
    }
}
