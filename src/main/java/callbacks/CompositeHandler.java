package callbacks;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.media.session.p_2;

import apiinternal.ResultHandler;

import location.LocationFixRequest;

import tasks.TaskSource;

/**
 * Made with a context and a media session, it is the session's controller (hands on to the
 * app's media controller, app.callbacks.CallbackDispatcher). Kind 20 is the remote call of a
 * current-location request: on the location client it completes with the freshest location the
 * device's providers last knew, no older than the request allows, or null.
 */
public final class CompositeHandler implements ResultHandler {
    public final int kind;
    public final Object target;
    public final Object controller;

    public CompositeHandler(Context context, p_2 session) {
        this.kind = 0;
        this.target = session;
        this.controller = new app.callbacks.CallbackDispatcher(context, session);
    }

    public CompositeHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.controller = null;
    }

    @Override
    public void accept(Object client, Object completion) {
        if (kind != 20) {
            throw new IllegalStateException("No remote call of kind " + kind);
        }
        LocationFixRequest params = (LocationFixRequest) target;
        Context context = ((com.google.android.gms.internal.location.FusedLocationProviderClient) client).context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getElapsedRealtimeNanos() > best.getElapsedRealtimeNanos())) {
                best = location;
            }
        }
        if (best != null) {
            long ageMillis = (SystemClock.elapsedRealtimeNanos() - best.getElapsedRealtimeNanos()) / 1000000L;
            if (ageMillis > params.maxAgeMillis) {
                best = null;
            }
        }
        ((TaskSource) completion).setResult(best);
    }
}
