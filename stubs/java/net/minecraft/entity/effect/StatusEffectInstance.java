/* Stand-in for Minecraft's StatusEffectInstance: an active effect from world.json; the game counts its ticks down. */
package net.minecraft.entity.effect;

public class StatusEffectInstance {
    private StatusEffect type = new StatusEffect();
    private int duration;
    private int amplifier;
    private boolean showIcon = true;

    public StatusEffect getEffectType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean shouldShowIcon() {
        return showIcon;
    }

    /** Counts one tick down; false once the effect has run out. */
    public boolean update() {
        return --duration > 0;
    }
}
