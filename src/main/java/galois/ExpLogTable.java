package galois;

import app.dispatch3.TaggedCallback;

/**
 * Exponent and logarithm tables for arithmetic in the prime field GF(929).
 */
public final class ExpLogTable {

    /**
     * Shared table instance.
     */
    public static final ExpLogTable DEFAULT = new ExpLogTable();
    /**
     * Generator whose powers fill the exponential table.
     */
    private static final int GENERATOR = 3;
    /**
     * Order of the additive group.
     */
    private static final int ADDITIVE = 929;
    /**
     * Order of the multiplicative group.
     */
    private static final int MULTICATIVE = ADDITIVE - 1;
    /**
     * Exponential function table of size ADDITIVE.
     */
    public final int[] exp = new int[ADDITIVE];
    /**
     * Logarithmic function table of size ADDITIVE.
     */
    public final int[] log = new int[ADDITIVE];
    public final TaggedCallback zero, one;

    /**
     * Computes the exponential and logarithm function tables from the
     * generator and creates the constants zero and one.
     */
    public ExpLogTable() {
        // Calculate exponential g^i = t
        int t = 1;
        // Collect all generator powers
        for (int i = 0; i < ADDITIVE; i++) {
            // t stays between 1 and 928, so t * 3 never exceeds 2784 and cannot overflow. By
            // Fermat's little theorem exp[928] = 3^928 mod 929 = 1, the same as exp[0].
            exp[i] = t;
            t = (t * GENERATOR) % ADDITIVE;
        }
        // Calculate logarithm log_g(t) = i for g^i = t
        for (int i = 0; i < (ADDITIVE - 1); i++) {
            // The loop stops at i = 927, so the wrap-around entry exp[928] = 1 does not overwrite
            // log[1] = 0. log[0] is never assigned because 0 is no power of the generator.
            log[exp[i]] = i;
        }
        // These constants are built only after both tables are filled.
        zero = new TaggedCallback(this, new int[]{0});
        one = new TaggedCallback(this, new int[]{1});
    }

    public int add(int a, int b) {
        // Inputs are expected in 0..928. For example, 900 + 100 = 1000 reduces to 71.
        return (a + b) % ADDITIVE;
    }

    /**
     * Creates gf(1 / a).
     *
     * @param a element of the Galois field
     * @return element reciprocal
     * @throws ArithmeticException for divisions by zero
     */
    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        } else {
            // When a = 1, log[a] is 0 and the index is 928, which holds 1 as noted above. In
            // general g^(928 - k) * g^k = g^928 = 1.
            return exp[MULTICATIVE - log[a]];
        }
    }

    public int multiply(int a, int b) {
        // Zero has no logarithm, so it is handled before the lookup. The sum of two logs is at
        // most 1854 and is reduced modulo 928, the order of the multiplicative group.
        return (a == 0 || b == 0) ? 0 : exp[(log[a] + log[b]) % MULTICATIVE];
    }

}
