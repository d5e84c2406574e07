package app.binder;

/** An event a bound location service delivers to its registered listener holder. */
public final class BinderEvent {
}
