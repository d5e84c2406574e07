package app.castapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import app.tasks.TaskSource;

/**
 * The binder the cast service answers a call through (kind tells the call sites apart); the
 * answer completes the task source it holds.
 */
public final class RpcCallback extends Binder implements IInterface {
    public final int kind;
    public final TaskSource source;

    public RpcCallback(int kind, TaskSource source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
