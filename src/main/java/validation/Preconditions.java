package validation;

import common.Checks;

/**
 * Argument checks of the comment and reaction requests.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T value, Object message) {
        return Checks.checkNotNull(value, message);
    }
}
