/*
 * Names the device conditions a scheduled job can require.
 */
package app.scheduling;

public enum JobConstraint {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING
}
