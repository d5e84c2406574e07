package network;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;

/** The app's request Callback under the name DispatchingCallback uses, with the failure named onFailure. */
public interface RequestCallback extends Callback {

    void onFailure(BaseRequest request, ApiError error);

    @Override
    default void onFailure2(BaseRequest request, ApiError error) {
        onFailure(request, error);
    }
}
