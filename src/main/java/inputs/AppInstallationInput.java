package inputs;

import app.ui.SharedHolder;

/** One installation of a user identity: its id, and the optional endpoint ARN and device name. */
public final class AppInstallationInput {
    public final String appInstallationId;
    public final SharedHolder endpointArn;
    public final SharedHolder deviceName;

    public AppInstallationInput(String appInstallationId, SharedHolder endpointArn, SharedHolder deviceName) {
        this.appInstallationId = appInstallationId;
        this.endpointArn = endpointArn;
        this.deviceName = deviceName;
    }
}
