package app.operation;

import api.OperationName;

import com.bumptech.glide.c_2;

/** A GraphQL operation as it is sent: its document, its variables and its name. */
public interface CallKind {

    String queryDocument();

    c_2 variables();

    OperationName name();
}
