/* Stand-in for Minecraft's ClientWorld: one biome and one light level everywhere, read from world.json. */
package net.minecraft.client.world;

import net.minecraft.util.math.BlockPos;

public class ClientWorld {
    private String biome = "minecraft:plains";
    private int light = 15;
    private long time;

    /** The biome's id; Minecraft's returns a registry entry. */
    public String getBiome(BlockPos pos) {
        return biome;
    }

    public int getLightLevel(BlockPos pos) {
        return light;
    }

    public long getTimeOfDay() {
        return time;
    }

    public void tick() {
        time++;
    }
}
