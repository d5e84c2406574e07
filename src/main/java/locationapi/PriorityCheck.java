package locationapi;

/**
 * Location request priorities: 100 high accuracy, 102 balanced power, 104 low power, 105 passive;
 * any other value is refused.
 */
public final class PriorityCheck {
    private PriorityCheck() {
    }

    public static int validate(int priority) {
        if (priority != 100 && priority != 102 && priority != 104 && priority != 105) {
            throw new IllegalArgumentException("priority " + priority + " must be a Priority.PRIORITY_* constant");
        }
        return priority;
    }
}
