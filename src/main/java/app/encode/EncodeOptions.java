package app.encode;

/** The options one encode is made with. */
public final class EncodeOptions {
}
