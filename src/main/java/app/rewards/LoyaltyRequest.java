/*
 * One class builds and parses two requests, and the variant chosen at construction picks the path,
 * query parameters, parsing of the data array and error texts. The caller sets userId, accountId
 * and programId, and prepare and getPath turn them into the request. handleSuccessResponse passes
 * either one LoyaltyBalance or a list of ActivityItem to the callback. A parse failure goes
 * through handleErrorResponse as code 1004, which fills in any missing title and description
 * before calling onError.
 */
package app.rewards;

import com.albelix.myfitapplib.R;
import com.albelix.myfitapplib.App;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.api3.ApiError;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import loyalty.ActivityItem;
import loyalty.LoyaltyBalance;

/**
 * Variant 0 loads the loyalty balance, any other variant the reward history.
 */
public final class LoyaltyRequest extends ServerlessRequest {
    public LoyaltyRequest(ServerlessCallback callback, int variant) {
        super(callback);
        this.variant = variant;
    }

    /**
     * Fixed at construction. In each switch below, 0 selects the balance request and every other
     * value selects the history request.
     */
    public final int variant;
    public String userId2;
    public String accountId;
    /**
     * Sent as a query parameter. For variant 0 it is also the value each returned balance is
     * matched against.
     */
    public String programId;


    @Override
    public final void prepare() {
        switch (variant) {
            case 0: {
                putHeader("Content-Type", "application/json");
                // putQueryParam takes the value first and the parameter name second.
                putQueryParam(this.accountId, "accountId");
                putQueryParam(this.programId, "programId");
                return;
            }
            default: {

                putHeader("Content-Type", "application/json");
                putQueryParam(this.accountId, "accountId");
                putQueryParam(this.programId, "programId");
                // History requests always send a fixed dateFrom and the current UTC time as
                // dateTo, whatever the caller sets.
                putQueryParam("2020-03-01T08:34:38.503Z", "dateFrom");
                // Locale.US keeps the digits plain whatever the device locale. The literal 'Z' is
                // correct only because the formatter is set to UTC on the next line.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                putQueryParam(dateFormat.format(new Date()), "dateTo");
                return;
            }
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject json) {
        switch (variant) {
            case 0: {
                super.handleSuccessResponse(json);
                ArrayList<LoyaltyBalance> arrayList = new ArrayList();
                boolean parsed = false;
                LoyaltyBalance item = null;
                try {
                    JSONArray dataArray = json.getJSONArray("data");
                    int count = dataArray.length();
                    for (int index = 0; index < count; index++) {
                        JSONObject itemJson = dataArray.getJSONObject(index);

                        try {
                            LoyaltyBalance transaction = new LoyaltyBalance(itemJson);
                            // Items with another programId are skipped. If several match, the last
                            // one in the array wins, and if none match, the callback still gets
                            // onSuccess with a null item. A balance whose programId is null throws
                            // here and is skipped by the catch.
                            if (transaction.programId.equals(programId)) {
                                item = transaction;
                            }
                        } catch (NullPointerException ex) {

                            ex.printStackTrace();
                        }
                    }
                    // Reached only if the data array and every element in it could be read. A
                    // JSONException from either skips this line, and the whole response is
                    // reported as error 1004.
                    parsed = true;
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                ServerlessCallback listener = this.listener;
                if (parsed && listener != null) {
                    listener.onSuccess(this, item);
                    return;
                }
                // Without a listener nothing is reported at all, neither success nor error.
                if (listener != null) {
                    getError().setCode(1004);
                    handleErrorResponse(getError());
                }
                return;
            }
            default: {
                ServerlessCallback listener = this.listener;
                super.handleSuccessResponse(json);
                ArrayList<ActivityItem> arrayList = new ArrayList();
                boolean parsed = false;
                try {
                    JSONArray dataArray = json.getJSONArray("data");
                    int count = dataArray.length();
                    for (int index = 0; index < count; index++) {
                        JSONObject itemJson = dataArray.getJSONObject(index);
                        try {
                            ActivityItem item = new ActivityItem(itemJson);
                            // Items keep the server order. An empty data array yields an empty
                            // list, delivered as success.
                            arrayList.add(item);
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();
                        }
                    }
                    parsed = true;
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                if (parsed && listener != null) {
                    listener.onSuccess(this, arrayList);
                    return;
                }
                if (listener != null) {
                    getError().setCode(1004);
                    handleErrorResponse(getError());
                }
                return;
            }
        }
    }


    @Override
    public final void handleErrorResponse(ApiError error) {

        switch (variant) {
            case 0: {
                ServerlessCallback listener = this.listener;
                if (listener != null) {
                    // Only a missing title or description is filled in, so text already on the
                    // error is kept. Both branches differ only in the strings that the variant
                    // selects.
                    if (!error.hasError())
                        error.setError(getErrorMessage(error.getCode()));
                    if (!error.hasDescription())
                        error.setDescription(getFallbackErrorMessage(error.getCode()));
                    listener.onError(this, error);
                }
                return;
            }
            default: {
                ServerlessCallback listener = this.listener;
                if (listener != null) {
                    if (!error.hasError())
                        error.setError(getErrorMessage(error.getCode()));
                    if (!error.hasDescription())
                        error.setDescription(getFallbackErrorMessage(error.getCode()));
                    listener.onError(this, error);
                }
                return;
            }
        }

    }

    /**
     * The text depends only on the variant; the code argument does not change it.
     */
    public final String getErrorMessage(int code) {
        switch (variant) {
            case 0: {
                return App.instance.getString(R.string.loyalty_balance_error_title);
            }
            default: {
                return App.instance.getString(R.string.reward_history_error_title);
            }
        }
    }

    public final String getFallbackErrorMessage(int code) {
        switch (variant) {
            case 0: {
                return App.instance.getString(R.string.loyalty_balance_error_description);
            }
            default: {
                return App.instance.getString(R.string.reward_history_error_description);
            }
        }

    }

    @Override
    public final String getPath() {
        switch (variant) {
            case 0: {
                // userId must be set before the path is built, because it is concatenated as is.
                return "user/" + userId + "/loyaltyBalance";
            }
            default: {
                // For example, userId u1 gives user/u1/rewardHistory.
                return "user/" + userId + "/rewardHistory";
            }
        }
    }

}
