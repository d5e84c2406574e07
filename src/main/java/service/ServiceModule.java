package service;

import android.content.Context;

import app.api.module.AppHelper;

import com.albelix.utils.MultiHelper;

/** A service component: its context and the wall and monotonic clocks it stamps events with. */
public final class ServiceModule {
    public final Context context;
    public final AppHelper wallClock;
    public final MultiHelper monotonicClock;

    public ServiceModule(Context context, AppHelper wallClock, MultiHelper monotonicClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
    }
}
