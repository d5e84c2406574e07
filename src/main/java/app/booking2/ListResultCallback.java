package app.booking2;

import app.actions.ResponseTask;
import app.api.request.BookingResponse;
import app.api3.BaseRequest;
import app.api3.ApiError;
import app.api3.Callback;
import app.booking3.BookingRequest;

import com.albelix.gsClass.GSActivityScheduleDetails;

/**
 * kind 0 handles booking request results. Any other kind handles member lists. All UI work is
 * posted to the activity's UI thread.
 */
public final class ListResultCallback implements Callback {
	public final GSActivityScheduleDetails details;
	public final int kind;

	public ListResultCallback(GSActivityScheduleDetails details, int kind) {
		this.kind = kind;
		this.details = details;
	}

	@Override
	public void onSuccess(BaseRequest request, Object value) {
		switch (kind) {
		case 0:
			// Task codes come in pairs: 26/27 for success/failure here, and 1/2 in the default
			// branch.
			Runnable updater = new ResponseTask(this, (BookingRequest) value, request, 26);
			details.runOnUiThread(updater);
			break;
		default:
			Runnable updater1 = new app.booking2.ResponseTask(this, (BookingResponse) value, request, 1);
			details.runOnUiThread(updater1);
			break;
		}
	}

	@Override
	public void onFailure2(BaseRequest request, ApiError error) {
		switch (kind) {
		case 0:
			Runnable updater = new ResponseTask(this, error, request, 27);
			details.runOnUiThread(updater);
			break;
		default:
			Runnable updater1 = new app.booking2.ResponseTask(this, error, request, 2);
			details.runOnUiThread(updater1);
			break;
		}
	}
}
