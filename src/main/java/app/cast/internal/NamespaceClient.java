package app.cast.internal;

import android.content.Context;

/** The client of the cast service that message namespaces are registered with. */
public class NamespaceClient extends com.google.android.gms.common.internal.ServiceClient {
    public NamespaceClient(Context context) {
        super(context);
    }
}
