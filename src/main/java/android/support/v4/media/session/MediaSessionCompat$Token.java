package android.support.v4.media.session;

/**
 * The token of a media session, carrying the platform's MediaSession.Token in m.
 */
public final class MediaSessionCompat$Token {

    public final Object m;

    public MediaSessionCompat$Token(Object token) {
        this.m = token;
    }
}
