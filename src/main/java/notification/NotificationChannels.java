package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

/** The app's notification channels (Android 8 and later): the default one and a background one. */
@RequiresApi(Build.VERSION_CODES.O)
public final class NotificationChannels {
    /** The channel pushes use unless they name another. */
    public static final String DEFAULT_CHANNEL_ID = "NEWS";
    /** The channel of work the app does in the background. */
    public static final String BACKGROUND_CHANNEL_ID = "BACKGROUND";

    private NotificationChannels() {
    }

    public static NotificationChannel createDefaultChannel(CharSequence name) {
        return new NotificationChannel(DEFAULT_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /** Background work notifies quietly. */
    public static NotificationChannel createBackgroundChannel(CharSequence name) {
        return new NotificationChannel(BACKGROUND_CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
    }

    /** Notifications on the channel show a badge on the launcher icon. */
    public static void configureChannel(NotificationChannel channel) {
        channel.setShowBadge(true);
    }
}
