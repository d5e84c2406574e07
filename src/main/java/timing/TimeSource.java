package timing;

/** A clock: getTime is its current time in milliseconds. */
public interface TimeSource {
    long getTime();
}
