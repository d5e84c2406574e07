package app.provider;

/** Provides a value, worked out when asked. */
public interface ValueProvider extends app.inject.InstanceProvider {
}
