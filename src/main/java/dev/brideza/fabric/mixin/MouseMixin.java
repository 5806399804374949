/*
 * Hooks the start of each mouse handler. Button presses are reported to the click statistics, and
 * vertical scrolling is offered to the features before the game sees it.
 */
package dev.brideza.fabric.mixin;

import dev.brideza.features.Features;
import dev.brideza.features.Stats;

import net.minecraft.client.Mouse;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Counts button presses for CPS; the wheel changes the zoom level while zooming. */
@Mixin(Mouse.class)
public class MouseMixin {
    @Inject(method = "onMouseButton", at = @At("HEAD"))
    private void brideza$click(long window, int button, int action, int mods, CallbackInfo ci) {
        // Action 1 is a GLFW press. Releases are not counted, so each click is counted once.
        if (action == 1) {
            Stats.click(button);
        }
    }

    @Inject(method = "onMouseScroll", at = @At("HEAD"), cancellable = true)
    private void brideza$scroll(long window, double horizontal, double vertical, CallbackInfo ci) {
        // When onScroll reports that it used the wheel, the game's own scroll handling, such as
        // changing the hotbar slot, is skipped.
        if (Features.onScroll(vertical)) {
            ci.cancel();
        }
    }
}
