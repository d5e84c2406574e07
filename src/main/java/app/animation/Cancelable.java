/*
 * Declares a single cancel() operation for anything that can be stopped.
 */
package app.animation;

public interface Cancelable {
    void cancel();
}
