package app.databus;

/**
 * Publishes data on the embedded screen's data bus: data is what is sent, channel the method
 * channel it goes out on.
 */
public final class DataBusPublisher {
    /** A method channel: send invokes method with the arguments; callback is told the answer. */
    public interface Channel {
        void send(String method, Object arguments, Object callback);
    }

    public final Object data;
    public final Channel channel;

    public DataBusPublisher(Object data, Channel channel) {
        this.data = data;
        this.channel = channel;
    }
}
