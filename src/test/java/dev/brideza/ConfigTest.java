/*
 * Tests Config.load and save against the real file path. Each case first writes its JSON there,
 * and the file is deleted after every test. The cases cover a missing file and folder, unparsable
 * or null content, a scale out of range, saved module state merged with defaults, and the accent
 * colour's fallback.
 */
package dev.brideza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Settings: brideza.json loaded, defaulted, clamped and saved. */
class ConfigTest {
    /**
     * This is the same path as Game.CONFIG, so these tests replace whatever that file held.
     */
    private static final Path FILE = Path.of("run/config/brideza.json");

    private static Config loadFrom(String json) throws IOException {
        // The folder is created first because the missing-file test may have removed it.
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, json);
        return Config.load();
    }

    @AfterEach
    void removeFile() throws IOException {
        Files.deleteIfExists(FILE);
    }

    @Test
    void missingFileGivesDefaultsAndIsWritten() throws IOException {
        Files.deleteIfExists(FILE);
        // This call throws if the folder still holds other files. Removing the folder checks that
        // load and save recreate it.
        Files.deleteIfExists(FILE.getParent());
        Config cfg = Config.load();
        assertEquals("#B8865B", cfg.accent);
        assertEquals(1.0f, cfg.scale);
        assertTrue(cfg.modules.isEmpty());
        cfg.module("fps", true);
        cfg.save();
        assertTrue(Files.readString(FILE).contains("\"fps\""));
    }

    @Test
    void unreadableOrNullFileGivesDefaults() throws IOException {
        // Broken JSON, a JSON null and a null modules map must each give the defaults and an empty
        // module map.
        for (String json : new String[]{"{ not json", "null", "{\"modules\": null}"}) {
            Config cfg = loadFrom(json);
            assertEquals("#B8865B", cfg.accent, json);
            assertTrue(cfg.modules.isEmpty(), json);
        }
    }

    @Test
    void scaleIsClamped() throws IOException {
        // A scale of 3.0 is held at the upper bound of 2.0, and 0.1 is raised to the lower bound
        // of 0.5.
        assertEquals(2.0f, loadFrom("{\"scale\": 3.0}").scale);
        assertEquals(0.5f, loadFrom("{\"scale\": 0.1}").scale);
    }

    @Test
    void savedModuleStateSurvivesDefault() throws IOException {
        Config cfg = loadFrom("{\"modules\": {\"fps\": {\"enabled\": false, \"x\": 5, \"y\": 6}}}");
        // The default of true passed here does not override the saved false. A module absent from
        // the file takes the default given.
        Config.ModuleState st = cfg.module("fps", true);
        assertFalse(st.enabled);
        assertEquals(5, st.x);
        assertTrue(cfg.module("speed", true).enabled);
        assertFalse(cfg.enabled("unknown"));
    }

    @Test
    void unparsableAccentFallsBack() throws IOException {
        // The hex string gains an opaque alpha byte, so "#4D7EA8" becomes 0xFF4D7EA8. An
        // unparsable value gives the default accent.
        assertEquals(0xFF4D7EA8, loadFrom("{\"accent\": \"#4D7EA8\"}").accentColor());
        assertEquals(0xFFB8865B, loadFrom("{\"accent\": \"grün\"}").accentColor());
    }
}
