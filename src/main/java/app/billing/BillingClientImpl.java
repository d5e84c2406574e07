package app.billing;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.Y0_2;
import com.google.android.gms.internal.play_billing.a1_2;
import com.google.android.gms.internal.play_billing.q_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import billing.PlayServiceConnection;
import common.AppConfig;

/**
 * The app's client of the store's billing service. connectionState is 0 disconnected, 1
 * connecting, 2 connected and 3 closed; until the store's service is bound (never on a device
 * without the store) every query answers SERVICE_DISCONNECTED, so nothing is bought.
 */
public class BillingClientImpl {
    public int connectionState;
    public final String playBillingVersion = "5.2.1";
    public final AppConfig config;
    public final Context context;
    public final Object purchasesListener;
    public PlayServiceConnection serviceConnection;
    public a1_2 service;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<Object> loggedEvents = new ArrayList<>();
    private ExecutorService executor;

    public BillingClientImpl(AppConfig config, Context context, Object purchasesListener) {
        this.config = config;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.purchasesListener = purchasesListener;
    }

    /**
     * What the connected store's service supports; all false until the service is bound and
     * reports them, so no purchase flow starts without it.
     */
    public boolean subscriptionsSupported;
    public boolean extraParamsSupported;
    public boolean multiItemSupported;
    public boolean productDetailsSupported;
    public boolean pendingSupported;
    public boolean packageNameSupported;
    public boolean offerTokenSupported;
    public boolean alternativeBillingEnabled;
    /** What the purchase flow checks is set up before it builds its request: the client itself. */
    public final Object dependencies = this;

    /** A purchase flow can start only on a ready connection. */
    public boolean isFeatureSupported() {
        return isReady();
    }

    /**
     * Runs the task on the client's worker thread; onTimeout (when not null) is posted on the
     * handler if the task has not finished within timeoutMillis. Null when the task can't be
     * submitted.
     */
    public java.util.concurrent.Future submit(java.util.concurrent.Callable task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        final java.util.concurrent.Future future;
        try {
            future = executor.submit(task);
        } catch (java.util.concurrent.RejectedExecutionException e) {
            q_2.f("BillingClient", "Async task throws exception!", e);
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                q_2.e("BillingClient", "Async task is taking too long, cancel it!");
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, (long) (timeoutMillis * 0.95));
        return future;
    }

    public boolean isReady() {
        return connectionState == 2 && service != null && serviceConnection != null;
    }

    /** Keeps a log event (a failure or a success of a call) for the billing log. */
    public void logEvent(Object event) {
        if (event == null) {
            return;
        }
        synchronized (loggedEvents) {
            loggedEvents.add(event);
        }
        q_2.d("BillingClient", "log " + event);
    }

    /** Tells the purchases listener a result that came with no purchases. */
    public void notifyResult(BillingResult result) {
        if (purchasesListener instanceof billing.PurchasesListener) {
            ((billing.PurchasesListener) purchasesListener).onPurchasesResponse(result, new ArrayList<>());
        }
    }

    /** Called by the connection once the store's service is bound. */
    public void onServiceBound(IBinder binder, Object setupListener) {
        service = new Y0_2(binder);
        connectionState = 2;
        logEvent(BillingLogger.success(6));
        finishSetup(setupListener, BillingResponses.OK);
    }

    /** Called by the connection when the store's service went away. */
    public void onServiceLost(Object setupListener, BillingResult result) {
        service = null;
        connectionState = 0;
        logEvent(BillingLogger.failure(2, 6, result));
        finishSetup(setupListener, result);
    }

    private void finishSetup(Object setupListener, BillingResult result) {
        if (setupListener instanceof SetupListener) {
            handler.post(() -> ((SetupListener) setupListener).onBillingSetupFinished(result));
        }
    }

    /**
     * Asks the store for the details of the subscription products whose ids params holds (a
     * MultiCallbackHandler whose target is the id list); the listener gets the result and the
     * SkuDetails found, or SERVICE_DISCONNECTED and no list while not connected.
     */
    public void querySkuDetails(com.albelix.utils.MultiCallbackHandler params, Object listener) {
        if (!isReady()) {
            BillingResult result = BillingResponses.SERVICE_DISCONNECTED;
            logEvent(BillingLogger.failure(2, 8, result));
            deliver(listener, result, null);
            return;
        }
        List<?> ids = (List<?>) params.target;
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(() -> {
            ArrayList<Object> found = new ArrayList<>();
            BillingResult result = BillingResponses.OK;
            try {
                Bundle request = new Bundle();
                request.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(stringsOf(ids)));
                Bundle reply = (Bundle) new BundleFetchTask(this, 17, "subs", null, null, request).call();
                int code = q_2.a("BillingClient", reply);
                if (code != 0) {
                    result = new BillingResult(1);
                    result.responseCode = code;
                    result.debugMessage = q_2.c("BillingClient", reply);
                } else if (reply != null && reply.getStringArrayList("DETAILS_LIST") != null) {
                    for (String json : reply.getStringArrayList("DETAILS_LIST")) {
                        found.add(new SkuDetails(json));
                    }
                }
            } catch (Exception e) {
                Log.w("BillingClient", "querySkuDetails failed", e);
                result = BillingResponses.SERVICE_DISCONNECTED;
            }
            BillingResult answer = result;
            handler.post(() -> deliver(listener, answer, answer.responseCode == 0 ? found : null));
        });
    }

    private static List<String> stringsOf(List<?> ids) {
        ArrayList<String> strings = new ArrayList<>();
        for (Object id : ids) {
            strings.add(String.valueOf(id));
        }
        return strings;
    }

    private static void deliver(Object listener, BillingResult result, ArrayList<Object> details) {
        if (listener instanceof ResultCallback) {
            ((ResultCallback) listener).onResult(result, details);
        } else if (listener instanceof billing.SkuDetailsListener) {
            ((billing.SkuDetailsListener) listener).onSkuDetailsResponse(result, details);
        }
    }

    /** Told when connecting to the billing service ended, with its result. */
    public interface SetupListener {
        void onBillingSetupFinished(BillingResult result);
    }
}
