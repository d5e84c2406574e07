package app.inject;

/** Provides an instance of one dependency. */
public interface InstanceProvider {
    Object get();
}
