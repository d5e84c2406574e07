package app.tasks;

import android.view.View;

/**
 * A sign-in button of a web screen: a click signs in with its provider on that screen.
 */
public final class PlayStoreClickListener implements View.OnClickListener {
    public final Object activity;
    public final Object provider;

    public PlayStoreClickListener(Object activity, Object provider) {
        this.activity = activity;
        this.provider = provider;
    }

    @Override
    public void onClick(View view) {
        ((com.albelix.myfitapplib.ActivityWebView) activity).loginWithProvider((String) provider);
    }
}
