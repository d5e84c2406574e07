package io.reactivex.internal.operators.observable;

import app.account.ui.TaskRunnable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

/**
 * Subscribes each observer to the upstream source e on a thread of scheduler f: the task
 * scheduled for it (TaskRunnable kind 17) runs e.d(observer) there.
 */
public final class g_2<T> extends Observable<T> {

    /** An upstream source; d subscribes an observer to it. */
    public interface Source<T> {
        void d(Observer<? super T> observer);
    }

    public final Source<T> e;
    public final Scheduler f;

    public g_2(Source<T> source, Scheduler scheduler) {
        this.e = source;
        this.f = scheduler;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        f_2<T> parent = new f_2<>(observer);
        observer.onSubscribe(parent);
        parent.setTask(f.scheduleDirect(new TaskRunnable(17, this, parent)));
    }
}
