package api;

/** A GraphQL operation as it is sent (document, variables, name) and how its answer is read. */
public interface GraphQLOperation extends app.operation.CallKind {
    ResponseFieldMapper responseFieldMapper();
}
