package O2;

import I2.ApplicationMetadata;
import I2.CastAudioFormat;

import J2.CastListener;

/**
 * The cast client's last known state of its device: application, audio format, volume, mute,
 * active input, standby, application status, and the listener told of changes. The first device
 * and application status updates are always reported (firstDeviceStatusUpdate,
 * firstApplicationStatusUpdate).
 */
public final class CastDeviceState {
    public static final TagLogger LOG = new TagLogger("CastClient");

    public CastListener listener;
    public ApplicationMetadata application;
    public CastAudioFormat audioFormat;
    public double volume;
    public boolean muted;
    public int activeInput = -1;
    public int standbyState = -1;
    public String applicationStatus;
    public boolean firstDeviceStatusUpdate = true;
    public boolean firstApplicationStatusUpdate = true;

    public CastDeviceState(CastListener listener) {
        this.listener = listener;
    }
}
