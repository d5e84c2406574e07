package app.dispatch3;

import android.os.Bundle;

import java.io.IOException;

import app.async.AsyncResult;
import app.async.FinishedResult;

/**
 * Sends a request bundle to the device's messaging service over its messenger. No such service
 * runs here, so every send fails as it does on a device without it.
 */
public final class MessengerClient {
    public static final String MISSING_SERVICE = "MISSING_INSTANCEID_SERVICE";

    public AsyncResult send(Bundle request) {
        return FinishedResult.failed(new IOException(MISSING_SERVICE));
    }
}
