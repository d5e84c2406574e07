package app.fused;

import android.location.Location;

import app.apiclient.ApiClient;

/** The device's last known location, through a connected location client (null when unknown). */
public final class AccountIdHolder {
    private AccountIdHolder() {
    }

    public static Location getLastLocation(ApiClient client) {
        if (client == null || !client.connectionState.isConnected()) {
            return null;
        }
        return client.getClient().lastLocation();
    }
}
