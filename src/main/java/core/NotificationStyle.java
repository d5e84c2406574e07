package core;

import fonts.FontManager;

/**
 * A style a notification can take (for example the media style); apply sets it on the
 * notification builder the given holder carries.
 */
public abstract class NotificationStyle {

    public abstract void apply(FontManager builderHolder);
}
