package castclient;

import android.content.Context;

/** The client of the cast service; getService() gives the service once connected. */
public class CastClient extends com.google.android.gms.common.internal.ServiceClient {
    public CastClient(Context context) {
        super(context);
    }

    /** 1 while no connection is active. */
    public int connectionState = 1;
    /** The id of the last request sent; each request takes the next. */
    public final java.util.concurrent.atomic.AtomicLong requestCounter = new java.util.concurrent.atomic.AtomicLong();
    /** The requests sent and not yet answered, by request id. */
    public final java.util.HashMap<Long, Object> pendingRequests = new java.util.HashMap<>();

    public boolean isConnected() {
        return service != null;
    }
}
