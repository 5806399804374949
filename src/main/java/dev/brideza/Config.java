/*
 * Keeps client settings as pretty-printed JSON in brideza.json under the Fabric config directory.
 * load reads the file and repairs what it gets, falling back to defaults when the file is missing
 * or unreadable. save writes the whole object back. Per-module state lives in an insertion-ordered
 * map that module fills with defaults and enabled reads.
 */
package dev.brideza;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Settings — brideza.json in the config directory.
 */
public class Config {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("brideza.json");

    public static class ModuleState {
        public boolean enabled;
        public Integer x;
        public Integer y;

        public ModuleState() {
        }

        public ModuleState(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public String accent = "#B8865B";
    public boolean background = true;
    public boolean shadow = true;
    public boolean rounded = true;
    public float scale = 1.0f;
    public Map<String, ModuleState> modules = new LinkedHashMap<>();

    public static Config load() {
        Config cfg = null;
        if (Files.exists(FILE)) {
            try {
                // Any read or parse error leaves cfg null, so the defaults below take over.
                cfg = GSON.fromJson(Files.readString(FILE, StandardCharsets.UTF_8), Config.class);
            } catch (Exception e) {
                BrideZa.LOG.warn("brideza.json konnte nicht gelesen werden, nutze Standardwerte", e);
            }
        }
        if (cfg == null) {
            cfg = new Config();
        }
        if (cfg.modules == null) {
            cfg.modules = new LinkedHashMap<>();
        }
        // Clamps scale to 0.5–2.0; a stored 3.0 becomes 2.0 and 0.1 becomes 0.5.
        cfg.scale = Math.max(0.5f, Math.min(2.0f, cfg.scale));
        return cfg;
    }

    public void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(this), StandardCharsets.UTF_8);
        } catch (IOException e) {
            BrideZa.LOG.error("brideza.json konnte nicht gespeichert werden", e);
        }
    }

    public ModuleState module(String id, boolean defaultOn) {
        // Inserts only when the id is absent, so a saved state keeps its enabled flag and x/y.
        return modules.computeIfAbsent(id, k -> new ModuleState(defaultOn));
    }

    public boolean enabled(String id) {
        ModuleState s = modules.get(id);
        // Ids never registered count as disabled.
        return s != null && s.enabled;
    }

    public int accentColor() {
        try {
            // Forces full alpha; "#FF0000" yields 0xFFFF0000, and malformed hex returns the
            // default colour.
            return 0xFF000000 | Integer.parseInt(accent.replace("#", ""), 16);
        } catch (NumberFormatException e) {
            return 0xFFB8865B;
        }
    }
}
