package app.network;

/** Keeps the answers of operations; an OperationFactory hands one to each operation it builds. */
public interface Store {
}
