package app.operation;

import api.OperationName;

import com.bumptech.glide.OperationVariables;

/** A GraphQL operation as it is sent: its document, its variables and its name. */
public interface CallKind {

    String queryDocument();

    OperationVariables variables();

    OperationName name();
}
