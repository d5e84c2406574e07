package provider;

/** Provides a component's instance (get()). */
public interface InstanceProvider extends app.inject.InstanceProvider {
}
