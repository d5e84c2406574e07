package operation;

import app.network.BillingException;
import app.network.NetworkException;

import app.model.Result;

public abstract class OperationCallback {

    /**
     * Network errors go to onFailure unless a subclass overrides this method.
     */
    public void onNetworkError(NetworkException networkException) {
        onFailure(networkException);
    }

    public abstract void onFailure(BillingException exception);

    public abstract void onResult(Result result);
}
