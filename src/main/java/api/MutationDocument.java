package api;

/** The document of a GraphQL mutation: the operation it names (name()). */
public interface MutationDocument extends OperationName {
}
