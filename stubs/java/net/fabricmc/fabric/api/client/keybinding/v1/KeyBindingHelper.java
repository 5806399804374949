/* Stand-in for Fabric API's KeyBindingHelper: registers a mod's key binding. */
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.client.option.KeyBinding;
import net.minecraft.client.util.InputUtil;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    /** The stand-in's bindings register themselves when made, so this only hands the binding back. */
    public static KeyBinding registerKeyBinding(KeyBinding binding) {
        return binding;
    }

    public static InputUtil.Key getBoundKeyOf(KeyBinding binding) {
        return binding.boundKey;
    }
}
