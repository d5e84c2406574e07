package status;

/** Value comparison for state updates: two nulls are the same. */
public final class StateUtils {
    private StateUtils() {
    }

    public static boolean isSame(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
