/*
 * Holds a primary and a secondary CastSession with an enabled flag in final fields, and has no
 * behaviour of its own.
 */
package app.mediarouter;

public final class RoutePair {
    public final CastSession primary;
    public final CastSession secondary;
    public final boolean enabled;

    public RoutePair(CastSession primary, CastSession secondary, boolean enabled) {
        this.primary = primary;
        this.secondary = secondary;
        this.enabled = enabled;
    }
}
