/* Stand-in for Minecraft's LightmapTextureManager: only the gamma that lighting uses (a mixin target). */
package net.minecraft.client.render;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.MinecraftClient;

public class LightmapTextureManager {
    private final MinecraftClient client;

    public LightmapTextureManager(MinecraftClient client) {
        this.client = client;
    }

    public double getGamma() {
        return FabricLoader.returned("getGamma", client.options.gamma);
    }
}
