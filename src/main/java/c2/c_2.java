package c2;

/** Clears an object before it goes back into a pool. */
public interface c_2 {
    void i(Object object);
}
