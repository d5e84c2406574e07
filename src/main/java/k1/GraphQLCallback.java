package k1;

/**
 * The callback of one GraphQL call (a query or mutation): onResponse gets the response,
 * onFailure a failure, onNetworkFailure a failure of the network (handed to onFailure unless
 * overridden).
 */
public abstract class GraphQLCallback {

    /** The call was answered; the response may still carry GraphQL errors. */
    public abstract void onResponse(l1.GraphQLResponse response);

    /** The call failed. */
    public abstract void onFailure(q1.GraphQLException e);

    /** The call failed on the network. */
    public void onNetworkFailure(q1.GraphQLNetworkException e) {
        onFailure(e);
    }
}
