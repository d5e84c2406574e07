/*
 * Handles both the detail lookup and the redemption of a single reward, with variant choosing the
 * parameters, path, parsing and error texts. Details send identityId, accountId and programId as
 * query parameters. Redemption sends identityId and programId in the body and puts rewardId and
 * accountId in the path. Success passes a RewardDetailModel or a RedeemResponse to the callback,
 * and handleErrorResponse fills missing error text from variant-specific strings before onError.
 */
package app.rewards;

import com.albelix.myfitapplib.R;
import com.albelix.myfitapplib.App;
import com.albelix.rewards.model.RewardDetailModel;

import app.api3.ApiError;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;

import org.json.JSONException;
import org.json.JSONObject;

import loyalty.RedeemResponse;

/**
 * Variant 0 loads the details of a reward, any other variant redeems it.
 */
public final class RewardRequest extends ServerlessRequest {
    public String accountId;
    public String identityId;

    public String programId;

    /**
     * Used only in getPath, by both variants.
     */
    public String rewardId;
    public final int variant;

    public RewardRequest(ServerlessCallback callback, int variant) {
        super(callback);
        this.variant = variant;
    }

    @Override
    public final void prepare() {
        switch (variant) {
            case 0: {
                putHeader("Content-Type", "application/json");
                // For details, the three identifiers travel as query parameters. For redemption,
                // accountId is left out of the parameters and appears in the path instead.
                putQueryParam(identityId, "identityId");
                putQueryParam(accountId, "accountId");
                putQueryParam(programId, "programId");
                return;
            }
            default: {
                putHeader("Content-Type", "application/json");
                putBodyParam(this.identityId, "identityId");
                putBodyParam(this.programId, "programId");
                return;
            }
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject json) {
        switch (variant) {
            case 0: {
                super.handleSuccessResponse(json);
                // The detail model is built from the whole response object, not from a data array.
                // Nothing here catches what its constructor throws.
                RewardDetailModel response = new RewardDetailModel(json);
                ServerlessCallback listener = this.listener;
                if (listener != null) {
                    listener.onSuccess(this, response);
                    return;
                }
                if (listener != null) {
                    getError().setCode(1004);
                    handleErrorResponse(getError());
                }
                return;
            }
            default: {

                super.handleSuccessResponse(json);
                RedeemResponse arrayList = new RedeemResponse();


                // Each key is read in its own try block, so a missing key, or a missing
                // loyaltyBalance object, is ignored rather than failing the request.
                try {
                    String id = json.getString("rewardId");
                } catch (JSONException ex) {

                }
                try {
                    String tx = json.getString("transactionId");
                } catch (JSONException ex) {

                }
                try {
                    JSONObject balanceJson = json.getJSONObject("loyaltyBalance");
                    try {

                        String lastUpdated = balanceJson.getString("lastUpdated");
                    } catch (JSONException ex) {

                    }
                    try {

                        String accountID = balanceJson.getString("accountId");
                    } catch (JSONException ex) {

                    }
                    try {

                        String programName = balanceJson.getString("programName");
                    } catch (JSONException ex) {

                    }
                    try {

                        String programID = balanceJson.getString("programId");
                    } catch (JSONException ex) {

                    }
                    try {

                        String Id = balanceJson.getString("id");
                    } catch (JSONException ex) {

                    }
                    try {
                        String type = balanceJson.getString("type");
                    } catch (JSONException ex) {

                    }
                    try {

                        String currencyType = balanceJson.getString("currencyType");
                    } catch (JSONException ex) {

                    }
                    try {

                        String sname = balanceJson.getString("currencySName");
                    } catch (JSONException ex) {

                    }
                    try {

                        String pname = balanceJson.getString("currencyPName");
                    } catch (JSONException ex) {

                    }
                    try {

                        String imageUrl = balanceJson.getString("imageUrl");
                    } catch (JSONException ex) {

                    }
                    try {

                        int Value = balanceJson.getInt("value");
                    } catch (JSONException ex) {

                    }

                } catch (JSONException ex) {

                }


                // Because every read above catches its own exception, any listener gets onSuccess
                // with the RedeemResponse created above, whatever keys the response lacked.
                ServerlessCallback listener = this.listener;
                if (listener != null) {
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
                    // Text already present on the error is kept. Only missing fields get the
                    // detail or redeem strings that the variant chooses.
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
     * The result depends only on variant; the code argument does not change it.
     */
    public final String getErrorMessage(int code) {
        switch (variant) {
            case 0: {
                return App.instance.getString(R.string.reward_detail_error_title);
            }
            default: {
                return App.instance.getString(R.string.reward_redeem_error_title);
            }
        }

    }

    public final String getFallbackErrorMessage(int code) {
        switch (variant) {
            case 0: {
                return App.instance.getString(R.string.reward_detail_error_description);
            }
            default: {
                return App.instance.getString(R.string.reward_redeem_error_description);
            }
        }

    }

    @Override
    public final String getPath() {
        switch (variant) {
            case 0: {
                // For example, programId p1 and rewardId r9 give rewards/p1/rewardDetails/r9.
                return "rewards/" + this.programId + "/rewardDetails/" + this.rewardId;
            }
            default: {
                // accountId is joined into the path as written, outside putQueryParam. rewardId r9
                // and accountId 42 give rewards/redeem/r9?accountId=42, and a null field appears
                // as the text null.
                return "rewards/redeem/" + this.rewardId + "?accountId=" + this.accountId;
            }
        }

    }
}
