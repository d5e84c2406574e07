package app.realm;

/**
 * A subscription to a dynamic Realm object: the object observed (primaryRef), its realm
 * configuration (secondaryRef) and the registry holder it is counted in (tertiaryRef); the same
 * holder as {@link android.support.v4.media.session.MultiRoleHelper}.
 */
public final class CustomRealmChangeListener extends android.support.v4.media.session.MultiRoleHelper {
    public CustomRealmChangeListener(Object primaryRef, Object secondaryRef, Object tertiaryRef) {
        super(primaryRef, secondaryRef, tertiaryRef);
    }
}
