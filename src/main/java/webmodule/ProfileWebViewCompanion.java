package webmodule;

/**
 * The static companion of the profile web view screen, ProfileWebViewActivity.Companion. The
 * screen's extra names are the activity's constants WEB_URL and WEB_NAME.
 */
public final class ProfileWebViewCompanion {
}
