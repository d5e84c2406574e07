package com.albelix.videoPlayer;

/**
 * Told when the soft keyboard of the comment input is hidden with Back; the comment input then
 * hands the listener its panel and send button.
 */
public interface FilterListener {
}
