package com.albelix.utils;

import android.app.Activity;
import android.util.Log;

import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.club.AppSettings;

import com.albelix.module.Module;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import modules.ModuleViewModel;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag decides what target is and which role this instance plays.
 * 16: the HTTP callback of a ServerlessRequest (target).
 * 11: the parameters of a product details query; target is the list of product ids.
 * 12: the callback of the provider settings request a ModuleViewModel (target) starts.
 * 7: the callback of the logout a web module's client (target) starts.
 * 2: the product listener an IapWebviewController (target) gives its PurchaseManager.
 * 0: the result of the identity request sent when an activity (target) finds the session expired.
 * 17: the credentials (target) the analytics events are signed with.
 * 18: the callback of the sign-in request a BLLoginActivity (target) sends.
 */
public final class MultiCallbackHandler implements okhttp3.Callback, Callback, ResultCallback, AWSCredentialsProvider,
        androidx.preference.Preference.OnPreferenceClickListener, FlashMessageListener, BridgeCallback,
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    public final int tag;
    public Object target;

    /**
     * The retry button of a flash message: the message goes and the load that failed runs again.
     * 4: the accounts list (target a DispatchRunnable of a UserLoadCallback); 5: the account screen
     * (target an ApiResultTask of a SessionCallback); 19: the BL bookings (target the activity).
     */
    @Override
    public void onFlashMessageClick(FlashMessage flashMessage) {
        switch (tag) {
            case 4: {
                app.account.ui.AccountsFragment fragment = ((app.account.ui.UserLoadCallback) ((DispatchRunnable) target).target).fragment;
                fragment.flashMessage.hide(true);
                fragment.attemptLogin();
                return;
            }
            case 5: {
                app.account.ui.AccountFragment fragment = (app.account.ui.AccountFragment) ((SessionCallback) ((com.albelix.eventTypeList.ApiResultTask) target).owner).target;
                fragment.flashMessage.hide(true);
                fragment.login();
                return;
            }
            case 19: {
                com.albelix.blClass.BLMyBookingsViewActivity activity = (com.albelix.blClass.BLMyBookingsViewActivity) target;
                activity.messageView.hide(true);
                activity.refreshLayout.setRefreshing(true);
                activity.loadBookings(false);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Tag 1: the licence check of the video player (target). The player connects only on a granted
     * answer, with the token the answer carries; a refused answer leaves it unconnected.
     */
    @Override
    public void onGranted(boolean busy) {
        com.albelix.videoPlayer.VideoPlayerActivity activity = (com.albelix.videoPlayer.VideoPlayerActivity) target;
        if (busy) {
            activity.showProgress();
        } else {
            activity.dismissLoading();
        }
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onMessage(String json) {
    }

    @Override
    public void onPayload(String title, String message) {
        ((BaseActivity) target).showAlertDialog(title, message, null);
    }

    /** The link the check answers with opens as a licence-check link, so it starts no new check. */
    @Override
    public void onStatus(String url) {
        com.albelix.splash.DeepLinkInfo deepLinkInfo = new com.albelix.splash.DeepLinkInfo(url);
        deepLinkInfo.isLicenceCheck = true;
        ((BaseActivity) target).openDeepLink(deepLinkInfo, null);
    }

    @Override
    public void onResult(GrantResponse response) {
        com.albelix.videoPlayer.VideoPlayerActivity activity = (com.albelix.videoPlayer.VideoPlayerActivity) target;
        if (response != null && Boolean.TRUE.equals(response.granted)) {
            activity.connectionState = com.albelix.videoPlayer.PermissionState.GRANTED;
            activity.authToken = response.token;
            activity.loadStreamDetails();
        } else {
            activity.connectionState = com.albelix.videoPlayer.PermissionState.NONE;
        }
    }

    public MultiCallbackHandler(int tag) {
        this.tag = tag;
    }

    public MultiCallbackHandler(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    /**
     * Kind 26 (the settings' installation id row, target the settings fragment): a tap copies the
     * id the row shows to the clipboard, labelled with the row's title.
     */
    @Override
    public boolean onPreferenceClick(androidx.preference.Preference preference) {
        android.content.Context context = ((androidx.fragment.app.Fragment) target).requireContext();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText(String.valueOf(preference.getTitle()), String.valueOf(preference.getSummary())));
        return true;
    }

    /**
     * A timeout gives 1006 and an unknown host 1002; other failures leave the code as it is. The
     * error then goes to handleResponse, which hands it to handleErrorResponse.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        switch (tag) {
            case 16: {
                ServerlessRequest request = (ServerlessRequest) target;
                if (e instanceof SocketTimeoutException) {
                    request.getError().setCode(1006);
                } else if (e instanceof UnknownHostException) {
                    request.getError().setCode(1002);
                }
                request.handleResponse(null);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The body is kept in responseBody first. A 2xx body is parsed as a JSON object and handed to
     * handleSuccessResponse, or, when it is no JSON object, reported as 1004. Any other status
     * goes to handleResponse.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        switch (tag) {
            case 16: {
                ServerlessRequest request = (ServerlessRequest) target;
                try (ResponseBody body = response.body()) {
                    request.responseBody = body != null ? body.string() : "";
                } catch (IOException e) {
                    request.handleResponse(response);
                    return;
                }
                if (!response.isSuccessful()) {
                    request.getError().setHttpStatusCode(response.code());
                    request.getError().setResponseBody(request.responseBody);
                    request.handleResponse(response);
                    return;
                }
                JSONObject json;
                try {
                    json = new JSONObject(request.responseBody);
                } catch (JSONException e) {
                    request.getError().setCode(1004);
                    request.handleErrorResponse(request.getError());
                    return;
                }
                request.handleSuccessResponse(json);
                break;
            }
            default:
                response.close();
                break;
        }
    }

    /**
     * Tag 12: the provider settings loaded, so the module they describe becomes the view model's
     * module and the account flow runs again with it.
     */
    @Override
    public void onSuccess(BaseRequest request, Object data) {
        switch (tag) {
            case 12: {
                ModuleViewModel viewModel = (ModuleViewModel) target;
                Object module = ((app.sso.ModuleLoadTask) request).module;
                if (module instanceof Module) {
                    viewModel.setModule((Module) module);
                }
                if (AppSettings.getInstance().getCachedSettings() != null) {
                    viewModel.handleAccount(AppSettings.getInstance().getCachedSettings());
                }
                break;
            }
            case 18:
                // the BL sign-in answered with the member's account: kind 8 goes on on the UI thread
                ((Activity) target).runOnUiThread(new app.schedule3.ApiResultTask(this, data, request, 8));
                break;
            default:
                break;
        }
    }

    /**
     * Tag 12: the failure's description is shown by the view model's screen.
     */
    @Override
    public void onFailure2(BaseRequest request, ApiError error) {
        switch (tag) {
            case 12: {
                ModuleViewModel viewModel = (ModuleViewModel) target;
                viewModel.getShowError().postValue(error != null ? error.getDescription() : null);
                break;
            }
            case 18:
                // the BL sign-in was refused: kind 9 shows the error on the sign-in screen
                ((Activity) target).runOnUiThread(new app.schedule3.ApiResultTask(this, error, request, 9));
                break;
            default:
                break;
        }
    }

    /**
     * Tag 7: the outcome of the logout is only logged; the web page goes on by itself.
     */
    @Override
    public void onResult(Boolean success, ApiError error) {
        switch (tag) {
            case 7:
                Log.d("MultiCallbackHandler", "logout finished: " + success);
                break;
            case 0:
                ((Activity) target).runOnUiThread(new DispatchRunnable(0, this, error));
                break;
            default:
                break;
        }
    }

    /** Tag 17: the fixed credentials it was made with. */
    @Override
    public AWSCredentials getCredentials() {
        return tag == 17 ? (AWSCredentials) target : null;
    }

    /** Fixed credentials have nothing to refresh. */
    @Override
    public void refresh() {
    }

    /** The pull-to-refresh of a list. 14: the MF agreements list loads again from the start. */
    @Override
    public void onRefresh() {
        ((com.albelix.agreements.MFAgreementsListActivity) target).loadAgreements(true);
    }

    /** Kind 8, a frustum plane: sets the plane a*x + b*y + c*z + d = 0 held in target (a Vec). */
    public void setPlane(float a, float b, float c, float d) {
        ((vectors.Vec) target).set(a, b, c, d);
    }

    /** Kind 8: scales the plane so that its normal (a, b, c) has length 1; a zero normal stays. */
    public void normalize() {
        vectors.Vec plane = (vectors.Vec) target;
        float length = (float) Math.sqrt(plane.x * plane.x + plane.y * plane.y + plane.z * plane.z);
        if (length != 0f) {
            plane.set(plane.x / length, plane.y / length, plane.z / length, plane.w / length);
        }
    }
}
