package device;

/** The owner of a cast device's state (the device's client). */
public class StateOwner {
    public final DeviceState state = new DeviceState();
}
