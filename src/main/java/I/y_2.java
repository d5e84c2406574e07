package I;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Posts and cancels notifications (a is the system's manager). The side channel f is shared by
 * the whole process and made once under the lock e.
 */
public final class y_2 {
    public static final Object e = new Object();
    public static x_2 f;

    public final Context context;
    public final NotificationManager a;

    public y_2(Context context) {
        this.context = context;
        this.a = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
