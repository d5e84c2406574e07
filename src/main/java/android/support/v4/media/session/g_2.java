package android.support.v4.media.session;

import android.content.Context;

/** The media session controller from API 29 on. */
public class g_2 extends f_2 {
    public g_2(Context context, MediaSessionCompat$Token token) {
        super(context, token);
    }
}
