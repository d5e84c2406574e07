package app.playservices;

/**
 * The holder the kind 11 constructor of app.callbacks.DispatchRunnable takes (and does not
 * keep); the library keeps its own.
 */
public interface ResultHolder {
}
