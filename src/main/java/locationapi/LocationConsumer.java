package locationapi;

/** A screen that takes the device location as it arrives. */
public interface LocationConsumer {
}
