package app.dispatch3;

import app.schedule.ScheduleHelper;

import features.Capability;
import registration.CallbackHolder;

/**
 * The register step of a listener registration: the builder it came from, the listener holder,
 * the capabilities the service must offer, and the method key.
 */
public final class RegisterCall {
    public final ScheduleHelper builder;
    public final CallbackHolder holder;
    public final Capability[] capabilities;
    public final int methodKey;

    public RegisterCall(ScheduleHelper builder, CallbackHolder holder, Capability[] capabilities, int methodKey) {
        this.builder = builder;
        this.holder = holder;
        this.capabilities = capabilities;
        this.methodKey = methodKey;
    }
}
