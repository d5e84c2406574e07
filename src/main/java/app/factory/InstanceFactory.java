package app.factory;

/** Makes a new instance of a component each time it is asked. */
public interface InstanceFactory {
    Object create();
}
