package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.billing.BillingClientImpl;
import app.billing.BillingResponses;

/**
 * The billing client's connection to the store's billing service: once bound the client is
 * connected and the setup listener told OK; when the service goes away it is told the service
 * disconnected.
 */
public final class PlayServiceConnection implements ServiceConnection {
    public final BillingClientImpl client;
    public final Object setupListener;

    public PlayServiceConnection(BillingClientImpl client, Object setupListener) {
        this.client = client;
        this.setupListener = setupListener;
    }

    /** Tells the setup listener, on the client's handler, how connecting ended. */
    public void reportResult(app.billing.BillingResult result) {
        if (setupListener instanceof BillingClientImpl.SetupListener) {
            client.handler.post(() -> ((BillingClientImpl.SetupListener) setupListener).onBillingSetupFinished(result));
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        client.onServiceBound(binder, setupListener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.onServiceLost(setupListener, BillingResponses.SERVICE_DISCONNECTED);
    }
}
