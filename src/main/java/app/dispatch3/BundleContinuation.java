package app.dispatch3;

import android.os.Bundle;

import java.io.IOException;

import app.async.AsyncResult;
import app.async.ResultContinuation;

/**
 * UNWRAP takes the answer bundle of a finished request: a failed request or an answer carrying an
 * "error" fails with that error, any other answer is the result.
 */
public enum BundleContinuation implements ResultContinuation {
    UNWRAP;

    @Override
    public Object processResult(AsyncResult task) {
        if (!task.isSuccessful()) {
            throw new IllegalStateException(task.getException());
        }
        Bundle bundle = (Bundle) task.getResult();
        if (bundle != null && bundle.containsKey("error")) {
            throw new IllegalStateException(new IOException(bundle.getString("error")));
        }
        return bundle;
    }
}
