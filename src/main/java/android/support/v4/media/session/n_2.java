package android.support.v4.media.session;

import android.content.Context;

/** The media session from API 29 on. */
public class n_2 extends m_2 {
    public n_2(Context context) {
        super(context);
    }
}
