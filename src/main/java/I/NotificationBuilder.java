/*
 * Gathers a notification's parts in fields and a plain Notification. build() copies them into a
 * NotificationCompat builder, adds the inbox style if one is set, then lays baseNotification's
 * flags, defaults and audio attributes over the result.
 */
package I;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

/**
 * Builds a notification (through androidx's NotificationCompat builder): baseNotification holds
 * the icon, sound and flags set on it directly, contentTitle and contentText are the title and
 * text, contentIntent the intent it opens, priority the priority, channelId the channel. build()
 * builds it.
 */
public final class NotificationBuilder {
    /**
     * 5 * 1024 = 5120 characters, the longest text limitCharSequenceLength lets through.
     */
    private static final int MAX_LENGTH = 5 * 1024;

    public final Context context;
    public final Notification baseNotification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public int priority;
    public String channelId;
    private Bitmap largeIcon;
    private InboxStyle style;

    public NotificationBuilder(String channelId, Context context) {
        this.channelId = channelId;
        this.context = context;
        // The timestamp is taken at construction, so build() passes this moment to setWhen unless
        // baseNotification.when is changed.
        baseNotification.when = System.currentTimeMillis();
        baseNotification.audioStreamType = -1;
    }

    /** The text cut to the length a notification keeps. */
    public static CharSequence limitCharSequenceLength(CharSequence text) {
        // Null passes through unchanged; a 6000-character text comes back as its first 5120
        // characters, and a 5120-character one is returned as is.
        if (text != null && text.length() > MAX_LENGTH) {
            return text.subSequence(0, MAX_LENGTH);
        }
        return text;
    }

    public void setLargeIcon(Bitmap icon) {
        this.largeIcon = icon;
    }

    /** Sets or clears a flag of the notification. */
    public void setFlag(int flag, boolean on) {
        // Example: with flags 0b011, setFlag(0b010, false) gives 0b001, and setFlag(0b100, true)
        // then gives 0b101.
        if (on) {
            baseNotification.flags |= flag;
        } else {
            baseNotification.flags &= ~flag;
        }
    }

    public void setStyle(InboxStyle style) {
        this.style = style;
    }

    /** The notification. */
    public Notification build() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(baseNotification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setPriority(priority)
                .setLargeIcon(largeIcon)
                .setDefaults(baseNotification.defaults)
                .setWhen(baseNotification.when);
        if (baseNotification.sound != null) {
            builder.setSound(baseNotification.sound);
        }
        if (style != null) {
            NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
            inbox.setBigContentTitle(style.bigContentTitle);
            if (style.summaryTextSet) {
                inbox.setSummaryText(style.summaryText);
            }
            // Lines are added in the list's order; lines is declared as Object, so this cast needs
            // it to still hold an ArrayList.
            for (Object line : (ArrayList<?>) style.lines) {
                inbox.addLine((CharSequence) line);
            }
            builder.setStyle(inbox);
        }
        Notification notification = builder.build();
        // The OR keeps any flags the compat builder set and adds those set through setFlag, so
        // clearing a flag with setFlag cannot remove one the builder sets itself.
        notification.flags |= baseNotification.flags;
        notification.defaults = baseNotification.defaults;
        // Copied only when set, so a null value leaves the built notification's own attributes.
        if (baseNotification.audioAttributes != null) {
            notification.audioAttributes = baseNotification.audioAttributes;
        }
        return notification;
    }
}
