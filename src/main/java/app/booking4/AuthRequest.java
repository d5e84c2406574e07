/*
 * Logs a user in against the auth endpoint in one of two ways, chosen at construction. Variant 0
 * builds a fresh UserAccount from the reply and hands it to the callback. Any other variant
 * updates and saves the account already stored under the same provider id, then passes the request
 * itself. Both variants send email and password as body fields and map a Success false reply to
 * error code 1007. Both send failures through the variant-specific notifyFailure, which fills in
 * user-facing titles and descriptions before calling onFailure2.
 */
package app.booking4;

import com.albelix.myfitapplib.R;
import com.albelix.myfitapplib.App;

import io.realm.C_2;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.UserAccount;
import app.api3.ApiError;
import app.club.AppSettings;
import app.club.Club;

public final class AuthRequest extends AppApiRequest {
    // selects which of the two login flows this request runs
    public final int variant;
    /** The login mode callers set (1 when they sign in again with stored credentials). */
    public int mode;
    public String email;
    public String password;
    /**
     * Stored as its decimal string: variant 0 writes it to providerId, and the other variant looks
     * the stored account up by it.
     */
    public int userId;

    public AuthRequest(String str, app.api3.Callback callback, int i) {
        // Only variant 1 passes str to the base constructor. Every other variant passes null and
        // treats str as a path instead, so a path "P" yields the url "P/auth" with method 1.
        super(i != 1 ? null : str, callback);
        this.variant = i;
        switch (i) {
            case 1:
                return;
            default:
                this.path = str;
                this.url = this.path + "/auth";
                this.method = 1;
                return;
        }
    }

    @Override
    public final void notifyFailure(ApiError apiError) {
        switch (this.variant) {
            // Here code 1007 always overwrites the title and description with the app's
            // auth-failed strings, even when the server sent its own; other codes only fill
            // blanks. The strings are written to getError() but apiError goes to the callback;
            // every call in these classes passes getError(), so both are the same object.
            case 0:
                // With no callback the failure is dropped and nothing is filled in.
                if (this.callback != null) {
                    if (!getError().hasError() || apiError.getCode() == 1007) {
                        ApiError error = getError();
                        switch (getError().getCode()) {
                            case 1002:
                                error.setError(App.instance.getString(R.string.api_error_title_no_network));
                                break;
                            case 1004:
                                error.setError(App.instance.getString(R.string.api_error_title_generic));
                                break;
                            case 1007:
                                error.setError(App.instance.getString(R.string.bl_auth_failed_title));
                                break;
                            default:
                                error.setError(App.instance.getString(R.string.api_error_title_generic));
                                break;
                        }
                    }
                    if (!getError().hasDescription() || apiError.getCode() == 1007) {
                        ApiError error2 = getError();
                        switch (getError().getCode()) {
                            case 1002:
                                error2.setDescription(App.instance.getString(R.string.api_error_desc_no_network));
                                break;
                            case 1004:
                                error2.setDescription(App.instance.getString(R.string.api_error_desc_generic));
                                break;
                            case 1007:
                                error2.setDescription(App.instance.getString(R.string.bl_auth_failed_description));
                                break;
                            default:
                                error2.setDescription(App.instance.getString(R.string.api_error_desc_generic));
                                break;
                        }
                    }
                    this.callback.onFailure2(this, apiError);
                    return;
                }
                return;
            // Here only blank fields are filled, and code 1007 gets the generic auth title but the
            // auth-failed description.
            default:
                if (this.callback != null) {
                    if (!getError().hasError()) {
                        ApiError error3 = getError();
                        switch (getError().getCode()) {
                            case 1002:
                                error3.setError(App.instance.getString(R.string.api_error_title_no_network));
                                break;
                            case 1004:
                                error3.setError(App.instance.getString(R.string.api_error_title_generic));
                                break;
                            case 1007:
                                error3.setError(App.instance.getString(R.string.api_error_title_auth));
                                break;
                            default:
                                error3.setError(App.instance.getString(R.string.api_error_title_generic));
                                break;
                        }
                    }
                    if (!getError().hasDescription()) {
                        ApiError error4 = getError();
                        switch (getError().getCode()) {
                            case 1002:
                                error4.setDescription(App.instance.getString(R.string.api_error_desc_no_network));
                                break;
                            case 1004:
                                error4.setDescription(App.instance.getString(R.string.api_error_desc_generic));
                                break;
                            case 1007:
                                error4.setDescription(App.instance.getString(R.string.bl_auth_failed_description));
                                break;
                            default:
                                error4.setDescription(App.instance.getString(R.string.api_error_desc_generic));
                                break;
                        }
                    }
                    this.callback.onFailure2(this, apiError);
                    return;
                }
                return;
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject jSONObject) {
        switch (this.variant) {
            case 0:
                UserAccount userAccount = null;
                JSONObject userJson = null;
                try {
                    // The base success handler is not called, so this branch alone sets the error.
                    // optBoolean reads a missing Success as false and sends it to the failure
                    // branch.
                    if (jSONObject.optBoolean("Success")) {
                        userJson = jSONObject.getJSONObject("User");
                        userAccount = new UserAccount();
                    } else {
                        // getString throws on a missing ErrorCode, which skips the code, title and
                        // description below; the later notifyFailure still fills blank texts from
                        // the code already in getError(). For example, "INVALID_LOGIN" with no
                        // ErrorTitle gets code 1007 plus the app's auth-error title.
                        String string = jSONObject.getString("ErrorCode");
                        getError().setCode(1007);
                        getError().setError(jSONObject.optString("ErrorTitle"));
                        getError().setDescription(jSONObject.optString("ErrorDescription"));
                        // Only INVALID_LOGIN gets these fallback texts at this point; other codes
                        // keep the optString values set above.
                        if (string.equals("INVALID_LOGIN")) {
                            if (!getError().hasError()) {
                                getError().setError(App.instance.getString(R.string.bl_auth_error_title));
                            }
                            if (!getError().hasDescription()) {
                                getError().setDescription(App.instance.getString(R.string.bl_auth_error_description));
                            }
                        }
                    }
                } catch (JSONException e) {
                } catch (NullPointerException e2) {
                }
                // A non-null account means the User object was read. Exceptions in this second
                // block are swallowed without clearing it, so success is still reported even if
                // updateFromJson fails partway.
                if (userAccount != null) {
                    try {
                        // keeps the JSONException handler below compilable
                        if (false) {
                            throw (JSONException) null;
                        }
                        userAccount.providerId = Integer.toString(this.userId);
                        userAccount.phone = this.password;
                        userAccount.email = this.email;
                        userAccount.providerType = "bl";
                        userAccount.updateFromJson(userJson);
                        // Assigned after updateFromJson, so the current club's account id, when
                        // present, wins over any accountId the JSON supplied.
                        Club currentClub = AppSettings.getInstance().getCurrentClub();
                        if (currentClub != null && currentClub.getAccountId() != null) {
                            userAccount.accountId = currentClub.getAccountId();
                        }
                        com.fasterxml.jackson.databind.introspect.c_2.p().s(jSONObject);
                    } catch (JSONException e3) {
                    } catch (NullPointerException e4) {
                    }
                }
                // Variant 0 hands the new UserAccount to onSuccess, while the other variant passes
                // the request itself.
                if (userAccount != null && this.callback != null) {
                    this.callback.onSuccess(this, userAccount);
                    return;
                } else if (this.callback != null) {
                    notifyFailure(getError());
                    return;
                } else {
                    return;
                }
            default:
                // Looked up before parsing; the account found here is the one updated and saved
                // below.
                UserAccount findByProviderId = UserAccount.findByProviderId(Integer.toString(this.userId));
                // saved becomes true only after save() and the following call finish, so an
                // exception at any earlier step reports failure.
                boolean saved = false;
                try {
                    if (jSONObject.optBoolean("Success")) {
                        JSONObject jSONObject2 = jSONObject.getJSONObject("User");
                        UserAccount userAccount2 = (UserAccount) C_2.x().s(findByProviderId);
                        userAccount2.setProviderType("bl");
                        userAccount2.updateFromJson(jSONObject2);
                        Club currentClub2 = AppSettings.getInstance().getCurrentClub();
                        if (currentClub2 != null && currentClub2.getAccountId() != null) {
                            userAccount2.setCreatedAt(currentClub2.getAccountId());
                        }
                        userAccount2.save();
                        com.fasterxml.jackson.databind.introspect.c_2.p().s(jSONObject);
                        saved = true;
                    } else {
                        String string2 = jSONObject.getString("ErrorCode");
                        getError().setCode(1007);
                        getError().setError(jSONObject.optString("ErrorTitle"));
                        getError().setDescription(jSONObject.optString("ErrorDescription"));
                        if (string2.equals("INVALID_LOGIN")) {
                            if (!getError().hasError()) {
                                getError().setError(App.instance.getString(R.string.bl_auth_error_title));
                            }
                            if (!getError().hasDescription()) {
                                getError().setDescription(App.instance.getString(R.string.bl_auth_error_description));
                            }
                        }
                    }
                } catch (JSONException e5) {
                } catch (NullPointerException e6) {
                }
                if (saved && this.callback != null) {
                    this.callback.onSuccess(this, this);
                    return;
                } else if (this.callback != null) {
                    notifyFailure(getError());
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public final void addCommonParams() {
        // Both variants send the same body: the base fields first, then password and email.
        switch (this.variant) {
            case 0:
                super.addCommonParams();
                putString2("password", this.password);
                putString2("email", this.email);
                return;
            default:
                super.addCommonParams();
                putString2("password", this.password);
                putString2("email", this.email);
                return;
        }
    }
}
