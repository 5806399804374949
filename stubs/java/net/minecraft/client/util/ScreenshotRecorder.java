/* Stand-in for Minecraft's ScreenshotRecorder: the framebuffer as a PNG in <gameDir>/screenshots/. */
package net.minecraft.client.util;

import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.client.gl.Framebuffer;
import net.minecraft.text.Text;

public final class ScreenshotRecorder {
    private ScreenshotRecorder() {
    }

    public static void saveScreenshot(File gameDirectory, String fileName, Framebuffer framebuffer, Consumer<Text> messageReceiver) {
        File file = new File(new File(gameDirectory, "screenshots"), fileName);
        try {
            file.getParentFile().mkdirs();
            // Writes on the calling thread, whereas Minecraft's saves on a background worker.
            ImageIO.write(framebuffer.image, "png", file);
            messageReceiver.accept(Text.literal("Saved screenshot as " + file));
        } catch (IOException e) {
            messageReceiver.accept(Text.literal("Couldn't save screenshot: " + e));
        }
    }
}
