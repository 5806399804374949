/*
 * Base for HUD elements: it holds the id, display name, default enabled flag and layout anchor,
 * plus a size that subclasses update inside render and the layout reads through width() and
 * height(). The enabled flag and saved position come from the shared config, keyed by id.
 */
package dev.brideza.hud;

import dev.brideza.Config;
import dev.brideza.Gfx;
import dev.brideza.BrideZa;

/** A movable HUD element. Draw in own coordinates starting from (0,0). */
public abstract class HudModule {
    public enum Anchor { LEFT, RIGHT, BOTTOM_LEFT }

    public final String id;
    public final String name;
    public final boolean defaultOn;
    public final Anchor anchor;

    protected int width = 40, height = 17;

    protected HudModule(String id, String name, boolean defaultOn, Anchor anchor) {
        this.id = id;
        this.name = name;
        this.defaultOn = defaultOn;
        this.anchor = anchor;
    }

    public abstract void render(Gfx g, boolean editorPreview);

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public Config.ModuleState state() {
        return BrideZa.config.module(id, defaultOn);
    }
}
