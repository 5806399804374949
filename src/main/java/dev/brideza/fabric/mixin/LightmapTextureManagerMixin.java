/*
 * Replaces the computed gamma after the game returns it, and does so only while fullbright is
 * enabled.
 */
package dev.brideza.fabric.mixin;

import dev.brideza.features.Features;

import net.minecraft.client.render.LightmapTextureManager;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Fullbright raises the gamma that lighting uses. */
@Mixin(LightmapTextureManager.class)
public class LightmapTextureManagerMixin {
    private static final double FULLBRIGHT_GAMMA = 16.0;

    @Inject(method = "getGamma", at = @At("RETURN"), cancellable = true)
    private void brideza$fullbright(CallbackInfoReturnable<Double> cir) {
        if (Features.fullbright()) {
            // Math.max leaves a gamma that is already above 16 as it is. The test default of 0.5
            // becomes 16.
            cir.setReturnValue(Math.max(cir.getReturnValue(), FULLBRIGHT_GAMMA));
        }
    }
}
