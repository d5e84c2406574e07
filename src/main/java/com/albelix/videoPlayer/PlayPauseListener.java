package com.albelix.videoPlayer;

/**
 * Told when the video view pauses or starts, so the player screen can show or hide its loading
 * spinner.
 */
public interface PlayPauseListener {
}
