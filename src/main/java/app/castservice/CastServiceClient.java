package app.castservice;

import android.content.Context;

/** The client of the cast device controller service that a session's calls are made on. */
public class CastServiceClient extends com.google.android.gms.common.internal.ServiceClient {
    public CastServiceClient(Context context) {
        super(context);
    }
}
