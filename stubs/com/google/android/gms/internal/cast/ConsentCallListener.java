// Stands in for Play services' cast consent call listener (play-services-cast), which is not served
// here: it hands the call's result or failure on to the completion it was made with.
package com.google.android.gms.internal.cast;

import app.tasks2.OnFailureListener;
import app.tasks2.OnSuccessListener;
import app.tasks2.RpcCallback;

public class ConsentCallListener implements OnSuccessListener, OnFailureListener {
    public final RpcCallback completion;

    public ConsentCallListener(RpcCallback completion) {
        this.completion = completion;
    }

    @Override
    public void onSuccess(Object result) {
        completion.complete(result);
    }

    @Override
    public void onFailure(Exception exception) {
        completion.tryFail(exception);
    }
}
