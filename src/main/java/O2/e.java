package O2;

import I2.ApplicationMetadata;
import I2.CastAudioFormat;

/**
 * A status update a cast device sent: its receiver application (o), audio format (q), volume (e,
 * NaN when unknown), mute (m), active input (n) and standby state (p).
 */
public final class e {
    public final ApplicationMetadata o;
    public final CastAudioFormat q;
    public final double e;
    public final boolean m;
    public final int n;
    public final int p;

    public e(ApplicationMetadata o, CastAudioFormat q, double e, boolean m, int n, int p) {
        this.o = o;
        this.q = q;
        this.e = e;
        this.m = m;
        this.n = n;
        this.p = p;
    }
}
