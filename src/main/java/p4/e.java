package p4;

/** The owner of a view's bounds helper. */
public interface e {
}
