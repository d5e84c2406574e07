package layout;

import androidx.window.layout.C_2;

/** Hands window layout changes on to the listeners registered for them. */
public final class WindowInfoRelay {
    private WindowInfoRelay() {
    }

    /** Told each new window layout. */
    public interface Listener {
        void accept(C_2 info);

        static void dispatch(Listener listener, C_2 info) {
            listener.accept(info);
        }
    }
}
