/*
 * Playback states an animation moves through while updated.
 */
package animation;

public enum PlayState {
    PLAYING, PAUSED, ENDED
}
