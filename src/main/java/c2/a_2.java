package c2;

/** Makes a new object for a pool when the pool is empty. */
public interface a_2 {
    Object e();
}
