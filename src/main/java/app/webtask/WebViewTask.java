package app.webtask;

/**
 * A request callback of a web screen: target is the screen it reports back to on the UI thread.
 */
public class WebViewTask {
    public final Object target;

    public WebViewTask(Object target) {
        this.target = target;
    }
}
