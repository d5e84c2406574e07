package actions;

import android.view.View;

import app.booking2.ClickDispatcher;

/**
 * A click listener that hands the click to the app's {@link ClickDispatcher} of the same kind,
 * target and payload (kind 5 shares the image whose address is the payload).
 */
public final class ActionClickListener implements View.OnClickListener {
    private final ClickDispatcher dispatcher;

    public ActionClickListener(int kind, Object target, Object payload) {
        this.dispatcher = new ClickDispatcher(kind, target, payload);
    }

    @Override
    public void onClick(View view) {
        dispatcher.onClick(view);
    }
}
