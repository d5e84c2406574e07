package listeners;

import device.AudioRoute;

/** Told what changed on a cast device. */
public interface DeviceStateListener {
    void onRouteChanged(AudioRoute route);

    void onVolumeChanged();

    void onActiveInputChanged(int activeInput);

    void onStandbyChanged(int standby);

    void onAppStatusChanged();
}
