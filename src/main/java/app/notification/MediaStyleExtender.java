/*
 * Builds a platform media notification style, sets its compact-view action indices and session
 * token, and applies it to the builder held by the FontManager passed in.
 */
package app.notification;

import android.app.Notification;
import android.support.v4.media.session.MediaSessionCompat$Token;

import core.NotificationStyle;

import fonts.FontManager;

public final class MediaStyleExtender extends NotificationStyle {
    public int[] compactActions;
    public MediaSessionCompat$Token sessionToken;

    @Override
    public final void apply(FontManager fontManager) {
        MediaStyleHelper.setStyle((Notification.Builder) fontManager.builder, MediaStyleHelper.applyStyle(MediaStyleHelper.createMediaStyle(), this.compactActions, this.sessionToken));
    }
}
