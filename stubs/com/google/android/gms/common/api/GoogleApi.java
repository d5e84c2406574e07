// Stands in for Play services' GoogleApi (play-services-base), which is not served here: the
// client of one api. runCall runs a one-shot call: the remote call its builder holds gets this client
// and the source of the returned task to complete. registerListener registers a listener; no Play
// services process exists here to send it anything, so the registration only succeeds.
package com.google.android.gms.common.api;

import app.remote.RemoteCall;
import app.ui.SheetSettleTask;

import tasks.PendingTask;
import tasks.TaskSource;

public class GoogleApi {

    public PendingTask runCall(int type, SheetSettleTask call) {
        TaskSource source = new TaskSource();
        SheetSettleTask builder = (SheetSettleTask) call.behavior;
        ((RemoteCall) builder.callback).accept(this, source);
        return source.task;
    }

    public PendingTask registerListener(Object registration) {
        if (registration == null) {
            throw new NullPointerException("Registration must not be null");
        }
        TaskSource source = new TaskSource();
        source.setResult(null);
        return source.task;
    }
}
