/*
 * Loads the cached user's reservations with a GET, optionally limited by a date range, and parses
 * each "eventDetails" entry into scheduleItems. An empty list is reported as error 1005. A parse
 * failure with some items still parsed is reported as 1004. Otherwise the callback receives the
 * list itself. Error titles and descriptions are filled by code, with 1008 mapped to the not-found
 * strings.
 */
package app.api2;

import com.albelix.myfitapplib.R;
import com.albelix.mfClass.model.MFMetaItems;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.myfitapplib.App;

import app.api.base.ServerlessCallback;
import app.api3.ApiError;
import app.account.UserAccount;
import app.club.AppSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReservationsRequest extends ModalItemAdapter {

	public String dateFrom;
	public String dateTo;
	/**
	 * The caller must set this list before a response arrives. Parsing only appends to it and
	 * never creates or clears it.
	 */
	public ArrayList scheduleItems;
	/** The bookings tab the request was made for: 0 upcoming, 1 past. */
	public int mode;

	public ReservationsRequest(ServerlessCallback callback) {
		super(callback);
	}

	@Override
	public final void prepareRequest() {
		super.prepareRequest();
		method = "GET";
	}

	@Override
	public final String getPath() {
		StringBuilder sb = new StringBuilder();
		// With no cached account the path stays empty.
		UserAccount userAccount=AppSettings.getInstance().getCachedSettings();
		if(userAccount !=null){
			sb.append("user/");
			sb.append(userAccount.getUserId());
			// Both dates are needed for the query. For user 42 the path becomes
			// "user/42/reservations?dateFrom=<dateFrom>&dateTo=<dateTo>", with the values appended
			// unencoded. If either date is null, no range is sent.
			if(Objects.nonNull(dateFrom) && Objects.nonNull(dateTo)){
				sb.append("/reservations?dateFrom=").append(dateFrom);
				sb.append("&dateTo=").append(dateTo);
			}
			else{
				sb.append("/reservations");
			}
		}


		return sb.toString();
	}

	@Override
	public final void handleErrorResponse(ApiError error) {
		super.handleErrorResponse(error);
		if(callback != null)
		{
			// Only 1008 gets the not-found strings. Every other code, including the 1005 set for
			// an empty result, gets the default strings.
			if(!error.hasError())
			{
				String message = "";
				switch (error.getCode()) {
					case 1008:
						message = App.instance.getString(R.string.api_reservations_not_found_title);
						break;
					default:
						message = App.instance.getString(R.string.api_error_title_default);
						break;
				}
				error.setError(message);
			}
			if(!error.hasDescription())
			{
				String message = "";
				switch (error.getCode()) {
					case 1008:
						message = App.instance.getString(R.string.api_reservations_not_found_desc);
						break;

					default:
						message = App.instance.getString(R.string.api_error_desc_default);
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
		boolean contentErr = false;
		// parse
		try {
			// An entry whose constructor throws IOException is skipped. A JSONException partway
			// through stops the loop but keeps the entries already added.
			JSONArray scheduleItemsRes = jsonResponse.getJSONArray("eventDetails");
			int len = scheduleItemsRes.length();
			for(int i=0; i<len; i++){
				JSONObject scheduleItemRes = scheduleItemsRes.getJSONObject(i);
				try
				{
					MFScheduleItem scitem = new MFScheduleItem(scheduleItemRes);
					scheduleItems.add(scitem);
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			contentErr = true;
		}catch (NullPointerException e){
			e.printStackTrace();
			contentErr = true;
		}
		try
		{
			// The meta object is parsed and then discarded. A missing "meta" key throws a
			// JSONException, which is only logged.
			JSONObject mObj = jsonResponse.getJSONObject("meta");
			if(mObj != null){
				new MFMetaItems(mObj);
			}
		} catch (JSONException e){
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
		// An empty list wins over a parse error. For example, a reply without "eventDetails" sets
		// contentErr, yet still reports 1005, because nothing was added.
		if(scheduleItems.size() == 0){
			getError().setCode(1005);
			handleErrorResponse(getError());
			return;
		} else if(contentErr){
			getError().setCode(1004);
			handleErrorResponse(getError());
			return;
		}
		// Unlike the other requests, the result is the list rather than the request.
		if (callback != null) callback.onSuccess(this, this.scheduleItems);

	}

}
