package I;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Posts and cancels notifications (systemManager is the system's manager). The side channel is
 * shared by the whole process and made once under sideChannelLock.
 */
public final class NotificationPoster {
    public static final Object sideChannelLock = new Object();
    public static SideChannelManager sideChannel;

    public final Context context;
    public final NotificationManager systemManager;

    public NotificationPoster(Context context) {
        this.context = context;
        this.systemManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
