package j1;

import android.util.Log;

/**
 * The app's billing client. d holds the listener purchase updates go to (field c); f logs an
 * entry about a failed call.
 */
public class a_2 {

    /** Where the client sends purchase updates. */
    public static final class Listeners {
        public Object c;
    }

    public final Listeners d = new Listeners();

    public final void f(g_2 entry) {
        Log.w("BillingClient", "call " + entry.operation + " failed (" + entry.reason + "): "
                + entry.result.b + " " + entry.result.message);
    }
}
