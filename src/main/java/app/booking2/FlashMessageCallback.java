/*
 * Serves the details screen in two roles. As a request callback, it posts success with code 29 and
 * failure with code 0 to the UI thread. As a flash-message listener, it handles taps on the
 * message.
 */
package app.booking2;

import app.actions.ResponseTask;
import app.api.request.PriceRequest;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;

import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

public final class FlashMessageCallback implements Callback, FlashMessageListener {

	public final GSActivityScheduleDetails details;

	public FlashMessageCallback(GSActivityScheduleDetails details) {
		this.details = details;
	}

	@Override
	public void onSuccess(BaseRequest request, Object value) {
		Runnable updater = new ResponseTask(this, (PriceRequest)value, request, 29);
		details.runOnUiThread(updater);
	}

	@Override
	public void onFlashMessageClick(FlashMessage flashMsg) {
		// hide(true) runs before refreshView, so the redraw happens with the message already
		// dismissed.
		details.flashMessage.hide(true);
		details.refreshView();
	}

	@Override
	public void onFailure2(BaseRequest request, ApiError error) {
		// Failures go to app.booking2.ResponseTask, not the imported app.actions.ResponseTask used
		// on success.
		Runnable updater = new app.booking2.ResponseTask(this, error, request, 0);
		details.runOnUiThread(updater);
	}

}
