package android.support.v4.media;

import android.media.MediaDescription;
import android.net.Uri;

/** Reads the media uri of a platform media description (API 23 and up). */
public final class b_2 {
    private b_2() {
    }

    public static Uri a(MediaDescription description) {
        return description.getMediaUri();
    }
}
