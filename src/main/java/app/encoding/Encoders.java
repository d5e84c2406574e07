package app.encoding;

import android.support.v4.media.session.p_2;

/** The encoder that writes the app's data payloads (set up by the data transport). */
public final class Encoders {
    public static p_2 dataEncoder;

    private Encoders() {
    }
}
