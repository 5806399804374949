/* Stand-in for Minecraft's StatusEffectSpriteManager: every effect gets the blank placeholder sprite. */
package net.minecraft.client.texture;

import net.minecraft.entity.effect.StatusEffect;

public class StatusEffectSpriteManager {
    private final Sprite placeholder = new Sprite();

    public Sprite getSprite(StatusEffect effect) {
        return placeholder;
    }
}
