package J2;

import I2.ApplicationMetadata;

/**
 * Told what changed on a connected cast device: its receiver application, volume or mute, active
 * input, standby state and the application's status text.
 */
public interface CastListener {
    void onApplicationMetadataChanged(ApplicationMetadata application);

    void onVolumeChanged();

    void onActiveInputStateChanged(int activeInput);

    void onStandbyStateChanged(int standbyState);

    void onApplicationStatusChanged();
}
