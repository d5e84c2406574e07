package pushdevice;

import device.OptionalValue;

/**
 * The device input of the push registration: the app installation id, and the push endpoint and
 * device name, each sent only when given.
 */
public final class DeviceInput {
    public final String appInstallationId;
    public final OptionalValue activePushARN;
    public final OptionalValue deviceName;

    public DeviceInput(String appInstallationId, OptionalValue activePushARN, OptionalValue deviceName) {
        this.appInstallationId = appInstallationId;
        this.activePushARN = activePushARN;
        this.deviceName = deviceName;
    }
}
