package O2;

import I2.d_2;
import I2.v_2;

import J2.E_2;

/**
 * The cast client's last known state of its device: application (E), audio format (Q), volume
 * (P), mute (M), active input (R), standby (S), application status (L), and the listener told of
 * changes (G). The first device and application status updates are always reported (O, N).
 */
public final class CastDeviceState {
    public static final TagLogger LOG = new TagLogger("CastClient");

    public E_2 listener;
    public d_2 application;
    public v_2 audioFormat;
    public double volume;
    public boolean muted;
    public int activeInput = -1;
    public int standbyState = -1;
    public String applicationStatus;
    public boolean firstDeviceStatusUpdate = true;
    public boolean firstApplicationStatusUpdate = true;

    public CastDeviceState(E_2 listener) {
        this.listener = listener;
    }
}
