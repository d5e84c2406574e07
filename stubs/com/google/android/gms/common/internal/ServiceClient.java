// Stands in for Play services' base service client (play-services-basement), which is not served
// here: a client of a remote Play services service. context is its context; getService() gives the connected
// service interface. Play services can't be reached here, so a client never connects and getService()
// fails as the real client does when it is not connected.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.IInterface;

public abstract class ServiceClient {
    public final Context context;
    protected IInterface service;

    protected ServiceClient(Context context) {
        this.context = context;
    }

    /** The connected service; throws when the client is not connected. */
    public IInterface getService() {
        if (service == null) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
        return service;
    }
}
