package I;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

/** The screens a notification opens, in back-stack order (androidx's TaskStackBuilder). */
public final class BackStackBuilder {
    private final TaskStackBuilder builder;

    public BackStackBuilder(Context context) {
        this.builder = TaskStackBuilder.create(context);
    }

    /** Adds the next screen. */
    public BackStackBuilder addNextIntent(Intent intent) {
        builder.addNextIntent(intent);
        return this;
    }

    /** The pending intent that opens all the screens, for the request code. */
    public PendingIntent getPendingIntent(int requestCode) {
        return builder.getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
