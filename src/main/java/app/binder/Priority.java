package app.binder;

/** The accuracy levels a location request may ask for. */
public final class Priority {
    private Priority() {
    }

    /** 100 high accuracy, 102 balanced, 104 low power, 105 passive; anything else throws. */
    public static void check(int priority) {
        if (priority != 100 && priority != 102 && priority != 104 && priority != 105) {
            throw new IllegalArgumentException("priority " + priority + " must be a Priority.PRIORITY_* constant");
        }
    }
}
