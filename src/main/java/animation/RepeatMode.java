/*
 * Choices for what happens when a run ends: stop, restart or reverse.
 */
package animation;

public enum RepeatMode {
    NONE, INFINITE, RESTART, REVERSE, REVERSE_INFINITE
}
