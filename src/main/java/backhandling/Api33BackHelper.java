package backhandling;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import app.navigation.BackDelegate;

/**
 * Registers a back callback with a view's back dispatcher from API 33 on: register() starts
 * listening (at overlay priority when asked), release() stops; the callback hands the back on
 * to the delegate.
 */
public class Api33BackHelper implements BackDelegate {
    public OnBackInvokedCallback callback;

    public OnBackInvokedCallback createCallback(BackCallbackDelegate delegate) {
        return delegate::handleBackInvoked;
    }

    public void register(BackCallbackDelegate delegate, View view, boolean overlay) {
        if (callback != null) {
            return;
        }
        OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
        if (dispatcher == null) {
            return;
        }
        callback = createCallback(delegate);
        dispatcher.registerOnBackInvokedCallback(overlay ? OnBackInvokedDispatcher.PRIORITY_OVERLAY
                : OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }

    @Override
    public void release(View view) {
        OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
        if (dispatcher != null && callback != null) {
            dispatcher.unregisterOnBackInvokedCallback(callback);
        }
        callback = null;
    }
}
