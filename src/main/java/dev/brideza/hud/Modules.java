/*
 * Builds the fixed list of concrete HUD modules and the text sources they show. Most are
 * TextModule instances whose Supplier queries the platform, Stats or the JVM on every render.
 * Coordinates, armor, effects and keystrokes have their own classes that draw several rows or
 * keys. Each render recomputes the module's width and height from what it drew. List order sets
 * the stacking order within each anchor.
 */
package dev.brideza.hud;

import dev.brideza.Draw;
import dev.brideza.Gfx;
import dev.brideza.BrideZa;
import dev.brideza.Platform;
import dev.brideza.features.Stats;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** The concrete modules. */
public final class Modules {

    private Modules() {}

    private static Platform p() {
        return Platform.get();
    }

    /**
     * A new set of instances is built on each call; the order here is the top-to-bottom order of
     * the left and right stacks.
     */
    public static List<HudModule> all() {
        List<HudModule> list = new ArrayList<>();
        list.add(new TextModule("fps", "FPS", true, HudModule.Anchor.LEFT, () -> String.valueOf(p().fps())));
        // Indices 0 and 1 are the same counters KeystrokesModule shows under its attack and use
        // keys.
        list.add(new TextModule("cps", "CPS", true, HudModule.Anchor.LEFT,
                () -> Stats.cps(0) + " | " + Stats.cps(1)));
        list.add(new TextModule("ping", "Ping", false, HudModule.Anchor.LEFT, () -> p().ping()));
        list.add(new TextModule("server", "Server", false, HudModule.Anchor.LEFT, () -> p().server()));
        list.add(new TextModule("clock", "Zeit", false, HudModule.Anchor.LEFT,
                () -> LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"))));
        list.add(new TextModule("speed", "Tempo", false, HudModule.Anchor.LEFT,
                () -> String.format("%.2f m/s", Stats.speed())));
        list.add(new TextModule("memory", "RAM", false, HudModule.Anchor.LEFT, Modules::memory));
        list.add(new CoordsModule());
        list.add(new TextModule("direction", "Richtung", false, HudModule.Anchor.LEFT, Modules::direction));
        list.add(new TextModule("light", "Licht", false, HudModule.Anchor.LEFT, Modules::light));
        list.add(new TextModule("daytime", "Tag", false, HudModule.Anchor.LEFT, Modules::dayTime));
        list.add(new ArmorModule());
        list.add(new PotionModule());
        list.add(new KeystrokesModule());
        return list;
    }

    /**
     * Used heap is total minus free, in MiB (1048576 bytes), and the percentage is taken of the
     * max heap, floored to 1 to avoid division by zero. For example, used 512 and max 2048 give
     * "25% (512/2048 MB)".
     */
    private static String memory() {
        Runtime rt = Runtime.getRuntime();
        long used = (rt.totalMemory() - rt.freeMemory()) / 1048576;
        long max = rt.maxMemory() / 1048576;
        return (used * 100 / Math.max(1, max)) + "% (" + used + "/" + max + " MB)";
    }

    /**
     * A negative level shows a dash. Level 0 adds the mob warning, and any level from 1 up shows
     * just the number.
     */
    private static String light() {
        int l = p().lightLevel();
        return l < 0 ? "\u2013" : l + (l < 1 ? "  \u26A0 Mobs" : "");
    }

    /**
     * A negative time shows a dash. Every 24000 ticks is one day, counted from 1, and the +6000
     * offset makes in-day tick 0 read 06:00. Each 1000 ticks is an hour, and the remainder becomes
     * minutes via ×60/1000. For example, t = 30500 gives day 2 and ticks 12500, shown as 2 ·
     * 12:30.
     */
    private static String dayTime() {
        long t = p().dayTime();
        if (t < 0) return "\u2013";
        long day = t / 24000 + 1;
        long ticks = (t + 6000) % 24000;
        return String.format("%d \u00B7 %02d:%02d", day, ticks / 1000, ticks % 1000 * 60 / 1000);
    }

    /**
     * Java's % keeps the sign, so yaw -200 becomes -200 and then 160; the result lies in [-180,
     * 180). Rounding yaw/45 picks the nearest 45° sector, and floorMod maps it to 0..7. Yaw 100
     * gives 2.22, rounded to 2, which picks the third name. Yaw -90 gives -2, then 6, the seventh
     * name. Yaw ±180 gives the fifth name.
     */
    private static String direction() {
        float yaw = p().yaw() % 360;
        if (yaw >= 180) yaw -= 360;
        if (yaw < -180) yaw += 360;
        String[] names = {"S\u00fcd", "S\u00fcdwest", "West", "Nordwest", "Nord", "Nordost", "Ost", "S\u00fcdost"};
        int idx = Math.floorMod(Math.round(yaw / 45f), 8);
        return names[idx] + String.format(" (%.0f\u00B0)", yaw);
    }

    /** Simple "name   value" glass element. */
    public static class TextModule extends HudModule {
        private final Supplier<String> value;

        public TextModule(String id, String name, boolean on, Anchor anchor, Supplier<String> value) {
            super(id, name, on, anchor);
            this.value = value;
        }

        @Override
        public void render(Gfx g, boolean editor) {
            // A supplier that throws shows a dash instead of breaking the frame.
            String v;
            try {
                v = value.get();
            } catch (Exception e) {
                v = "\u2013";
            }
            int lw = g.textWidth(name);
            // The width is 5 px padding, the label, a 5 px gap, the value and 5 px padding, so it
            // follows the current value each frame.
            width = 5 + lw + 5 + g.textWidth(v) + 5;
            height = 17;
            Draw.glass(g, 0, 0, width, height);
            Draw.text(g, name, 5, 5, BrideZa.config.accentColor());
            Draw.text(g, v, 5 + lw + 5, 5, 0xFFFFFFFF);
        }
    }

    public static class CoordsModule extends HudModule {

        CoordsModule() {
            super("coords", "Koordinaten", true, Anchor.LEFT);
        }

        @Override
        public void render(Gfx g, boolean editor) {
            // Without a block position, both rows fall back to fixed placeholder text.
            int[] pos = p().blockPos();
            String xyz = pos == null ? "0 / 64 / 0" : pos[0] + " / " + pos[1] + " / " + pos[2];
            String biome = pos == null ? "plains" : p().biome();
            biome = biome.replace('_', ' ');
            int accent = BrideZa.config.accentColor();
            // Each label column includes a 5 px gap. The module is as wide as the longer row plus
            // 5 px padding on each side, and the two rows, 11 px apart, give a height of 28.
            int lx = g.textWidth("XYZ") + 5, lb = g.textWidth("Biom") + 5;
            width = Math.max(lx + g.textWidth(xyz), lb + g.textWidth(biome)) + 10;
            height = 28;
            Draw.glass(g, 0, 0, width, height);
            Draw.text(g, "XYZ", 5, 5, accent);
            Draw.text(g, xyz, 5 + lx, 5, 0xFFFFFFFF);
            Draw.text(g, "Biom", 5, 16, accent);
            Draw.text(g, biome, 5 + lb, 16, 0xFFDDDDDD);
        }
    }

    public static class ArmorModule extends HudModule {

        ArmorModule() {
            super("armor", "R\u00fcstung", true, Anchor.RIGHT);
        }

        @Override
        public void render(Gfx g, boolean editor) {
            // In the editor, when nothing is equipped, it asks for sample items so there is
            // something to preview. With no items at all it collapses to 0×0, which Hud skips when
            // advancing the stack.
            List<Platform.ItemLine> items = p().equipment(false);
            if (items.isEmpty() && editor) items = p().equipment(true);
            if (items.isEmpty()) {
                width = height = 0;
                return;
            }
            int maxText = 0;
            for (var s : items) maxText = Math.max(maxText, g.textWidth(label(s)));
            // Each row is 18 px, with a 24 px icon column before the longest label and 2 px of top
            // margin.
            width = 24 + maxText + 5;
            height = items.size() * 18 + 2;
            Draw.glass(g, 0, 0, width, height);
            int y = 2;
            for (var s : items) {
                g.item(s.stack(), 4, y);
                Draw.text(g, label(s), 24, y + 4, color(s));
                y += 18;
            }
        }

        /**
         * Damageable items show their remaining durability, for example maxDamage 240 and damage
         * 40 give 200. Other items show their count when above 1, and otherwise their name.
         */
        private static String label(Platform.ItemLine s) {
            if (s.maxDamage() > 0) return String.valueOf(s.maxDamage() - s.damage());
            return s.count() > 1 ? String.valueOf(s.count()) : s.name();
        }

        /**
         * The fraction of durability left picks the first color above 0.5, the second above 0.2
         * and the third otherwise. For example, damage 200 of 240 leaves about 0.17, which gets
         * the third color.
         */
        private static int color(Platform.ItemLine s) {
            if (s.maxDamage() <= 0) return 0xFFFFFFFF;
            float left = 1f - (float) s.damage() / s.maxDamage();
            return left > .5f ? 0xFF7CFC9A : left > .2f ? 0xFFD8B24E : 0xFFC9604F;
        }
    }

    public static class PotionModule extends HudModule {

        PotionModule() {
            super("potions", "Effekte", true, Anchor.RIGHT);
        }

        @Override
        public void render(Gfx g, boolean editor) {
            // This uses the same editor sample fallback and 0×0 collapse as ArmorModule.
            List<Platform.EffectLine> effects = p().effects(false);
            if (effects.isEmpty() && editor) effects = p().effects(true);
            if (effects.isEmpty()) {
                width = height = 0;
                return;
            }
            int maxText = 0;
            for (var e : effects) maxText = Math.max(maxText, Math.max(g.textWidth(e.name()), g.textWidth(e.time())));
            // The 26 px icon column is followed by the wider of name and time. Each 22 px row
            // stacks the name over the remaining time.
            width = 26 + maxText + 5;
            height = effects.size() * 22 + 2;
            Draw.glass(g, 0, 0, width, height);
            int y = 2;
            for (var e : effects) {
                g.effectIcon(e.effect(), 4, y + 1);
                Draw.text(g, e.name(), 26, y + 2, 0xFFFFFFFF);
                Draw.text(g, e.time(), 26, y + 11, 0xFFAAAAAA);
                y += 22;
            }
        }
    }

    public static class KeystrokesModule extends HudModule {
        /**
         * K is the key side length and GAP the spacing between keys, both in unscaled pixels.
         */
        private static final int K = 22, GAP = 2;

        KeystrokesModule() {
            super("keystrokes", "Keystrokes", true, Anchor.BOTTOM_LEFT);
        }

        @Override
        public void render(Gfx g, boolean editor) {
            // Three 22 px keys and two gaps give a width of 70. Three 22 px rows, three gaps and
            // the 12 px jump bar give a height of 84.
            width = K * 3 + GAP * 2;
            height = K * 3 + 18;
            // row is the vertical stride between rows. UP sits above DOWN, with LEFT and RIGHT
            // beside DOWN.
            int row = K + GAP;
            key(g, Platform.Key.UP, K + GAP, 0, K, K, null);
            key(g, Platform.Key.LEFT, 0, row, K, K, null);
            key(g, Platform.Key.DOWN, K + GAP, row, K, K, null);
            key(g, Platform.Key.RIGHT, (K + GAP) * 2, row, K, K, null);
            // The mouse row splits the 68 px left after the gap: ATTACK gets half = 34 and USE
            // gets width - half - GAP = 34. Computing USE this way keeps it flush with the right
            // edge even when the split is odd.
            int half = (width - GAP) / 2;
            key(g, Platform.Key.ATTACK, 0, row * 2, half, K, Stats.cps(0) + " CPS");
            key(g, Platform.Key.USE, half + GAP, row * 2, width - half - GAP, K, Stats.cps(1) + " CPS");
            // An empty sub marks the jump bar, which is drawn as a short line instead of a label.
            key(g, Platform.Key.JUMP, 0, row * 3, width, 12, "");
        }

        /**
         * sub picks the layout. null draws one centred label. An empty string draws a centred line
         * a third of the key wide. Any other text draws the label near the top and the text at 60%
         * scale below it.
         */
        private static void key(Gfx g, Platform.Key k, int x, int y, int w, int h, String sub) {
            boolean down = p().keyDown(k);
            int accent = BrideZa.config.accentColor();
            int r = BrideZa.config.rounded ? 4 : 0;
            Draw.roundRect(g, x, y, x + w, y + h, r, down ? Draw.withAlpha(accent, 0xCC) : 0x66101218);
            // Only released keys get a faint 1 px highlight along the top edge, inset by the
            // corner radius.
            if (!down) g.fill(x + r, y, x + w - r, y + 1, 0x33FFFFFF);
            if ("".equals(sub)) {
                int lw = w / 3;
                g.fill(x + (w - lw) / 2, y + h / 2, x + (w + lw) / 2, y + h / 2 + 1, down ? 0xFF000000 : 0xFFFFFFFF);
                return;
            }
            // The mouse keys get fixed labels. Other keys use the platform label, cut to at most
            // three characters.
            String label = k == Platform.Key.ATTACK ? "LMB" : k == Platform.Key.USE ? "RMB" : p().keyLabel(k);
            if (label.length() > 3) label = label.substring(0, 3);
            int color = down ? 0xFF000000 : 0xFFFFFFFF;
            if (sub == null) {
                Draw.text(g, label, x + (w - g.textWidth(label)) / 2, y + (h - 8) / 2, color);
            } else {
                g.text(label, x + (w - g.textWidth(label)) / 2, y + 3, color, false);
                g.push();
                // It translates to the key's centre before scaling, so the 0.6 factor does not
                // move the subtitle. Drawing at minus half the unscaled width then centres it in
                // the scaled space.
                g.translate(x + w / 2f, y + 13);
                g.scale(0.6f);
                g.text(sub, -g.textWidth(sub) / 2, 0, down ? 0xFF222222 : 0xFFBBBBBB, false);
                g.pop();
            }
        }
    }
}
