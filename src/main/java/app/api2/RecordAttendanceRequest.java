/*
 * Posts to "events/recordAttendance" and parses the reply into scheduleItem. On error it first
 * tries to read the server's own "message" from the raw response body. For code 406 or HTTP 404
 * that message becomes the description. Other errors get title and description resources chosen by
 * error code. The callback receives either onError with the adjusted error or onSuccess with the
 * request itself.
 */
package app.api2;

import com.albelix.myfitapplib.R;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.myfitapplib.App;

import app.api.base.ServerlessCallback;
import app.api3.ApiError;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecordAttendanceRequest extends ModalItemAdapter {

	public MFScheduleItem scheduleItem;
	public RecordAttendanceRequest(ServerlessCallback callback) {
		super(callback);
	}

	@Override
	public final void prepareRequest() {
		super.prepareRequest();
		method = "POST";
	}

	@Override
	public final String getPath() {
		StringBuilder sb = new StringBuilder();
		sb.append("events/recordAttendance");
		return sb.toString();
	}

	@Override
	public final void handleErrorResponse(ApiError error) {
		// Unlike the success path, this method does not call the superclass handler; it builds the
		// error text itself.
		if(callback != null)
		{
			String title = "";
			String message = "";
			// The title is read only after "message" was found. If "message" is missing, getString
			// throws, the exception is logged, and both strings stay empty.
			if(responseBody != null){
				try {
					JSONObject obj = new JSONObject(responseBody);
					message = obj.getString("message");
					if(obj.getString("title") != null){ title = obj.getString("title");}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			// Integer.valueOf(404).equals also gives false for a null status. For example, with
			// code 406 and a body of {"message":"Already checked in"}, the description becomes
			// that text, while the title is left as it was.
			if(error.getCode() == 406 || Integer.valueOf(404).equals(error.getHttpStatusCode())){
				error.setDescription(message);
				if(!title.equals("")){
					// the title is read but not shown
				}

			}
			else{
				// These are the same defaults as the other requests: 1002 means no network, 1007
				// means auth, and any other code means generic.
				if(!error.hasError()){
					String errorMessage = "";
					switch (error.getCode()) {
						case 1002:
							errorMessage = App.instance.getString(R.string.api_error_title_no_network);
							break;
						case 1007:
							errorMessage = App.instance.getString(R.string.api_error_title_auth);
							break;
						case 1004:
						default:
							errorMessage = App.instance.getString(R.string.api_error_title_generic);
							break;
					}
					error.setError(errorMessage);
				}
				if(!error.hasDescription()){
					String errorMessage = "";
					switch (error.getCode()) {
						case 1002:
							errorMessage = App.instance.getString(R.string.api_error_desc_no_network);
							break;
						case 1007:
							errorMessage = App.instance.getString(R.string.api_error_desc_auth);
							break;
						case 1004:

						default:
							errorMessage = App.instance.getString(R.string.api_error_desc_generic);
							break;
					}
					error.setDescription(errorMessage);
				}
			}
			callback.onError(this, error);
		}
	}

	@Override
	public final void handleSuccessResponse(JSONObject jsonResponse) {
		super.handleSuccessResponse(jsonResponse);
		try
		{
			try
			{
				// An IOException is only logged, so success is still reported even if scheduleItem
				// did not parse.
				this.scheduleItem = new MFScheduleItem(jsonResponse);
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		catch (JSONException e) {
			// JSONException and NullPointerException both become code 1004 and stop before
			// onSuccess.
			e.printStackTrace();
			getError().setCode(1004);
			handleErrorResponse(getError());
			return;
		}catch (NullPointerException e) {
			e.printStackTrace();
			getError().setCode(1004);
			handleErrorResponse(getError());
			return;
		}

		// The request is passed as the result, so the callback reads scheduleItem from it.
		if (callback != null) callback.onSuccess(this, this);
	}
}
