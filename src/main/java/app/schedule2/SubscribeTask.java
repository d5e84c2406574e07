/*
 * Runs one of two fixed steps on the schedule fragment, chosen by mode: 0 marks the filter dialog
 * as no longer shown, and any other value subscribes to the syncSubject of
 * AppSettings.getInstance(). The subscription goes through an AppConfig mapper and ends in a
 * MultiCallback bound to this task, and the resulting observer is kept in the fragment's
 * subscriptions.
 */
package app.schedule2;

import app.callbacks.MultiCallback;
import app.club.AppSettings;
import app.config.AppConfig;

import errors.FatalErrors;
import hooks.ErrorHooks;
import io.reactivex.internal.observers.a_2;
import io.reactivex.internal.operators.observable.c_2;
import io.reactivex.subjects.b_2;

public final class SubscribeTask implements Runnable {
    public final int mode;
    public final ScheduleFilterFragment host;

    public SubscribeTask(ScheduleFilterFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                host.filterDialogShown = false;
                break;
            default:
                b_2 syncSubject = AppSettings.getInstance().syncSubject;
                AppConfig mapper = new AppConfig(15);
                MultiCallback callback = new MultiCallback(13, this);
                a_2 observer = new a_2(callback);
                // Subscribe the observer through the mapping step; other failures are reported and rethrown as NPE
                try {
                    syncSubject.subscribe(new c_2(observer, mapper));
                } catch (NullPointerException e) {
                    // A NullPointerException from subscribe propagates unchanged.
                    throw e;
                } catch (Throwable e) {
                    FatalErrors.throwIfFatal(e);
                    ErrorHooks.onError(e);
                    NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                    wrapped.initCause(e);
                    throw wrapped;
                }
                // The observer is stored only after subscribe returns normally.
                host.subscriptions.add(observer);
                break;
        }
    }
}
