package j1;

/**
 * Billing results the client answers with itself, without the billing service.
 */
public final class i_2 {
    /** The billing service did not answer in time (response code -3, service timeout). */
    public static final b_2 j = new b_2(-3, "The billing service did not answer in time.");

    private i_2() {
    }
}
