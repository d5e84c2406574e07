package O2;

import I2.ApplicationMetadata;
import I2.CastAudioFormat;

/**
 * A status update a cast device sent: its receiver application, audio format, volume (NaN when
 * unknown), mute, active input and standby state.
 */
public final class DeviceStatus {
    public final ApplicationMetadata application;
    public final CastAudioFormat audioFormat;
    public final double volume;
    public final boolean muted;
    public final int activeInput;
    public final int standbyState;

    public DeviceStatus(ApplicationMetadata application, CastAudioFormat audioFormat, double volume, boolean muted, int activeInput, int standbyState) {
        this.application = application;
        this.audioFormat = audioFormat;
        this.volume = volume;
        this.muted = muted;
        this.activeInput = activeInput;
        this.standbyState = standbyState;
    }
}
