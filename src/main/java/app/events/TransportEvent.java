package app.events;

/** One event handed to an event transport: its code (may be null), payload, priority and product data. */
public final class TransportEvent {
    public final Integer code;
    public final Object payload;
    public final EventPriority priority;
    public final Object productData;

    public TransportEvent(Integer code, Object payload, EventPriority priority, Object productData) {
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.code = code;
        this.payload = payload;
        this.priority = priority;
        this.productData = productData;
    }
}
