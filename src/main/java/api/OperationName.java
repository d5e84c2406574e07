package api;

/** The name of a GraphQL operation. */
public interface OperationName {
    String name();
}
