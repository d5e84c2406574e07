// Stands in for Play services' cast consent call timeout (play-services-cast), which is not served
// here: posted with a delay, it fails the completion unless the call has already ended it.
package com.google.android.gms.internal.cast;

import app.tasks2.RpcCallback;

import java.util.concurrent.TimeoutException;

public class ConsentCallTimeout implements Runnable {
    public final int kind;
    public final RpcCallback completion;

    public ConsentCallTimeout(int kind, RpcCallback completion) {
        this.kind = kind;
        this.completion = completion;
    }

    @Override
    public void run() {
        completion.tryFail(new TimeoutException());
    }
}
