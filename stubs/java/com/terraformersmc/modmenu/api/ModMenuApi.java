/* Stand-in for ModMenu's public API: only the call that opens its mods screen. */
package com.terraformersmc.modmenu.api;

import com.terraformersmc.modmenu.gui.ModsScreen;
import net.minecraft.client.gui.screen.Screen;

public interface ModMenuApi {
    static Screen createModsScreen(Screen previous) {
        return new ModsScreen(previous);
    }
}
