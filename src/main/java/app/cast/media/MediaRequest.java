package app.cast.media;

/** A request sent through a media client; its result can be set once. */
public class MediaRequest {
    public final MediaClient client;
    private RequestResult result;

    public MediaRequest(MediaClient client) {
        this.client = client;
    }

    /** Sets the result; throws IllegalStateException when one is already set. */
    public synchronized void setResult(RequestResult result) {
        if (this.result != null) {
            throw new IllegalStateException("Result has already been set");
        }
        this.result = result;
    }

    public synchronized RequestResult getResult() {
        return result;
    }
}
