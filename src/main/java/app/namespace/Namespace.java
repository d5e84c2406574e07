package app.namespace;

/** A message channel of the receiver, named by its namespace string. */
public abstract class Namespace {
    public final String name;

    public Namespace(String name) {
        this.name = name;
    }
}
