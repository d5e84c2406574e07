package com.albelix.videoPlayer;

/** Told when the screen opened over the player (its purchase flow) is closed, so the player can close too. */
public interface PlayerCallback {
    void onClose();
}
