package hearts;

/** The companion of the hearts view; the view's statics live here. */
public final class HeartsCompanion {
}
