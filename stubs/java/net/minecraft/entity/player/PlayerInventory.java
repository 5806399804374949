/* Stand-in for Minecraft's PlayerInventory: only the selected hotbar slot, which the wheel moves. */
package net.minecraft.entity.player;

public class PlayerInventory {
    public int selectedSlot;

    public void scrollInHotbar(double amount) {
        selectedSlot = Math.floorMod(selectedSlot - (int) Math.signum(amount), 9);
    }
}
