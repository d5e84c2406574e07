package app.model;

/** The GraphQL request an operation is built for (OperationFactory.build). */
public interface Request {
}
