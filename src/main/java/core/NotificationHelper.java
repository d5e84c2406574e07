package core;

import android.app.NotificationManager;
import android.content.Context;

/** Reaches the system's notification manager for a context. */
public final class NotificationHelper {
    public final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
