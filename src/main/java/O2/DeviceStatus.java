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

    public DeviceStatus(d_2 application, v_2 audioFormat, double volume, boolean muted, int activeInput, int standbyState) {
        this.application = application;
        this.audioFormat = audioFormat;
        this.volume = volume;
        this.muted = muted;
        this.activeInput = activeInput;
        this.standbyState = standbyState;
    }
}
