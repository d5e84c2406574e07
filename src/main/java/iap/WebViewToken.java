package iap;

import listener.ItemActionListener;

/**
 * The alert a paused purchase page resumes with.
 */
public class WebViewToken extends ItemActionListener {
    public WebViewToken(String title, String message) {
        super(title, message);
    }
}
