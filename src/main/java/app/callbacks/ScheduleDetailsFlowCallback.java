/*
 * Serves three listener roles for the details screen at once. As an api3 `Callback` it posts
 * add-to-cart success or failure runnables. As a `ServerlessCallback` it posts a dispatch task or
 * a `ResponseTask`. As a `FlashMessageListener` it hides the flash message and rebinds the session
 * views. The two `onSuccess` overloads are told apart by the static type of the request argument,
 * and every network result goes through `details.runOnUiThread`.
 */
package app.callbacks;

import com.albelix.legend.AddToCartFailure;
import com.albelix.legend.AddToCartSuccess;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.booking2.ResponseTask;
import app.dispatch2.UiDispatchTask;
import app.legend.request.OrderItemRequest;

public final class ScheduleDetailsFlowCallback implements FlashMessageListener, ServerlessCallback, Callback {
    public final LegendActivityScheduleDetails details;

    public ScheduleDetailsFlowCallback(LegendActivityScheduleDetails details) {
        this.details = details;
    }

    @Override
    public void onSuccess(BaseRequest baseRequest, Object item) {
        // The cast requires an `OrderItemRequest` payload and throws otherwise.
        details.runOnUiThread(new AddToCartSuccess(this, (OrderItemRequest) item, baseRequest));
    }

    @Override
    public void onFlashMessageClick(FlashMessage item) {
        LegendActivityScheduleDetails details = this.details;
        // The message is hidden before the session views are rebound. The clicked message argument
        // itself is not read.
        details.flashMessage.hide(true);
        details.bindSessionViews();
    }


    @Override
    public void onError(ServerlessRequest baseRequest, ApiError error) {
        details.runOnUiThread(new ResponseTask(this, error, baseRequest, 29));
    }

    @Override
    public void onSuccess(ServerlessRequest baseRequest, Object item) {
        // The serverless response object is dropped; only the request reaches `UiDispatchTask`,
        // with code 12.
        details.runOnUiThread(new UiDispatchTask(12, this, baseRequest));
    }

    @Override
    public void onFailure2(BaseRequest baseRequest, ApiError error) {
        details.runOnUiThread(new AddToCartFailure(this, error, baseRequest));
    }
}
