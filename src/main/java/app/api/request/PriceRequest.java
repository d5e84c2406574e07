/*
 * Reads a price response into payOption, addOnOptions and price, then reports this request to the
 * callback as a success when a price was found. Each field is read in its own try block, so a
 * missing key leaves only that field unset.
 */
package app.api.request;

import app.api3.ApiError;
import app.api3.Callback;
import app.booking3.ApiRequest;

import com.albelix.gsClass.modal.AddOnOption;
import com.albelix.gsClass.modal.GSPayOption;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PriceRequest extends ApiRequest {
    public PriceRequest(Callback callback) {
        super(callback);
    }

    public GSPayOption payOption;
    public ArrayList addOnOptions;
    public String price;

    @Override
    public final void notifyFailure(ApiError apiError) {
        if (callback != null) {
            callback.onFailure2(this, apiError);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);

        try {
            JSONObject option = response.getJSONObject("payOption");
            payOption = new GSPayOption(option);
        } catch (JSONException ex) {

        }

        // Each add-on is appended to addOnOptions, which has to be non-null before a response
        // carrying addonOptions arrives.
        try {
            JSONArray optionArray = response.getJSONArray("addonOptions");

            if (optionArray != null) {
                for (int i = 0; i < optionArray.length(); i++) {
                    JSONObject obj = optionArray.getJSONObject(i);

                    AddOnOption addOnOption = new AddOnOption(obj);
                    addOnOptions.add(addOnOption);
                }
            }
        } catch (JSONException ex) {

        }

        try {
            String responseDocType = response.getString("responseDocType");

            if (responseDocType != null) {
                // A GET_PRICE_OK document counts as priced even without a price key: price becomes
                // empty, and the next block may overwrite it.
                if (responseDocType.equals("GET_PRICE_OK")) {
                    price = "";
                }
            }
        } catch (JSONException ex) {

        }

        try {
            price = response.getString("price");
            response.getString("priceDescription");
        } catch (JSONException | NumberFormatException ex) {

        }

        // Example: GET_PRICE_OK with no price key gives price "" and a success. A response with
        // neither key leaves price null and fails.
        if (price != null) {
            callback.onSuccess(this, this);
        } else {
            notifyFailure(getError());
        }
    }
}
