package O2;

import I2.d_2;
import I2.v_2;

import J2.E_2;

/**
 * The cast client's last known state of its device: application (E), audio format (Q), volume
 * (P), mute (M), active input (R), standby (S), application status (L), and the listener told of
 * changes (G). The first device and application status updates are always reported (O, N).
 */
public final class x_2 {
    public static final b_2 X = new b_2("CastClient");

    public E_2 G;
    public d_2 E;
    public v_2 Q;
    public double P;
    public boolean M;
    public int R = -1;
    public int S = -1;
    public String L;
    public boolean O = true;
    public boolean N = true;

    public x_2(E_2 listener) {
        this.G = listener;
    }
}
