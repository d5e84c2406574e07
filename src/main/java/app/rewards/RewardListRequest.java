/*
 * Requests the reward catalogue of one program on the path rewards/<programId>, sending accountId,
 * programId and category ALL as query parameters. Each element of the data array becomes a Reward
 * stamped with walletBalance, and the list goes to the callback. A failure to read the array
 * becomes error 1004, reported with the reward list title and description.
 */
package app.rewards;

import com.albelix.myfitapplib.R;
import com.albelix.myfitapplib.App;
import com.albelix.rewards.model.Reward;

import java.util.ArrayList;

import app.api3.ApiError;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RewardListRequest extends ServerlessRequest {
    public String programId;

    /**
     * Copied onto every parsed Reward, so it must be set before the response is handled.
     */
    public int walletBalance;

    public String accountId;

    public RewardListRequest(ServerlessCallback callback) {
        super(callback);
    }

    @Override
    public final void prepare() {
        putHeader("Content-Type", "application/json");
        putQueryParam(this.accountId, "accountId");
        putQueryParam(this.programId, "programId");
        putQueryParam("ALL", "category");
    }

    @Override
    public final void handleSuccessResponse(JSONObject json) {
        ServerlessCallback listener = this.listener;
        super.handleSuccessResponse(json);
        ArrayList<Reward> arrayList = new ArrayList();
        boolean parsed = false;
        try {
            JSONArray dataArray = json.getJSONArray("data");
            int count = dataArray.length();
            for (int index = 0; index < count; index++) {
                JSONObject itemJson = dataArray.getJSONObject(index);
                try {
                    Reward item = new Reward(itemJson);
                    item.setWalletBalance(walletBalance);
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
    }

    @Override
    public final void handleErrorResponse(ApiError error) {
        ServerlessCallback listener = this.listener;
        if (listener != null) {
            if (!error.hasError()) {
                error.getCode();
                error.setError(App.instance.getString(R.string.reward_list_error_title));
            }
            if (!error.hasDescription()) {
                error.getCode();
                error.setDescription(App.instance.getString(R.string.reward_list_error_description));
            }
            listener.onError(this, error);
        }
    }

    @Override
    public final String getPath() {
        // String concatenation turns a null programId into rewards/null.
        return "rewards/" + this.programId;
    }
}
