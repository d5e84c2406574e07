package status;

import device.AudioPort;
import device.AudioRoute;

/** A status update a cast device sent: its route, port, volume (NaN when unknown), mute, balance, active input and standby. */
public final class DeviceStatusEvent {
    public final AudioRoute route;
    public final AudioPort port;
    public final double volume;
    public final boolean muted;
    public final double balance;
    public final int activeInput;
    public final int standby;

    public DeviceStatusEvent(AudioRoute route, AudioPort port, double volume, boolean muted, double balance, int activeInput, int standby) {
        this.route = route;
        this.port = port;
        this.volume = volume;
        this.muted = muted;
        this.balance = balance;
        this.activeInput = activeInput;
        this.standby = standby;
    }
}
