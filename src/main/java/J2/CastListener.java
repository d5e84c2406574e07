package J2;

import I2.ApplicationMetadata;

/**
 * Told what changed on a connected cast device: its receiver application (e), volume or mute (k),
 * active input (a), standby state (i) and the application's status text (g).
 */
public interface CastListener {
    void onApplicationMetadataChanged(ApplicationMetadata application);

    void onVolumeChanged();

    void onActiveInputStateChanged(int activeInput);

    void onStandbyStateChanged(int standbyState);

    void onApplicationStatusChanged();
}
