/*
 * Supplies the Google Cast settings for the app. These are a media notification whose target is
 * VideoPlayerActivity, the cast framework's MediaIntentReceiver and a receiver app id, with no
 * additional session providers.
 */
package com.albelix.videoPlayer;

import android.content.Context;

import cast.CastSettings;
import castlaunch.LaunchSettings;
import castmedia.MediaSettings;
import castmedia.NotificationSettings;
import castmedia.NotificationSettingsBuilder;

import com.google.android.gms.internal.cast.EmptyValueList;
import com.google.android.gms.internal.cast.SessionProvider;

import java.util.ArrayList;
import java.util.List;

public class CastOptionsProvider {

    /**
     * Callers receive null here, not an empty list.
     */
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        return null;
    }

    public CastSettings getCastOptions(Context context) {
        NotificationSettingsBuilder builder = new NotificationSettingsBuilder();
        // The notification settings name VideoPlayerActivity as their target activity by its class
        // name.
        builder.targetActivityClassName = VideoPlayerActivity.class.getName();
        NotificationSettings o = builder.build();

        NotificationSettingsBuilder builder2 = new NotificationSettingsBuilder();
        NotificationSettings o2 = builder2.build();

        // The receiver is named by its fully qualified class string, and o is the notification
        // settings object that carries the target activity.
        MediaSettings configuredMediaSettings = new MediaSettings("com.google.android.gms.cast.framework.media.MediaIntentReceiver", null, null, o, false, true);

        ArrayList notif = new ArrayList<>();

        LaunchSettings photos = new LaunchSettings();
        EmptyValueList mimeData = EmptyValueList.instance();
        ArrayList sessionProvider = new ArrayList<>();

        MediaSettings mediaSettings = configuredMediaSettings;
        // The media settings must be non-null, or building the cast options fails with this
        // exception.
        if (mediaSettings == null) {
            throw new NullPointerException("use Optional.orNull() instead of Optional.or(null)");
        }

        // The 0.05f literal is widened to double, so the value passed is about 0.0500000007 rather
        // than exactly 0.05. The receiver app id is the literal string shown.
        CastSettings castOption = new CastSettings(
                "CAST_RECEIVER_APP_ID", notif, false, photos, true, mediaSettings, true, (double) 0.05f, false, false, false,
                sessionProvider, true, false, CastSettings.DEFAULT_SESSION_BEHAVIOR, CastSettings.DEFAULT_RESUME_BEHAVIOR, false, false);
        return castOption;
    }

}
