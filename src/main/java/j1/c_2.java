package j1;

/**
 * Receives the result of a billing call and what it returned (null when it failed).
 */
public interface c_2 {
    void a(b_2 result, Object response);
}
