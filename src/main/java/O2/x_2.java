package O2;

import I2.ApplicationMetadata;
import I2.CastAudioFormat;

import J2.CastListener;

/**
 * The cast client's last known state of its device: application (E), audio format (Q), volume
 * (P), mute (M), active input (R), standby (S), application status (L), and the listener told of
 * changes (G). The first device and application status updates are always reported (O, N).
 */
public final class x_2 {
    public static final b_2 X = new b_2("CastClient");

    public CastListener G;
    public ApplicationMetadata E;
    public CastAudioFormat Q;
    public double P;
    public boolean M;
    public int R = -1;
    public int S = -1;
    public String L;
    public boolean O = true;
    public boolean N = true;

    public x_2(CastListener listener) {
        this.G = listener;
    }
}
