package q1;

/** A GraphQL call that failed on the network (the service could not be reached). */
public class GraphQLNetworkException extends GraphQLException {

    public GraphQLNetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
