package O2;

import I2.d_2;
import I2.v_2;

import J2.E_2;

/**
 * The cast client's last known state of its device: application, audio format, volume, mute,
 * active input, standby, application status, and the listener told of changes. The first device
 * and application status updates are always reported (firstDeviceStatusUpdate,
 * firstApplicationStatusUpdate).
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
