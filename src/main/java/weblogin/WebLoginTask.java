package weblogin;

/** A web login in progress: the web screen that waits for the login address. */
public class WebLoginTask {
    public final Object activity;
    /** Whether an identity request goes before the page loads, instead of loading it at once. */
    public boolean needsToken;

    public WebLoginTask(Object activity) {
        this.activity = activity;
    }
}
