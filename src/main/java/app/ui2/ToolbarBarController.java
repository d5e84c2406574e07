package app.ui2;

import android.view.Window;

/** An action bar backed by a toolbar: its menu items are selected through the window callback. */
public final class ToolbarBarController {
    public final Window.Callback windowCallback;

    public ToolbarBarController(Window.Callback windowCallback) {
        this.windowCallback = windowCallback;
    }
}
