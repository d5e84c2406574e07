package com.albelix.videoPlayer;

/** Which section the cast dialog shows: the device list, sharing to a laptop, or via a cable. */
public enum ShareType {
    List,
    ShareToLap,
    ShareViaCable
}
