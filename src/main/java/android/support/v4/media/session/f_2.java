package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSession;

/** A controller of a media session, made from the session's token; hands on to the platform's. */
public class f_2 {
    public final MediaController a;
    public final MediaSessionCompat$Token b;

    public f_2(Context context, MediaSessionCompat$Token token) {
        this.b = token;
        this.a = new MediaController(context, (MediaSession.Token) token.m);
    }
}
