package q1;

/** A GraphQL call that failed; GraphQLNetworkException is the network failure. */
public class GraphQLException extends Exception {

    public GraphQLException(String message, Throwable cause) {
        super(message, cause);
    }
}
