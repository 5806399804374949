/* Stand-in for Minecraft's GameOptions: the key bindings and settings the stand-in game uses. */
package net.minecraft.client.option;

public class GameOptions {
    public final KeyBinding keyForward = new KeyBinding("key.forward", 87, "key.categories.movement");
    public final KeyBinding keyLeft = new KeyBinding("key.left", 65, "key.categories.movement");
    public final KeyBinding keyBack = new KeyBinding("key.back", 83, "key.categories.movement");
    public final KeyBinding keyRight = new KeyBinding("key.right", 68, "key.categories.movement");
    public final KeyBinding keyJump = new KeyBinding("key.jump", 32, "key.categories.movement");
    public final KeyBinding keySprint = new KeyBinding("key.sprint", 341, "key.categories.movement");
    /**
     * Mouse buttons share the keyboard's code numbers here; Minecraft gives them a separate mouse
     * key type.
     */
    public final KeyBinding keyAttack = new KeyBinding("key.attack", 0, "key.categories.gameplay");
    public final KeyBinding keyUse = new KeyBinding("key.use", 1, "key.categories.gameplay");
    public boolean smoothCameraEnabled;
    public boolean hudHidden;
    /** Plain values here; Minecraft's are getFov() and getGamma(). */
    public int fov = 70;
    public double gamma = 0.5;
}
