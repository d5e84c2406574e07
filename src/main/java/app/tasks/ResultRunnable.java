package app.tasks;

import android.content.Context;
import android.provider.Settings;

/**
 * A delayed task on a screen (target). Kind 5 sets the system screen brightness to value (0 to
 * 255), as the membership card screen does while its code is shown.
 */
public final class ResultRunnable implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public ResultRunnable(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                Settings.System.putInt(((Context) target).getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS, value);
                return;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
