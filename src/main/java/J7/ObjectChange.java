package J7;

/** One emission of a realm object observable: the object and its changes (null when not known). */
public final class ObjectChange {
    public final Object object;
    public final Object changes;

    public ObjectChange(Object object, Object changes) {
        this.object = object;
        this.changes = changes;
    }
}
