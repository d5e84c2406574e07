package app.cast;

import app.cast.internal.CastLogger;

/** A cast session's sound settings as last set (volume 0..1 and mute), sent along with each volume call. */
public class CastSessionClient {
    public static final CastLogger logger = new CastLogger("CastSession", null);

    public double volume;
    public boolean muted;
}
