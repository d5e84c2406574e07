package callbacks;

import android.util.Log;

import com.google.android.gms.internal.play_billing.U0_2;

import transport.TransportHost;

/**
 * Where a result goes: a key event's "handled" answer (complete), or the billing log events
 * (log) sent through the transport; a sink whose transport could not be made is disabled.
 */
public class ResultSink {
    public TransportHost.Transport transport;
    public boolean disabled;
    public Boolean handled;
    public ResultListener listener;

    public interface ResultListener {
        void onResult(boolean handled);
    }

    public ResultSink() {
    }

    public ResultSink(ResultListener listener) {
        this.listener = listener;
    }

    public void complete(boolean handled) {
        this.handled = handled;
        if (listener != null) {
            listener.onResult(handled);
        }
    }

    public void log(U0_2 event) {
        if (disabled) {
            return;
        }
        try {
            transport.send(event);
        } catch (Throwable e) {
            Log.w("BillingLogger", "logging failed.");
        }
    }
}
