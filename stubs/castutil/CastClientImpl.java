// Stands in for the Cast SDK's service client (Google Cast is not served here): the client of the
// cast device controller service; no cast device is reachable, so it never connects and getService() fails.
package castutil;

import android.content.Context;

public final class CastClientImpl extends com.google.android.gms.common.internal.ServiceClient {
    public CastClientImpl(Context context) {
        super(context);
    }
}
