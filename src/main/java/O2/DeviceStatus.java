package O2;

import I2.d_2;
import I2.v_2;

/**
 * A status update a cast device sent: its receiver application, audio format, volume (NaN when
 * unknown), mute, active input and standby state.
 */
public final class DeviceStatus {
    public final d_2 application;
    public final v_2 audioFormat;
    public final double volume;
    public final boolean muted;
    public final int activeInput;
    public final int standbyState;

    public DeviceStatus(d_2 o, v_2 q, double e, boolean m, int n, int p) {
        this.application = o;
        this.audioFormat = q;
        this.volume = e;
        this.muted = m;
        this.activeInput = n;
        this.standbyState = p;
    }
}
