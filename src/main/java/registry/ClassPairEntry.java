package registry;

/** A registered conversion from one class to another. */
public final class ClassPairEntry {

    public final Class fromClass;
    public final Class toClass;

    public ClassPairEntry(Class fromClass, Class toClass) {
        this.fromClass = fromClass;
        this.toClass = toClass;
    }
}
