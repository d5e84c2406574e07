package app.interceptor;

/** Steps in on an operation's call; an OperationFactory hands one to each operation it builds. */
public interface Interceptor {
}
