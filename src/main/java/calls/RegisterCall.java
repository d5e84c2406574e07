package calls;

import registration.RegistrationHandle;

/**
 * The step that registers a listener (kind 8: location updates by the request held); handle is
 * the matching unregister step, flag whether the registration replaces an earlier one.
 */
public final class RegisterCall {
    public final int kind;
    public final RegistrationHandle handle;
    public final Object request;
    public final boolean flag;

    public RegisterCall(int kind, RegistrationHandle handle, Object request, boolean flag) {
        this.kind = kind;
        this.handle = handle;
        this.request = request;
        this.flag = flag;
    }
}
