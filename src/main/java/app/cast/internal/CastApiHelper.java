package app.cast.internal;

/** The cast API entry point that namespace requests are made through. */
public final class CastApiHelper {
}
