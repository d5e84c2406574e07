package registration;

/** The step that takes a registered listener off its owner again, by the listener's key. */
public final class RegistrationHandle {
    public final Object owner;
    public final CallbackKey key;

    public RegistrationHandle(Object owner, CallbackHolder holder) {
        this.owner = owner;
        this.key = holder.key;
    }
}
