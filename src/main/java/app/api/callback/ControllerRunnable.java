/*
 * Runnable that sets the loading state of an IapWebviewController; the mode fixed at construction
 * picks the action. Mode 0 shows the loading indicator, and any other mode hides it and then calls
 * showAlert with null.
 */
package app.api.callback;

import com.albelix.IAP.IapWebviewController;

public final class ControllerRunnable implements Runnable {
    public final int mode;
    public final IapWebviewController controller;

    public ControllerRunnable(IapWebviewController iapWebviewController, int type) {
        this.mode = type;
        this.controller = iapWebviewController;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    this.controller.showLoading(Boolean.TRUE);
                    return;
                } catch (NullPointerException ignored) {
                    return;
                }
            default:

                Boolean show = Boolean.FALSE;
                IapWebviewController target = this.controller;
                target.showLoading(show);
                target.showAlert(null);
                return;
        }
    }
}
