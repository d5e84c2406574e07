package com.albelix.videoPlayer;

/** Where the video player's permission request stands: not asked, being asked, or granted. */
public enum PermissionState {
    NONE,
    REQUESTING,
    GRANTED
}
