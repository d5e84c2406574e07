package app.http;

/**
 * The companion that Http1HeaderReader keeps; it holds nothing of its own.
 */
public final class Companion {
}
