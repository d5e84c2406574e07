/*
 * Fetches one event with a GET to "events/<eventId>", optionally sending the selected spot's id
 * and label, and parses the reply into scheduleItem. On success the callback gets the request
 * itself, so callers read scheduleItem from it. On failure, missing error titles and descriptions
 * are filled from string resources chosen by error code, and then the callback's onError runs.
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

public final class EventDetailRequest extends ModalItemAdapter {


	public String eventId;
	public MFScheduleItem scheduleItem;
	public String selectedSpotId;
	public String selectedSpotLabel;
	public EventDetailRequest(ServerlessCallback callback) {
		super(callback);
	}

	@Override
	public final void prepareRequest() {
		super.prepareRequest();
		method = "GET";

		// The label is sent only together with a spot id, never alone.
		if (selectedSpotId != null) {
			addStringParam(selectedSpotId, "selectedSpotId");
			if (selectedSpotLabel != null) {
				addStringParam(selectedSpotLabel, "selectedSpotLabel");
			}
		}
	}

	@Override
	public final String getPath() {
		StringBuilder sb = new StringBuilder();
		sb.append("events/");
		// eventId is the only path segment, so it must be set before the path is built.
		sb.append(eventId);
		return sb.toString();
	}

	@Override
	public final void handleErrorResponse(ApiError error) {
		super.handleErrorResponse(error);
		if(callback != null)
		{
			// A title already set by the server or the superclass is kept. Otherwise 1002 maps to
			// the no-network title, 1007 to the auth title, and anything else (1004 included) to
			// the generic title.
			if(!error.hasError())
			{
				String message = "";
				switch (error.getCode()) {
					case 1002:
						message = App.instance.getString(R.string.api_error_title_no_network);
						break;
					case 1007:
						message = App.instance.getString(R.string.api_error_title_auth);
						break;
					case 1004:
					default:
						message = App.instance.getString(R.string.api_error_title_generic);
						break;
				}
				error.setError(message);
			}
			if(!error.hasDescription())
			{
				String message = "";
				switch (error.getCode()) {
					case 1002:
						message = App.instance.getString(R.string.api_error_desc_no_network);
						break;
					case 1007:
						message = App.instance.getString(R.string.api_error_desc_auth);
						break;
					case 1004:

					default:
						message = App.instance.getString(R.string.api_error_desc_generic);
						break;
				}
				error.setDescription(message);
			}
			callback.onError(this, error);
		}
	}

	@Override
	public final void handleSuccessResponse(JSONObject jsonResponse) {
		super.handleSuccessResponse(jsonResponse);
		try
		{
			// Any exception from parsing the top-level object is only logged, which leaves
			// scheduleItem null so the "data" fallback below runs.
			try{ this.scheduleItem = new MFScheduleItem(jsonResponse);
			}catch (Exception e){
				e.printStackTrace();
			}
			// fall back to the "data" wrapper when the top-level object could not be parsed
			try {if(scheduleItem == null) this.scheduleItem = new MFScheduleItem(jsonResponse.getJSONObject("data")); }catch (IOException e) {
				e.printStackTrace();
			}
		}
		catch (JSONException e) {
			// A JSONException here comes from the fallback, for example when "data" is missing. It
			// becomes code 1004, which maps to the generic title and description, and onSuccess is
			// skipped.
			e.printStackTrace();
			getError().setCode(1004);
			handleErrorResponse(getError());
			return;
		}catch (NullPointerException e){
			e.printStackTrace();
			getError().setCode(1004);
			handleErrorResponse(getError());
			return;
		}
		// The request object is passed as the result.
		if (callback != null) callback.onSuccess(this, this);
	}

}
