package k1;

/**
 * The callback of one GraphQL call (a query or mutation): c gets the response, a a failure,
 * b a failure of the network (handed to a unless overridden).
 */
public abstract class b_2 {

    /** The call was answered; the response may still carry GraphQL errors. */
    public abstract void c(l1.m_2 response);

    /** The call failed. */
    public abstract void a(q1.b_2 e);

    /** The call failed on the network. */
    public void b(q1.d_2 e) {
        a(e);
    }
}
