package options;

/** The options a service client is built with; value is the options object handed to the client. */
public final class ClientOptions {
    public final Object value;

    public ClientOptions(Object value) {
        this.value = value;
    }
}
