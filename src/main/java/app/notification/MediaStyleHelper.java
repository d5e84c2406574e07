/*
 * Static wrappers around Notification.MediaStyle that create a style, set its compact actions and
 * media session, and attach it to a builder.
 */
package app.notification;

import android.app.Notification;
import android.support.v4.media.session.MediaSessionCompat$Token;

public abstract class MediaStyleHelper {
    public static Notification.MediaStyle applyStyle(Notification.MediaStyle mediaStyle, int[] iArr, MediaSessionCompat$Token mediaSessionCompat$Token) {
        // Null arguments are skipped, leaving the style's defaults in place. The compat token's m
        // value is cast to the platform token type.
        if (iArr != null) {
            setCompactActions(mediaStyle, iArr);
        }
        if (mediaSessionCompat$Token != null) {
            setMediaSession(mediaStyle, (android.media.session.MediaSession.Token) mediaSessionCompat$Token.m);
        }
        return mediaStyle;
    }

    public static Notification.MediaStyle createMediaStyle() {
        return new Notification.MediaStyle();
    }

    public static void setMediaSession(Notification.MediaStyle mediaStyle, android.media.session.MediaSession.Token token) {
        mediaStyle.setMediaSession(token);
    }

    public static void setStyle(Notification.Builder builder, Notification.MediaStyle mediaStyle) {
        builder.setStyle(mediaStyle);
    }

    public static void setCompactActions(Notification.MediaStyle mediaStyle, int... iArr) {
        mediaStyle.setShowActionsInCompactView(iArr);
    }
}
