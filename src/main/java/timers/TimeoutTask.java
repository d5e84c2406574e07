package timers;

import android.app.Activity;

/** Closes the scanner screen when it has been left idle too long. */
public final class TimeoutTask implements Runnable {

    public final Activity activity;

    public TimeoutTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
