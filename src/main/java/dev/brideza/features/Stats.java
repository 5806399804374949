package dev.brideza.features;

import dev.brideza.Platform;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Click stats (CPS) and movement speed derived from the own player position.
 */
public final class Stats {
    private Stats() {
    }

    private static final Deque<Long> LEFT = new ArrayDeque<>();
    private static final Deque<Long> RIGHT = new ArrayDeque<>();

    private static double lastX;
    private static double lastZ;
    private static double speed;

    /** A click (button 0 = left, 1 = right). */
    public static void click(int button) {
        // Buttons other than 0 and 1 are ignored.
        Deque<Long> q = button == 0 ? LEFT : button == 1 ? RIGHT : null;
        if (q != null) {
            q.addLast(System.currentTimeMillis());
        }
    }

    /** Clicks in the last second. */
    public static int cps(int button) {
        // Any button other than 0 reads the right-click queue. Old clicks are dropped only here,
        // so a queue grows until cps is called.
        Deque<Long> q = button == 0 ? LEFT : RIGHT;
        long cutoff = System.currentTimeMillis() - 1000;
        while (!q.isEmpty() && q.peekFirst() < cutoff) {
            q.pollFirst();
        }
        return q.size();
    }

    /** Once per tick: derive the horizontal speed from the position delta (blocks/second). */
    public static void tick() {
        double[] pos = Platform.get().position();
        if (pos == null) {
            return;
        }
        // lastX and lastZ start at 0, so the first delta is measured from the origin.
        double dx = pos[0] - lastX;
        double dz = pos[1] - lastZ;
        double now = Math.sqrt(dx * dx + dz * dz) * 20.0; // 20 ticks per second
        // A jump above 100 blocks/s keeps the previous speed. Otherwise the result is 60% old and
        // 40% new, so 0 then 10 gives 4.0.
        speed = now > 100 ? speed : speed * 0.6 + now * 0.4; // smoothed, not for teleports
        lastX = pos[0];
        lastZ = pos[1];
    }

    public static double speed() {
        return speed;
    }
}
