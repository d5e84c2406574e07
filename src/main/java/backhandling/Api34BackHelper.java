/*
 * Overrides the callback factory of Api33BackHelper so the registered callback is an
 * OnBackAnimationCallback. It passes the gesture's start, progress and cancel to the delegate, as
 * well as the back itself.
 */
package backhandling;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;
import android.window.OnBackInvokedCallback;

/** From API 34 on the callback also hands on the back gesture's start, progress and cancel. */
public class Api34BackHelper extends Api33BackHelper {
    @Override
    public OnBackInvokedCallback createCallback(BackCallbackDelegate delegate) {
        return new OnBackAnimationCallback() {
            @Override
            public void onBackStarted(BackEvent backEvent) {
                // The enclosing helper's callback field is checked, so gesture events that arrive
                // after release() has cleared it are dropped.
                if (callback != null) {
                    delegate.startBackProgress(backEvent);
                }
            }

            @Override
            public void onBackProgressed(BackEvent backEvent) {
                if (callback != null) {
                    delegate.updateBackProgress(backEvent);
                }
            }

            @Override
            public void onBackInvoked() {
                // Unlike the gesture events, the back itself is passed on without checking the
                // callback field.
                delegate.handleBackInvoked();
            }

            @Override
            public void onBackCancelled() {
                if (callback != null) {
                    delegate.cancelBackProgress();
                }
            }
        };
    }
}
