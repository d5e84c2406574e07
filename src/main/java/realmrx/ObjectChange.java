package realmrx;

/** A Realm object as it is after a change, with the change set (null for the first emission). */
public final class ObjectChange {
    public final Object object;
    public final Object changeset;

    public ObjectChange(Object object, Object changeset) {
        this.object = object;
        this.changeset = changeset;
    }
}
