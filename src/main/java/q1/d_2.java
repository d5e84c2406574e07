package q1;

/** A GraphQL call that failed on the network (the service could not be reached). */
public class d_2 extends b_2 {

    public d_2(String message, Throwable cause) {
        super(message, cause);
    }
}
