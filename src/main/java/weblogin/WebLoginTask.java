package weblogin;

/** A web login in progress: the web screen that waits for the login address. */
public class WebLoginTask {
    public final Object activity;

    public WebLoginTask(Object activity) {
        this.activity = activity;
    }
}
