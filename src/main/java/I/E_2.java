package I;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

/** The screens a notification opens, in back-stack order (androidx's TaskStackBuilder). */
public final class E_2 {
    private final TaskStackBuilder builder;

    public E_2(Context context) {
        this.builder = TaskStackBuilder.create(context);
    }

    /** Adds the next screen. */
    public E_2 d(Intent intent) {
        builder.addNextIntent(intent);
        return this;
    }

    /** The pending intent that opens all the screens, for the request code. */
    public PendingIntent e(int requestCode) {
        return builder.getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
