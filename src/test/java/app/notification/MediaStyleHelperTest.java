/*
 * Checks MediaStyleHelper under Robolectric. createMediaStyle makes a Notification.MediaStyle,
 * applyStyle gives it the compact-view action indices and a MediaSessionCompat$Token, and setStyle
 * attaches it to a builder. build adds two actions, so the indices 0 and 1 point at real actions.
 * The assertions read the built notification's extras: the session token and the compact actions
 * are present when given and absent when both are null.
 */
package app.notification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Notification;
import android.content.Context;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat$Token;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The media notification's style: its session token and the actions of the compact view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaStyleHelperTest {

    private Notification build(Context context, Notification.MediaStyle style) {
        // The two actions make index 0 "Play" and index 1 "Stop", so {1, 0} puts Stop first in the
        // compact view.
        Notification.Builder builder = new Notification.Builder(context, "media")
                .setSmallIcon(android.R.drawable.ic_media_play)
                .addAction(new Notification.Action.Builder(null, "Play", null).build())
                .addAction(new Notification.Action.Builder(null, "Stop", null).build());
        MediaStyleHelper.setStyle(builder, style);
        return builder.build();
    }

    @Test
    public void styleCarriesTheSessionTokenAndCompactActions() {
        Context context = RuntimeEnvironment.getApplication();
        MediaSession session = new MediaSession(context, "CastMediaSession");
        // The compat token wraps the platform token; the extras are expected to hold the platform
        // token itself, as the assertion below compares.
        MediaSessionCompat$Token token = new MediaSessionCompat$Token(session.getSessionToken());

        Notification.MediaStyle style = MediaStyleHelper.applyStyle(MediaStyleHelper.createMediaStyle(), new int[]{1, 0}, token);
        Notification notification = build(context, style);

        assertEquals(session.getSessionToken(), notification.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION));
        // The indices come back in the order given, not sorted.
        assertArrayEquals(new int[]{1, 0}, notification.extras.getIntArray(Notification.EXTRA_COMPACT_ACTIONS));
        // The session is released at the end, since it was created for this test only.
        session.release();
    }

    @Test
    public void withoutTokenOrActionsTheStyleAddsNeither() {
        Context context = RuntimeEnvironment.getApplication();
        Notification notification = build(context, MediaStyleHelper.applyStyle(MediaStyleHelper.createMediaStyle(), null, null));

        // With a null token and null actions, neither extra is written.
        assertNull(notification.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION));
        assertNull(notification.extras.getIntArray(Notification.EXTRA_COMPACT_ACTIONS));
    }
}
