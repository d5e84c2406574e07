package payment;

/**
 * Outcome of a payment screen, carried back in the result intent's "status" extra as its text.
 * Unknown or missing text counts as FAILED.
 */
public enum PaymentStatus {
    SUCCESS("success"),
    FAILED("failed"),
    ABORTED("aborted");

    private final String text;

    PaymentStatus(String text) {
        this.text = text;
    }

    public String getToString() {
        return text;
    }

    public static PaymentStatus getFromString(String text) {
        if (text != null) {
            for (PaymentStatus status : values()) {
                if (status.text.equalsIgnoreCase(text)) {
                    return status;
                }
            }
        }
        return FAILED;
    }
}
