/*
 * Answers the core's questions about the running client and carries out its requests, all through
 * the MinecraftClient singleton. The reads cover the player (position, yaw, biome, light,
 * equipment, effects), world time, the server, frame rate and key bindings. The writes toggle
 * smooth camera, hold sprint, show action-bar text, save screenshots, switch screens and quit.
 * Screens from the core are shown wrapped in a GlassHostScreen. Most player reads return null, an
 * empty list, 0 or -1 when no player or world is loaded, but biome expects both to be present.
 */
package dev.brideza.fabric;

import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.brideza.BrideZa;
import dev.brideza.Platform;
import dev.brideza.screen.GlassScreen;
import dev.brideza.screen.HudEditorScreen;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.client.MinecraftClient;
import net.minecraft.client.gui.screen.TitleScreen;
import net.minecraft.client.network.ClientPlayerEntity;
import net.minecraft.client.network.ServerInfo;
import net.minecraft.client.option.KeyBinding;
import net.minecraft.client.util.InputUtil;
import net.minecraft.client.util.ScreenshotRecorder;
import net.minecraft.entity.EquipmentSlot;
import net.minecraft.entity.effect.StatusEffectInstance;
import net.minecraft.item.ItemStack;
import net.minecraft.text.Text;

/** Platform on the Minecraft client. */
public class FabricPlatform implements Platform {
    /**
     * Head to feet. The equipment method lists lines in this order and puts the hands after it.
     */
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    private static final EquipmentSlot[] HANDS = {EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND};
    private final MinecraftClient mc = MinecraftClient.getInstance();

    /**
     * The player is read anew on each call, so joining or leaving a world after construction is
     * seen.
     */
    private ClientPlayerEntity player() {
        return mc.player;
    }

    @Override
    public boolean inWorld() {
        return mc.world != null && mc.player != null;
    }

    @Override
    public int fps() {
        return mc.getCurrentFps();
    }

    @Override
    public String ping() {
        ServerInfo server = mc.getCurrentServerEntry();
        // With no server entry, as in single player, a dash is shown. Otherwise the entry's ping
        // is shown with a suffix, so 42 becomes "42 ms".
        return server == null ? "\u2013" : server.ping + " ms";
    }

    @Override
    public String server() {
        ServerInfo server = mc.getCurrentServerEntry();
        return server == null ? "Einzelspieler" : server.address;
    }

    @Override
    public int[] blockPos() {
        if (player() == null) {
            return null;
        }
        var pos = player().getBlockPos();
        return new int[]{pos.getX(), pos.getY(), pos.getZ()};
    }

    @Override
    public String biome() {
        // The world and player must both be loaded, or this throws NullPointerException. Only the
        // text after the first colon is kept, so "minecraft:plains" gives "plains". An id with no
        // colon stays whole, because indexOf returns -1 and substring(0) returns the full string.
        String id = mc.world.getBiome(player().getBlockPos());
        return id.substring(id.indexOf(':') + 1);
    }

    @Override
    public float yaw() {
        return player() == null ? 0 : player().getYaw();
    }

    @Override
    public double[] position() {
        return player() == null ? null : new double[]{player().getX(), player().getZ()};
    }

    @Override
    public List<ItemLine> equipment(boolean heldEnabled) {
        List<ItemLine> lines = new ArrayList<>();
        if (player() == null) {
            return lines;
        }
        // The slots are copied into an ArrayList because List.of is immutable and addAll on it
        // would throw.
        List<EquipmentSlot> slots = new ArrayList<>(List.of(ARMOR));
        if (heldEnabled) {
            slots.addAll(List.of(HANDS));
        }
        for (EquipmentSlot slot : slots) {
            ItemStack stack = player().getEquippedStack(slot);
            // Empty slots are skipped, so the list can be shorter than the slot count, or empty.
            if (!stack.isEmpty()) {
                lines.add(new ItemLine(stack, stack.getDamage(), stack.getMaxDamage(), stack.getCount(), stack.getName().getString()));
            }
        }
        return lines;
    }

    /** Effects whose icon is hidden are listed only with withIcons. */
    @Override
    public List<EffectLine> effects(boolean withIcons) {
        List<EffectLine> lines = new ArrayList<>();
        if (player() == null) {
            return lines;
        }
        for (StatusEffectInstance effect : player().getStatusEffects()) {
            if (withIcons || effect.shouldShowIcon()) {
                // Amplifier 0 is the first level and gets no suffix. Amplifier 2 becomes " 3".
                String level = effect.getAmplifier() > 0 ? " " + (effect.getAmplifier() + 1) : "";
                // Duration is in ticks, 20 per second. For example, 1850 ticks gives 92 s, which
                // prints as "1:32". Integer division drops the remainder.
                int seconds = effect.getDuration() / 20;
                lines.add(new EffectLine(effect.getEffectType(), effect.getEffectType().getName().getString() + level,
                        String.format("%d:%02d", seconds / 60, seconds % 60)));
            }
        }
        return lines;
    }

    private KeyBinding binding(Key key) {
        // Maps each core key to the player's configured binding, so key states and labels follow
        // any rebinding.
        return switch (key) {
            case UP -> mc.options.keyForward;
            case LEFT -> mc.options.keyLeft;
            case DOWN -> mc.options.keyBack;
            case RIGHT -> mc.options.keyRight;
            case JUMP -> mc.options.keyJump;
            case ATTACK -> mc.options.keyAttack;
            case USE -> mc.options.keyUse;
        };
    }

    @Override
    public boolean keyDown(Key key) {
        return binding(key).isPressed();
    }

    @Override
    public String keyLabel(Key key) {
        return binding(key).getBoundKeyLocalizedText().getString();
    }

    @Override
    public boolean hudHidden() {
        return mc.options.hudHidden;
    }

    @Override
    public int lightLevel() {
        // -1 means no world is loaded. It lies outside the game's light range of 0 to 15, so
        // callers can tell the two apart.
        return inWorld() ? mc.world.getLightLevel(player().getBlockPos()) : -1;
    }

    @Override
    public long dayTime() {
        return inWorld() ? mc.world.getTimeOfDay() : -1L;
    }

    @Override
    public boolean screenOpen() {
        return mc.currentScreen != null;
    }

    @Override
    public boolean onTitleScreen() {
        return mc.currentScreen instanceof TitleScreen;
    }

    @Override
    public void open(GlassScreen screen) {
        mc.setScreen(new GlassHostScreen(screen));
    }

    /** Closing the HUD editor returns to its parent when it has one. */
    @Override
    public void close(GlassScreen screen) {
        GlassScreen parent = screen instanceof HudEditorScreen editor ? editor.parent() : null;
        // The editor's parent is wrapped in a new host. Any other screen closes to the game with
        // no screen open.
        mc.setScreen(parent == null ? null : new GlassHostScreen(parent));
    }

    @Override
    public boolean smoothCamera() {
        return mc.options.smoothCameraEnabled;
    }

    @Override
    public void smoothCamera(boolean on) {
        mc.options.smoothCameraEnabled = on;
    }

    @Override
    public void sprintDown(boolean down) {
        // Sets the binding's pressed state directly, as if the key were held, whatever the
        // physical key is doing.
        mc.options.keySprint.setPressed(down);
    }

    @Override
    public boolean sprintPhysicallyDown() {
        // Reads the window's real state for the key bound to sprint, so the result ignores
        // anything sprintDown has set.
        return InputUtil.isKeyPressed(mc.getWindow().getHandle(), KeyBindingHelper.getBoundKeyOf(mc.options.keySprint).getCode());
    }

    @Override
    public void actionBar(String text) {
        mc.inGameHud.setOverlayMessage(Text.literal(text), false);
    }

    @Override
    public void screenshot(String fileName) {
        // Saved under the run directory. The recorder's result message goes to the mod's log.
        ScreenshotRecorder.saveScreenshot(mc.runDirectory, fileName, mc.getFramebuffer(), msg -> BrideZa.LOG.info(msg.getString()));
    }

    @Override
    public void quit() {
        mc.scheduleStop();
    }

    /** ModMenu's mods screen over the current screen, which it returns to. */
    @Override
    public void openModMenu() {
        mc.setScreen(ModMenuApi.createModsScreen(mc.currentScreen));
    }
}
