package h4;

/**
 * A future whose result is set by whoever holds it.
 */
public final class g_2 extends x.h_2 {
}
