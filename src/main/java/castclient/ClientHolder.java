package castclient;

import android.content.Context;

/** The cast service's client; getService() gives the service once connected. */
public class ClientHolder extends com.google.android.gms.common.internal.ServiceClient {
    public ClientHolder(Context context) {
        super(context);
    }
}
