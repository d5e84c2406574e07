package layout;

import androidx.window.layout.WindowLayoutSnapshot;

/** Hands window layout changes on to the listeners registered for them. */
public final class WindowInfoRelay {
    private WindowInfoRelay() {
    }

    /** Told each new window layout. */
    public interface Listener {
        void accept(WindowLayoutSnapshot info);

        static void dispatch(Listener listener, WindowLayoutSnapshot info) {
            listener.accept(info);
        }
    }
}
