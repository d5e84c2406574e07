package factory;

/** Builds a new object on each create(). */
public interface ObjectFactory {
    Object create();
}
