package physics;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps springs by id and steps the active ones about once a frame on the main thread until all
 * of them are at rest.
 */
public final class SpringRegistry implements Runnable {
    public static final long FRAME_MS = 16;

    public final HashMap<String, AnimatedSpring> springsById = new HashMap<>();
    public final CopyOnWriteArraySet<AnimatedSpring> activeSprings = new CopyOnWriteArraySet<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean idle = true;
    public long lastFrame;

    public final void activateSpring(String id) {
        AnimatedSpring spring = springsById.get(id);
        if (spring == null) {
            throw new IllegalArgumentException("springId " + id + " does not reference a registered spring");
        }
        activeSprings.add(spring);
        if (idle) {
            idle = false;
            lastFrame = SystemClock.uptimeMillis();
            handler.postDelayed(this, FRAME_MS);
        }
    }

    /** One frame: steps every active spring by the time since the last frame. */
    @Override
    public final void run() {
        long now = SystemClock.uptimeMillis();
        double seconds = Math.min(now - lastFrame, 100) / 1000.0;
        lastFrame = now;
        for (AnimatedSpring spring : activeSprings) {
            spring.advance(seconds);
            if (spring.wasAtRest) {
                activeSprings.remove(spring);
            }
        }
        if (activeSprings.isEmpty()) {
            idle = true;
        } else {
            handler.postDelayed(this, FRAME_MS);
        }
    }
}
