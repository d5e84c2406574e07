package consumers;

/** Takes one value, such as an error a stream reports. */
public interface ConsumerTask {
    void accept(Object value);
}
