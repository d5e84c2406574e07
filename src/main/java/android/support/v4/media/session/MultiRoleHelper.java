package android.support.v4.media.session;

/**
 * A subscription to a Realm object: the object observed (primaryRef), its realm configuration
 * (secondaryRef) and the registry holder it is counted in (tertiaryRef).
 */
public class MultiRoleHelper {
    public final Object primaryRef;
    public final Object secondaryRef;
    public final Object tertiaryRef;

    public MultiRoleHelper(Object primaryRef, Object secondaryRef, Object tertiaryRef) {
        this.primaryRef = primaryRef;
        this.secondaryRef = secondaryRef;
        this.tertiaryRef = tertiaryRef;
    }
}
