/*
 * Stand-in for Fabric Loader, which no registry here serves: only the members that the mod and the
 * stand-in game call. Mods are the fabric.mod.json files on the class path and in the folders named
 * by -Dfabric.addMods (separated by the path separator). There is no bytecode weaving: the mods'
 * mixin configs are read, and the stand-in game's target methods call inject or returned, which
 * run each @Inject handler whose method names them at that point, with a real CallbackInfo.
 */
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class FabricLoader {
    private record Handler(Method method, Object mixin, Inject inject) {
        /**
         * Only the name before any ( is compared, so a descriptor in the selector is ignored;
         * Mixin matches the descriptor too.
         */
        boolean targets(String name, String at) {
            return Arrays.stream(inject.method()).anyMatch(m -> m.split("\\(")[0].equals(name))
                    && Arrays.stream(inject.at()).map(At::value).anyMatch(at::equals);
        }

        void call(Object[] args, CallbackInfo ci) {
            Object[] all = Arrays.copyOf(args, args.length + 1);
            all[args.length] = ci;
            try {
                method.invoke(mixin, all);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Mixin handler " + method, e);
            }
        }
    }

    private static Path gameDir = Path.of("run");
    private static FabricLoader instance;
    private final List<JsonObject> mods = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();

    private FabricLoader() {
        try {
            List<URL> manifests = Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"));
            for (String dir : System.getProperty("fabric.addMods", "").split(File.pathSeparator)) {
                if (!dir.isEmpty()) {
                    manifests.add(Path.of(dir, "fabric.mod.json").toUri().toURL());
                }
            }
            for (URL url : manifests) {
                JsonObject mod = read(url);
                mods.add(mod);
                for (JsonElement config : mod.has("mixins") ? mod.getAsJsonArray("mixins") : new JsonArray()) {
                    loadMixins(read(FabricLoader.class.getClassLoader().getResource(config.getAsString())));
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mods could not be loaded", e);
        }
    }

    private static JsonObject read(URL url) throws IOException {
        try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private void loadMixins(JsonObject config) throws ReflectiveOperationException {
        for (String list : new String[]{"mixins", "client"}) {
            for (JsonElement name : config.has(list) ? config.getAsJsonArray(list) : new JsonArray()) {
                Class<?> c = Class.forName(config.get("package").getAsString() + "." + name.getAsString());
                Object mixin = c.getDeclaredConstructor().newInstance();
                for (Method m : c.getDeclaredMethods()) {
                    if (m.isAnnotationPresent(Inject.class)) {
                        m.setAccessible(true);
                        handlers.add(new Handler(m, mixin, m.getAnnotation(Inject.class)));
                    }
                }
            }
        }
    }

    public static FabricLoader getInstance() {
        if (instance == null) {
            instance = new FabricLoader();
        }
        return instance;
    }

    /** Called by the stand-in game with its --gameDir before the mods start. */
    public static void setGameDir(Path dir) {
        gameDir = dir;
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public boolean isModLoaded(String id) {
        return mods.stream().anyMatch(m -> id.equals(m.get("id").getAsString()));
    }

    /**
     * Each call makes new instances, and entries must be plain strings; Fabric Loader makes each
     * entrypoint once and also accepts object entries.
     */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> list = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints != null && entrypoints.has(key)) {
                for (JsonElement name : entrypoints.getAsJsonArray(key)) {
                    try {
                        list.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Entrypoint " + name, e);
                    }
                }
            }
        }
        return list;
    }

    /** Runs the handlers injected at HEAD or RETURN of a void method; true when one cancelled it. */
    public static boolean inject(String method, String at, Object... args) {
        boolean cancelled = false;
        // Every matching handler runs even after one cancels; under Mixin the target returns at
        // the first cancellation, so later handlers there do not run.
        for (Handler h : getInstance().handlers) {
            if (h.targets(method, at)) {
                CallbackInfo ci = new CallbackInfo(method, h.inject.cancellable());
                h.call(args, ci);
                cancelled |= ci.isCancelled();
            }
        }
        return cancelled;
    }

    /** Runs the handlers injected at RETURN of a method returning value; gives the value they leave. */
    public static <R> R returned(String method, R value, Object... args) {
        for (Handler h : getInstance().handlers) {
            if (h.targets(method, "RETURN")) {
                CallbackInfoReturnable<R> cir = new CallbackInfoReturnable<>(method, h.inject.cancellable(), value);
                h.call(args, cir);
                value = cir.getReturnValue();
            }
        }
        return value;
    }
}
