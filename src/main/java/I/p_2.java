package I;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

/**
 * Builds a notification (androidx's NotificationCompat builder under the short names the app's
 * files use): s holds the icon, sound and flags set on it directly, e and f are the title and
 * text, g the intent it opens, j the priority, q the channel. a() builds it.
 */
public final class p_2 {
    private static final int MAX_LENGTH = 5 * 1024;

    public final Context context;
    public final Notification s = new Notification();
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;
    public int j;
    public String q;
    private Bitmap largeIcon;
    private n_2 style;

    public p_2(String channelId, Context context) {
        this.q = channelId;
        this.context = context;
        s.when = System.currentTimeMillis();
        s.audioStreamType = -1;
    }

    /** The text cut to the length a notification keeps. */
    public static CharSequence b(CharSequence text) {
        if (text != null && text.length() > MAX_LENGTH) {
            return text.subSequence(0, MAX_LENGTH);
        }
        return text;
    }

    public void d(Bitmap icon) {
        this.largeIcon = icon;
    }

    /** Sets or clears a flag of the notification. */
    public void c(int flag, boolean on) {
        if (on) {
            s.flags |= flag;
        } else {
            s.flags &= ~flag;
        }
    }

    public void e(n_2 style) {
        this.style = style;
    }

    /** The notification. */
    public Notification a() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, q)
                .setSmallIcon(s.icon)
                .setContentTitle(e)
                .setContentText(f)
                .setContentIntent(g)
                .setPriority(j)
                .setLargeIcon(largeIcon)
                .setDefaults(s.defaults)
                .setWhen(s.when);
        if (s.sound != null) {
            builder.setSound(s.sound);
        }
        if (style != null) {
            NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
            inbox.setBigContentTitle(style.b);
            if (style.d) {
                inbox.setSummaryText(style.c);
            }
            for (Object line : (ArrayList<?>) style.f) {
                inbox.addLine((CharSequence) line);
            }
            builder.setStyle(inbox);
        }
        Notification notification = builder.build();
        notification.flags |= s.flags;
        notification.defaults = s.defaults;
        if (s.audioAttributes != null) {
            notification.audioAttributes = s.audioAttributes;
        }
        return notification;
    }
}
