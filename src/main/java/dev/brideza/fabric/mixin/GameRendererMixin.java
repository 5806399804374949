/*
 * Hooks the game renderer so the core's features can change the camera. Every field-of-view result
 * passes through the zoom feature, and the hurt tilt is skipped while that feature is on.
 */
package dev.brideza.fabric.mixin;

import dev.brideza.features.Features;

import net.minecraft.client.render.GameRenderer;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Zoom narrows the FOV; "Kein Wackeln" cancels the hurt tilt. */
@Mixin(GameRenderer.class)
public class GameRendererMixin {
    @Inject(method = "getFov", at = @At("RETURN"), cancellable = true)
    private void brideza$zoom(float tickDelta, CallbackInfoReturnable<Double> cir) {
        // Runs at return, so applyZoom receives the FOV after the game's own changes. In the
        // tests, 70 becomes 70 / 4 while zoom is held.
        cir.setReturnValue(Features.applyZoom(cir.getReturnValue()));
    }

    @Inject(method = "tiltViewWhenHurt", at = @At("HEAD"), cancellable = true)
    private void brideza$noHurtCam(float tickDelta, CallbackInfo ci) {
        if (Features.noHurtCam()) {
            ci.cancel();
        }
    }
}
