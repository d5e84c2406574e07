package J7;

/** One emission of a realm object observable: the object and its changes (null when not known). */
public final class a_2 {
    public final Object object;
    public final Object changes;

    public a_2(Object object, Object changes) {
        this.object = object;
        this.changes = changes;
    }
}
