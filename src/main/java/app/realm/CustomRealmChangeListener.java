package app.realm;

/**
 * A subscription to a dynamic Realm object: the object observed (primaryRef), its realm
 * configuration (secondaryRef) and the registry holder it is counted in (tertiaryRef).
 */
public final class CustomRealmChangeListener {
    public final Object primaryRef;
    public final Object secondaryRef;
    public final Object tertiaryRef;

    public CustomRealmChangeListener(Object primaryRef, Object secondaryRef, Object tertiaryRef) {
        this.primaryRef = primaryRef;
        this.secondaryRef = secondaryRef;
        this.tertiaryRef = tertiaryRef;
    }
}
