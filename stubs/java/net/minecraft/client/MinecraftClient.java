/*
 * Stand-in for Minecraft's MinecraftClient and its game loop. It starts the mods' client
 * entrypoints, shows the title screen, and loads the world (player, world, server) from a JSON file
 * when the title screen's button is clicked. run() ticks 20 times a second (W/A/S/D move the
 * player along its yaw, faster while the sprint key is held; time and effects advance) and draws
 * frames in between.
 */
package net.minecraft.client;

import com.google.gson.Gson;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.font.TextRenderer;
import net.minecraft.client.gl.Framebuffer;
import net.minecraft.client.gui.hud.InGameHud;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.screen.TitleScreen;
import net.minecraft.client.network.ClientPlayerEntity;
import net.minecraft.client.network.ServerInfo;
import net.minecraft.client.option.GameOptions;
import net.minecraft.client.option.KeyBinding;
import net.minecraft.client.render.GameRenderer;
import net.minecraft.client.texture.StatusEffectSpriteManager;
import net.minecraft.client.util.Window;
import net.minecraft.client.world.ClientWorld;

/**
 * Unlike Minecraft, this class has no render thread, sound or network.
 */
public class MinecraftClient {
    private static MinecraftClient instance;
    public final File runDirectory;
    public final GameOptions options = new GameOptions();
    public final TextRenderer textRenderer = new TextRenderer();
    public final Keyboard keyboard = new Keyboard(this);
    public final Mouse mouse = new Mouse(this);
    public final InGameHud inGameHud = new InGameHud(this);
    public final GameRenderer gameRenderer = new GameRenderer(this);
    public ClientPlayerEntity player;
    public ClientWorld world;
    public Screen currentScreen;
    private final Path worldFile;
    private final Window window;
    private final Framebuffer framebuffer = new Framebuffer();
    private final StatusEffectSpriteManager statusEffectSpriteManager = new StatusEffectSpriteManager();
    private final BufferedImage[] buffers = new BufferedImage[2];
    private ServerInfo server;
    private volatile boolean running = true;
    private int frames;
    private int currentFps;

    /** The world file's shape. */
    private static final class Save {
        ClientPlayerEntity player = new ClientPlayerEntity();
        ClientWorld world = new ClientWorld();
        ServerInfo server;
    }

    public MinecraftClient(File runDirectory, Path worldFile) {
        instance = this;
        this.runDirectory = runDirectory;
        this.worldFile = worldFile;
        this.window = new Window(this);
        for (int i = 0; i < buffers.length; i++) {
            buffers[i] = new BufferedImage(Window.WIDTH, Window.HEIGHT, BufferedImage.TYPE_INT_RGB);
        }
        FabricLoader.setGameDir(runDirectory.toPath());
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        setScreen(new TitleScreen());
    }

    public static MinecraftClient getInstance() {
        return instance;
    }

    /** null closes the screen; without a world that shows the title screen. */
    public void setScreen(Screen screen) {
        if (screen == null && world == null) {
            screen = new TitleScreen();
        }
        if (screen != null) {
            KeyBinding.unpressAll();
            screen.init(this, window.getScaledWidth(), window.getScaledHeight());
        }
        // The old screen gets no removed() call here, unlike in Minecraft.
        currentScreen = screen;
    }

    public void joinWorld() {
        try (Reader r = Files.newBufferedReader(worldFile)) {
            Save save = new Gson().fromJson(r, Save.class);
            player = save.player;
            world = save.world;
            server = save.server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        setScreen(null);
    }

    public void tick() {
        if (player != null) {
            player.move(direction(options.keyForward, options.keyBack), direction(options.keyLeft, options.keyRight),
                    options.keySprint.isPressed() ? 0.2806 : 0.2158);
            player.tick();
            world.tick();
        }
        inGameHud.tick();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    private static int direction(KeyBinding plus, KeyBinding minus) {
        return (plus.isPressed() ? 1 : 0) - (minus.isPressed() ? 1 : 0);
    }

    /** Draws one frame into the framebuffer and the window. */
    public void render(float tickDelta) {
        BufferedImage image = buffers[frames++ % buffers.length];
        Graphics2D g = image.createGraphics();
        g.scale(window.getScaleFactor(), window.getScaleFactor());
        gameRenderer.render(g, tickDelta);
        g.dispose();
        framebuffer.image = image;
        window.show(image);
    }

    public void run() {
        long tickNanos = 50_000_000L;
        long nextTick = System.nanoTime();
        long second = nextTick;
        int counted = frames;
        while (running) {
            window.pollEvents();
            long now = System.nanoTime();
            for (int i = 0; running && now >= nextTick && i < 10; i++) {
                tick();
                nextTick += tickNanos;
            }
            render(1f - (float) (nextTick - now) / tickNanos);
            if (now - second >= 1_000_000_000L) {
                currentFps = frames - counted;
                counted = frames;
                second = now;
            }
            try {
                // A fixed sleep here holds the frame rate below about 66, where Minecraft follows
                // its frame rate limit option.
                Thread.sleep(15);
            } catch (InterruptedException e) {
                running = false;
            }
        }
        window.close();
    }

    public void scheduleStop() {
        running = false;
    }

    public int getCurrentFps() {
        return currentFps;
    }

    public ServerInfo getCurrentServerEntry() {
        // This is whatever server world.json names, even in singleplayer, where Minecraft gives
        // null.
        return server;
    }

    public Framebuffer getFramebuffer() {
        return framebuffer;
    }

    public Window getWindow() {
        return window;
    }

    public StatusEffectSpriteManager getStatusEffectSpriteManager() {
        return statusEffectSpriteManager;
    }
}
