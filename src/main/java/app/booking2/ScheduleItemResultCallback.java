/*
 * Posts the outcome of a request to the details screen's UI thread, with kind choosing the
 * runnables. For kind 0, a DeepLinkInfo success goes to ShareOrCalendarTask and a failure goes to
 * ErrorDialogTask. Any other kind hands a GSScheduleItem or an error to ResponseTask with codes 5
 * and 6.
 */
package app.booking2;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;

import com.albelix.gsClass.ErrorDialogTask;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.ShareOrCalendarTask;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.splash.DeepLinkInfo;

public final class ScheduleItemResultCallback implements Callback {

	public final GSActivityScheduleDetails details;
	public final int kind;

	public ScheduleItemResultCallback(GSActivityScheduleDetails details, int kind) {
		this.kind = kind;
		this.details = details;
	}

	@Override
	public void onSuccess(BaseRequest request, Object value) {
		switch (kind) {
		case 0:
			Runnable updater = new ShareOrCalendarTask(this, (DeepLinkInfo)value);
			details.runOnUiThread(updater);
			break;
		default:
			// With no ResponseTask imported, this is app.booking2.ResponseTask from the same
			// package. A value that is not a GSScheduleItem throws here before anything is posted.
			Runnable task = new ResponseTask(this, (GSScheduleItem)value, request, 5);
			details.runOnUiThread(task);
			break;
		}
	}

	@Override
	public void onFailure2(BaseRequest request, ApiError error) {
		switch (kind) {
		case 0:
			Runnable task = new ErrorDialogTask(this, error);
			details.runOnUiThread(task);
			break;
		default:
			Runnable updater = new ResponseTask(this, error, request, 6);
			details.runOnUiThread(updater);
			break;
		}
	}
}
