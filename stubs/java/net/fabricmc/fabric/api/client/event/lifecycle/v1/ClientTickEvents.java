/* Stand-in for Fabric API's ClientTickEvents: the stand-in game calls END_CLIENT_TICK after each tick. */
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.MinecraftClient;

public final class ClientTickEvents {
    /**
     * Only END_CLIENT_TICK here; Fabric API also has START_CLIENT_TICK and world tick events.
     */
    public static final Event<EndTick> END_CLIENT_TICK = new Event<>(all -> client -> all.forEach(l -> l.onEndTick(client)));

    private ClientTickEvents() {
    }

    public interface EndTick {
        void onEndTick(MinecraftClient client);
    }
}
