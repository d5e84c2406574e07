/*
 * Holds one static ApiFeature named CLIENT_TELEMETRY, built with 1L, and an array holding only
 * that feature.
 */
package telemetry;

import app.features.ApiFeature;

public abstract class TelemetryConstants {
    public static final ApiFeature clientTelemetry = new ApiFeature(1L, "CLIENT_TELEMETRY");
    public static final ApiFeature[] clientTelemetryTypes = {TelemetryConstants.clientTelemetry};
}
