/*
 * Sends a POST to "transaction" whose parameters are copied from the transactionData JSON object.
 * The reply is parsed into paymentStatus and handed to the callback. Parse failures are turned
 * into code 1004 and sent through the same error path, which fills in missing titles and
 * descriptions by code before calling onError.
 */
package app.api2;

import com.albelix.myfitapplib.R;
import com.albelix.mfClass.model.MFPaymentStatus;
import com.albelix.myfitapplib.App;

import app.api.base.ServerlessCallback;
import app.api3.ApiError;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentRequest extends ModalItemAdapter {

	public JSONObject transactionData;
	public MFPaymentStatus paymentStatus;

	public PaymentRequest(ServerlessCallback callback) {
		super(callback);
	}

	@Override
	public final void prepareRequest() {
		super.prepareRequest();
		method = "POST";
		// Each top-level key becomes one parameter carrying its raw value. A null or empty object
		// sends no parameters, and a key whose read or add throws is logged and skipped without
		// stopping the rest.
		if(transactionData != null && transactionData.length()>0){
			for (Iterator<String> iter = transactionData.keys(); iter.hasNext(); ) {
				String key = iter.next();
				try {
					Object value = transactionData.get(key);
					addParam(value, key);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	@Override
	public final String getPath() {
		StringBuilder sb = new StringBuilder();
		sb.append("transaction");
		return sb.toString();
	}

	@Override
	public final void handleErrorResponse(ApiError error) {
		super.handleErrorResponse(error);
		if(callback != null)
		{
			// Same code mapping as the description below: 1002 means no network, 1007 means auth,
			// and any other code means generic.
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
		try {
			// A JSONException or IOException from the parse sends code 1004 down the error path,
			// and onSuccess is then never called.
			this.paymentStatus = new MFPaymentStatus(jsonResponse);
		}
		catch (JSONException | IOException e) {
			e.printStackTrace();
			getError().setCode(1004);
			handleErrorResponse(getError());
			return;
		}
		// The callback reads paymentStatus from the request passed as the result.
		if (callback != null) callback.onSuccess(this, this);
	}

}
