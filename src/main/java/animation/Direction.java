/*
 * Two named playback directions, forwards and reverse.
 */
package animation;

public enum Direction {
    forwards, reverse
}
