/* Stand-in for Fabric API's HudRenderCallback: the stand-in game's HUD calls it each frame. */
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.gui.DrawContext;

public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>(all -> (context, delta) -> all.forEach(l -> l.onHudRender(context, delta)));

    void onHudRender(DrawContext context, float tickDelta);
}
