package notifications;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Whether the user lets the app notify, through AndroidX's NotificationManagerCompat. */
public final class NotificationChecker {
    public final NotificationManagerCompat notificationManager;

    public NotificationChecker(Context context) {
        this.notificationManager = NotificationManagerCompat.from(context);
    }
}
