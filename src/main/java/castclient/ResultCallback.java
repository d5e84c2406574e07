package castclient;

import android.os.Bundle;
import android.os.Parcel;

import app.tasks2.RpcCallback;

/**
 * The binder the cast service answers a call on; the answer (a bundle) completes completion.
 * kind says which call it answers.
 */
public class ResultCallback extends com.google.android.gms.internal.cast.BinderStub {
    public final RpcCallback completion;

    public ResultCallback(int kind, RpcCallback completion) {
        super("com.google.android.gms.cast.internal.ICastServiceCallbacks", kind);
        this.completion = completion;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        completion.complete(bundle);
        return true;
    }
}
