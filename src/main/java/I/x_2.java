package I;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * The side channel of notifications: tasks (u_2) sent to its handler b are posted one after the
 * other on a background thread.
 */
public final class x_2 implements Handler.Callback {
    public final Context context;
    public final Handler b;

    public x_2(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread("NotificationManagerCompat");
        thread.start();
        this.b = new Handler(thread.getLooper(), this);
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        u_2 task = (u_2) message.obj;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(null, task.id, task.notification);
        return true;
    }
}
