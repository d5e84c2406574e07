package io.flutter.plugin.platform;

import app.mediarouter.ControllerRoute;

/**
 * A delayed task (kind tells the posters apart). Kind 3: a route's requested volume is let go
 * once no change came for a while, so the controller's own reading counts again.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ((ControllerRoute) target).lastVolume = -1;
        }
    }
}
