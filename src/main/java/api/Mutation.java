package api;

import com.bumptech.glide.OperationVariables;

/**
 * A GraphQL mutation: its document and id, its variables, and how its answer is read (the field
 * mapper) and handed out (wrapData).
 */
public interface Mutation extends app.operation.CallKind {
    String operationId();

    String queryDocument();

    OperationVariables variables();

    Object wrapData(OperationData data);

    ResponseFieldMapper responseFieldMapper();

    OperationName name();
}
