/*
 * Runs an access-control request from a deep link. onCreate reads the "p" and "c" values from the
 * link's JSON params and starts login. handleExistingProvider then queues work in pendingSteps, a
 * list shared with AccessSuccessRunnable, AccessFailureRunnable and ProfileLoadCallback.
 * processNextStep acts only on the head of that list and never removes it. Each completion handler
 * removes its own step and calls processNextStep again, so steps run one after another until the
 * list is empty and the progress bar is hidden.
 */
package com.albelix.accessControl;

import app.ui.SharedHolder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.auth.login.LoginActivityBase;
import app.account.UserAccount;
import particle.access.ParticleAccessRequest;

import com.albelix.R;
import com.albelix.utils.AppUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessControlActivity extends LoginActivityBase {

    // work items handled one at a time by processNextStep
    public enum Step {
        loadUserProfileInBackground,
        fireAccessControl,
        fireAccessBackground,
        None}
    @Override
    public final boolean isProviderLinked(UserAccount account) {
        // Returns true only when the account has no swipe number (null or "") and loginFlag is
        // false. For example, a swipe number of "" with loginFlag false gives true, while "123"
        // gives false whatever the flag.
        if( (account.getSwipeNumber() == null || account.getSwipeNumber().isEmpty())
                && !this.loginFlag  ) {
            return true;
        }
        return false;
    }

    @Override
    public final void handleExistingProvider(UserAccount userAccount) {

        this.userProfile = userAccount;
        this.statusText.setText(getString(R.string.loading_profile));
        // The order matters because processNextStep reads index 0: the foreground access request
        // runs first, and the profile reload only starts after a handler removes
        // fireAccessControl.
        pendingSteps.add(Step.fireAccessControl);
        pendingSteps.add(Step.loadUserProfileInBackground);
        this.processNextStep();
    }

    public ProgressBar progressBar;
    public ImageView logoImage;
    public TextView statusText;
    public String profileParam;
    public String code;
    public String appUrl;
    public UserAccount userProfile;
    /**
     * The handlers remove steps by value, so List.remove(Object) drops the first equal entry
     * wherever it sits in the list.
     */
    public final ArrayList<Step> pendingSteps = new ArrayList<>();

    @Override
    public final void showProgress() {
        statusText.setText(getString(R.string.loading_profile));
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideProgress() {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_access_control);
        this.flashMessage = findViewById(R.id.flashMessage);
        RelativeLayout accessLayout = findViewById(R.id.accessLayout);
        progressBar = findViewById(R.id.progress_bar);
        logoImage = findViewById(R.id.access_logo_image);
        statusText = findViewById(R.id.status_text);
        AppUtils.setupToolbar(this,true);
        this.getSupportActionBar().setTitle("Access Control");
        this.initToolbar();

        if(this.deepLinkInfo != null && this.deepLinkInfo.getParams() != null ) {
            appUrl = this.deepLinkInfo.getAppUrl();

            try {
                // If the JSON cannot be parsed or lacks "p", JSONException skips the rest, so code
                // stays unread; a missing "c" leaves only code null.
                JSONObject jsonObject = new JSONObject(this.deepLinkInfo.getParams());
                profileParam =  jsonObject.getString("p");
                code = jsonObject.getString("c");
            }catch (JSONException e) {
                e.printStackTrace();
            }



        } else {
            this.progressBar.setVisibility(View.GONE);
            showFlashMessage(getString(R.string.error_access), getString(R.string.connect_subscription_pre_requisites));
        }

        // Login starts only when both deep-link values were parsed; otherwise the access error
        // message is shown.
        if( profileParam != null && code != null ) {
            startLogin();

        } else {
            this.progressBar.setVisibility(View.GONE);
            showFlashMessage(getString(R.string.error_access), getString(R.string.connect_subscription_pre_requisites));
        }
    }

    public final void sendAccessRequest(final boolean isBackground) {


        // A loaded profile without a swipe number stops here, before any request is built, and a
        // try-later message is shown.
        if( this.userProfile != null
                && (this.userProfile.getSwipeNumber() == null || this.userProfile.getSwipeNumber().isEmpty())
        ) {
            progressBar.setVisibility(View.GONE);
            showFlashMessage(getString(R.string.cannot_connect), getString(R.string.try_again_later));
            return;
        }

        // The holder carries this activity and the background flag; the result runnables read both
        // to decide which step to remove and whether to show errors.
        final SharedHolder sharedHolder = new SharedHolder(this,isBackground);
        ParticleAccessRequest request = new ParticleAccessRequest(sharedHolder);
        request.body = "OTPMismatch";
        request.particleId = this.profileParam;
        request.httpMethod = "POST";
        // This object mirrors the request params and is sent as body2, except that "url" here is
        // the deep-link URL while the param holds appUrl.
        JSONObject jsonObject = new JSONObject();
        request.putParam(this.code,"code");
        request.putParam(this.appUrl,"url");
        try {
            jsonObject.put("code",code);
            jsonObject.put("url",deepLinkInfo.getDeepLinkUrl());
        }catch (JSONException e) {
            e.printStackTrace();
        }

        // Provider type chooses the identity fields, and types other than "legend" and "bl" add
        // none. For "legend", getCity() is parsed as JSON and membership.memberNo becomes
        // memberId. A missing key throws inside the inner try, so only memberId is dropped. A city
        // value that is not valid JSON reaches the outer catch after the name and card fields are
        // already set.
        if(this.userProfile.getProviderType().equalsIgnoreCase("legend")) {

            try {
                request.putParam(this.userProfile.getFirstName(),"firstname");
                jsonObject.put("firstname",this.userProfile.getFirstName());

                request.putParam(this.userProfile.getLastName(),"lastName");
                jsonObject.put("lastName",this.userProfile.getLastName());

                request.putParam(this.userProfile.getSwipeNumber(),"cardId");
                jsonObject.put("cardId",this.userProfile.getSwipeNumber());

                JSONObject mObject = new JSONObject(this.userProfile.getCity());
                try {
                    if(mObject.getJSONObject("membership") != null) {
                        JSONObject membership = mObject.getJSONObject("membership");
                        if(membership.getString("memberNo") != null) {
                            request.putParam(membership.getString("memberNo"), "memberId");
                            jsonObject.put("memberId", membership.getString("memberNo"));
                        }
                    }
                } catch (Exception e) {
                    // missing membership data is ignored
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }


        } else if(this.userProfile.getProviderType().equalsIgnoreCase("bl")) {
            request.putParam(this.userProfile.getFirstName(),"firstname");
            request.putParam(this.userProfile.getLastName(),"lastName");
            request.putParam(this.userProfile.getUserId(),"memberId");
            request.putParam(this.userProfile.getSwipeNumber(),"cardId");

            try {
                jsonObject.put("cardId",this.userProfile.getSwipeNumber());
                jsonObject.put("memberId",this.userProfile.getUserId());
                jsonObject.put("lastName",this.userProfile.getLastName());
                jsonObject.put("firstname",this.userProfile.getFirstName());
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // When findMfUser returns an account, its user id is added to both the params and the JSON
        // body.
        if(UserAccount.findMfUser() != null) {
            String userID = UserAccount.findMfUser().getUserId();
            request.putParam(userID,"userId");

            try {
                jsonObject.put("userId",UserAccount.findMfUser().getUserId());
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        request.body2 = jsonObject;
        request.execute();
    }

    public final void processNextStep() {
        if(pendingSteps.size() == 0) {
            this.hideProgress();
            return;
        }

        Step step = pendingSteps.get(0);
        if(step == Step.fireAccessControl) {
            showProgress();
            this.sendAccessRequest(false);

        } else if(step == Step.loadUserProfileInBackground)  {
            // The current swipe number is captured now so the callback can compare it with the
            // reloaded profile's number.
            final String userId = this.userProfile.getSwipeNumber();
            startProviderLogin(this.userProfile, new ProfileLoadCallback(this,userId));

        } else if(step == Step.fireAccessBackground) {
            this.sendAccessRequest(true);
        }
    }
}
