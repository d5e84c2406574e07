/*
 * Receives the result of a request and posts a runnable to the details screen's UI thread,
 * choosing the runnable by kind. No screen work happens here: each branch only wraps the request
 * with its payload or error.
 */
package app.booking2;

import app.actions.ResponseTask;
import app.actions.TaskRunnable;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.booking3.CancelBookingRequest;

import com.albelix.gsActivity.entity.BookingResult;
import com.albelix.gsClass.GSActivityScheduleDetails;

/**
 * kind 0 handles the result of a cancel request. Any other kind handles a BookingResult.
 * Each outcome is posted to the UI thread.
 */
public final class BookingResultCallback implements Callback {

	public final GSActivityScheduleDetails details;
	public final int kind;

	public BookingResultCallback(GSActivityScheduleDetails details, int kind) {
		this.kind = kind;
		this.details = details;
	}

	@Override
	public void onSuccess(BaseRequest request, Object value) {
		switch (kind) {
		case 0:
			// The cast only checks the type: any other value throws ClassCastException before
			// anything is posted. The value itself is not passed on; only the request is.
			CancelBookingRequest cancelRequest = (CancelBookingRequest) value;
			Runnable updater = new TaskRunnable(18, this, request);
			details.runOnUiThread(updater);
			break;
		default:
			Runnable updater1 = new app.booking2.ResponseTask(this, (BookingResult) value, request, 3);
			details.runOnUiThread(updater1);
			break;
		}
	}

	@Override
	public void onFailure2(BaseRequest request, ApiError error) {
		switch (kind) {
		case 0:
			// Cancel failures use app.actions.ResponseTask with code 28, while other kinds use
			// app.booking2.ResponseTask with code 4. Both classes share a name, so the package
			// prefix decides which one runs.
			Runnable updater = new ResponseTask(this, error, request, 28);
			details.runOnUiThread(updater);
			break;
		default:
			Runnable updater1 = new app.booking2.ResponseTask(this, error, request, 4);
			details.runOnUiThread(updater1);
			break;
		}
	}
}
