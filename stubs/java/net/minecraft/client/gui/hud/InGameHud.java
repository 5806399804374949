/* Stand-in for Minecraft's InGameHud: the action bar, then Fabric API's HudRenderCallback. */
package net.minecraft.client.gui.hud;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.MinecraftClient;
import net.minecraft.client.gui.DrawContext;
import net.minecraft.text.Text;

public class InGameHud {
    private final MinecraftClient client;
    private Text overlayMessage;
    private int overlayRemaining;

    public InGameHud(MinecraftClient client) {
        this.client = client;
    }

    /**
     * tinted is ignored here; Minecraft cycles the message's colour when it is set.
     */
    public void setOverlayMessage(Text message, boolean tinted) {
        overlayMessage = message;
        overlayRemaining = 60;
    }

    /** The action bar text while it is shown, else null. */
    public Text getOverlayMessage() {
        return overlayRemaining > 0 ? overlayMessage : null;
    }

    public void tick() {
        if (overlayRemaining > 0) {
            overlayRemaining--;
        }
    }

    public void render(DrawContext context, float tickDelta) {
        if (getOverlayMessage() != null) {
            context.drawCenteredTextWithShadow(client.textRenderer, overlayMessage.getString(),
                    context.getScaledWindowWidth() / 2, context.getScaledWindowHeight() - 68, 0xFFFFFFFF);
        }
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickDelta);
    }
}
