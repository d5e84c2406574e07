package app.cache;

/** Reads an operation's answer from the cache; an OperationFactory hands one to each operation it builds. */
public interface Reader {
}
