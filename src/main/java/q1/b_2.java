package q1;

/** A GraphQL call that failed; d_2 is the network failure. */
public class b_2 extends Exception {

    public b_2(String message, Throwable cause) {
        super(message, cause);
    }
}
