package device;

import listeners.DeviceStateListener;

import status.StateLogger;

/**
 * The last known state of a connected cast device: its audio route and port, volume, mute,
 * active input, standby and the receiver application's status text. The first update of each kind
 * is always reported to the listener.
 */
public final class DeviceState {
    public static final StateLogger logger = new StateLogger("DeviceState");

    public DeviceStateListener listener;
    public AudioRoute route;
    public AudioPort port;
    public double volume;
    public boolean muted;
    public int activeInput = -1;
    public int standby = -1;
    public String appStatus;
    public boolean firstDeviceStatus = true;
    public boolean firstApplicationStatus = true;
}
