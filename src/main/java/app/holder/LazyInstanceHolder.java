/*
 * Holds one Client per process, created on the first getClient call under a lock on INSTANCE, so
 * concurrent callers all get the same object; it is built from the application context when one
 * exists.
 */
package app.holder;

import app.client.Client;

import android.content.Context;

public final class LazyInstanceHolder {
    public Client client = null;

    public static final LazyInstanceHolder INSTANCE
            = new LazyInstanceHolder();

    public static Client getClient(Context context) {
        synchronized (INSTANCE) {
            if(INSTANCE.client == null) {
                Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                INSTANCE.client = new Client(appContext, 2);
            }
            return INSTANCE.client;
        }
    }
}
