/*
 * Stand-in for Minecraft's Window: an AWT frame of 960x540 pixels at GUI scale 2 (none when
 * headless). AWT input is queued and handed to the game's keyboard and mouse on the game thread.
 */
package net.minecraft.client.util;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.minecraft.client.MinecraftClient;

public class Window {
    public static final int WIDTH = 960;
    public static final int HEIGHT = 540;
    private static final int SCALE = 2;
    private final Queue<Runnable> events = new ConcurrentLinkedQueue<>();
    private volatile BufferedImage shown;
    private JFrame frame;
    private JPanel panel;

    public Window(MinecraftClient client) {
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        SwingUtilities.invokeLater(() -> open(client));
    }

    private void open(MinecraftClient client) {
        panel = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                g.drawImage(shown, 0, 0, null);
            }
        };
        panel.setPreferredSize(new Dimension(WIDTH, HEIGHT));
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                events.add(() -> client.mouse.onMouseButton(getHandle(), button(e), 1, 0));
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                events.add(() -> client.mouse.onMouseButton(getHandle(), button(e), 0, 0));
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                events.add(() -> client.mouse.onCursorPos(getHandle(), e.getX(), e.getY()));
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                mouseMoved(e);
            }

            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                events.add(() -> client.mouse.onMouseScroll(getHandle(), 0, -e.getPreciseWheelRotation()));
            }
        };
        panel.addMouseListener(mouse);
        panel.addMouseMotionListener(mouse);
        panel.addMouseWheelListener(mouse);
        frame = new JFrame("Minecraft (stand-in)");
        frame.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                int key = glfw(e);
                // AWT repeats keyPressed while a key is held, so a key already marked down is
                // reported as action 2, a repeat.
                events.add(() -> client.keyboard.onKey(getHandle(), key, 0, InputUtil.isKeyPressed(getHandle(), key) ? 2 : 1, 0));
            }

            @Override
            public void keyReleased(KeyEvent e) {
                int key = glfw(e);
                events.add(() -> client.keyboard.onKey(getHandle(), key, 0, 0, 0));
            }
        });
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                client.scheduleStop();
            }
        });
        frame.setFocusTraversalKeysEnabled(false);
        frame.add(panel);
        frame.setResizable(false);
        frame.pack();
        frame.setVisible(true);
    }

    private static int button(MouseEvent e) {
        return e.getButton() == MouseEvent.BUTTON3 ? 1 : e.getButton() == MouseEvent.BUTTON2 ? 2 : 0;
    }

    /** The GLFW code of an AWT key: letters, digits and space agree; a few others are mapped. */
    private static int glfw(KeyEvent e) {
        boolean right = e.getKeyLocation() == KeyEvent.KEY_LOCATION_RIGHT;
        return switch (e.getKeyCode()) {
            case KeyEvent.VK_ESCAPE -> 256;
            case KeyEvent.VK_ENTER -> 257;
            case KeyEvent.VK_SHIFT -> right ? 344 : 340;
            case KeyEvent.VK_CONTROL -> right ? 345 : 341;
            default -> e.getKeyCode() >= KeyEvent.VK_F1 && e.getKeyCode() <= KeyEvent.VK_F12
                    ? 290 + e.getKeyCode() - KeyEvent.VK_F1 : e.getKeyCode();
        };
    }

    public long getHandle() {
        // A fixed handle, where Minecraft's returns the GLFW window pointer.
        return 1L;
    }

    public int getScaleFactor() {
        // Always 2, where Minecraft's follows the GUI scale option and the window size.
        return SCALE;
    }

    public int getScaledWidth() {
        return WIDTH / SCALE;
    }

    public int getScaledHeight() {
        return HEIGHT / SCALE;
    }

    /** Hands the queued input to the game. */
    public void pollEvents() {
        // Runs the queued AWT input on the calling thread in arrival order, in place of GLFW's
        // event polling.
        for (Runnable r = events.poll(); r != null; r = events.poll()) {
            r.run();
        }
    }

    public void show(BufferedImage image) {
        shown = image;
        if (panel != null) {
            panel.repaint();
        }
    }

    public void close() {
        if (frame != null) {
            frame.dispose();
        }
    }
}
