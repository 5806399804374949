/*
 * Registers the menu and zoom key bindings, starts the core on the Fabric platform, then feeds it
 * input after every client tick and lets it draw the HUD every frame. Each tick drains the queued
 * menu and sprint presses, counts them, and hands the counts to the core together with whether
 * zoom is held. The HUD draw is also told whether the HUD editor is the open screen.
 */
package dev.brideza.fabric;

import dev.brideza.BrideZa;
import dev.brideza.screen.HudEditorScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.MinecraftClient;
import net.minecraft.client.option.KeyBinding;
import net.minecraft.client.util.InputUtil;

/** The mod's start: key bindings, the core and its tick and HUD hooks. */
public class BrideZaClient implements ClientModInitializer {
    /**
     * Static so that GlassHostScreen can check whether a key press matches the menu binding.
     */
    static KeyBinding menuKey;
    static KeyBinding zoomKey;

    @Override
    public void onInitializeClient() {
        menuKey = KeyBindingHelper.registerKeyBinding(new KeyBinding("key.brideza.menu", InputUtil.GLFW_KEY_RIGHT_SHIFT, "category.brideza"));
        zoomKey = KeyBindingHelper.registerKeyBinding(new KeyBinding("key.brideza.zoom", InputUtil.GLFW_KEY_C, "category.brideza"));
        // The core is set up before either callback is registered, so it is ready when the first
        // tick or frame arrives.
        BrideZa.init(new FabricPlatform());

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            int menuPresses = 0;
            // Each wasPressed call consumes one queued press, so this loop empties the queue. Two
            // presses within one tick give 2.
            while (menuKey.wasPressed()) {
                menuPresses++;
            }
            int sprintPresses = 0;
            while (client.options.keySprint.wasPressed()) {
                sprintPresses++;
            }
            BrideZa.tick(menuPresses, zoomKey.isPressed(), sprintPresses);
        });
        HudRenderCallback.EVENT.register((context, tickDelta) -> BrideZa.renderHud(new FabricGfx(context), editorOpen()));
    }

    static boolean editorOpen() {
        return MinecraftClient.getInstance().currentScreen instanceof GlassHostScreen host
                && host.glass instanceof HudEditorScreen;
    }
}
