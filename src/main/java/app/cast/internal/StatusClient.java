package app.cast.internal;

import android.content.Context;

/** The client of the cast service that session status listeners are registered with. */
public class StatusClient extends com.google.android.gms.common.internal.ServiceClient {
    public StatusClient(Context context) {
        super(context);
    }
}
