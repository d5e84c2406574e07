package builders;

import registration.CallbackHolder;
import registration.Registration;

/**
 * Collects a listener registration: the register and unregister steps, the listener's holder and
 * the key of the method it is logged under; build() pairs the two steps.
 */
public final class RegistrationBuilder {
    public final int kind;
    public Object registerCall;
    public Object unregisterCall;
    public CallbackHolder holder;
    public int methodKey;

    public RegistrationBuilder(int kind) {
        this.kind = kind;
    }

    public Registration build() {
        if (registerCall == null || unregisterCall == null || holder == null) {
            throw new IllegalArgumentException("Must set register function, unregister function and holder");
        }
        return new Registration(registerCall, unregisterCall);
    }
}
