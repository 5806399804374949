/* Stand-in for Minecraft's ClientPlayerEntity: position, yaw, equipment and effects from world.json. */
package net.minecraft.client.network;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.EquipmentSlot;
import net.minecraft.entity.effect.StatusEffectInstance;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;

public class ClientPlayerEntity {
    private double x;
    private double y = 64;
    private double z;
    private float yaw;
    private Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private List<StatusEffectInstance> effects = new ArrayList<>();
    private final transient PlayerInventory inventory = new PlayerInventory();
    public transient int hurtTime;

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYaw() {
        return yaw;
    }

    public BlockPos getBlockPos() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public ItemStack getEquippedStack(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public List<StatusEffectInstance> getStatusEffects() {
        return effects;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** Moves forward and sideways (left positive) along the yaw by speed blocks. */
    public void move(int forward, int sideways, double speed) {
        if (forward == 0 && sideways == 0) {
            return;
        }
        double yawRad = Math.toRadians(yaw);
        double scale = speed / Math.hypot(forward, sideways);
        x += (sideways * Math.cos(yawRad) - forward * Math.sin(yawRad)) * scale;
        z += (forward * Math.cos(yawRad) + sideways * Math.sin(yawRad)) * scale;
    }

    public void tick() {
        effects.removeIf(e -> !e.update());
        if (hurtTime > 0) {
            hurtTime--;
        }
    }
}
