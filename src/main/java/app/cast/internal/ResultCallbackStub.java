package app.cast.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import app.gms.tasks.TaskCompletion;

/**
 * The binder the cast service answers a call through; the answer completes the task it holds.
 * kind tells the callbacks built by one call site apart.
 */
public final class ResultCallbackStub extends Binder implements IInterface {
    public final int kind;
    public final TaskCompletion completion;

    public ResultCallbackStub(int kind, TaskCompletion completion) {
        this.kind = kind;
        this.completion = completion;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
