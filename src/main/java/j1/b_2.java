package j1;

/**
 * The result of a billing call: b is the response code (0 is OK), message tells what went wrong.
 */
public final class b_2 {
    public final int b;
    public final String message;

    public b_2(int responseCode, String message) {
        this.b = responseCode;
        this.message = message;
    }
}
