/*
 * Runs a login screen that checks that a username and password were typed and then sends a
 * LoginRequest, putting the credentials in headers or in body fields depending on a stored
 * preference. onCreate reads the intent extras, may log out the stored account for the identity
 * provider, wires the login button, the password field's keyboard action and up to four provider
 * buttons, shows any passed error, and then starts loadGlobalInfo. login records the typed
 * credentials on the activity, and finishWithResult clears the fields and returns the token of
 * session2 with result code 4. When the screen was opened with the LICENCE_CHECK_ACTION extra,
 * leaving by back or home emits false on AppSettings' configSubject, and finishWithResult emits
 * true. reportLoginAttempt and loginUser send further requests built from session2, providerId and
 * the source info.
 */
package com.albelix.gsActivity;

import com.albelix.myfitapplib.R;

import app.ui.ClickDispatcher;

import app.actions.ActivityClickListener;
import app.actions.DialogClickHandler;
import app.actions.EditorActionHandler;
import app.actions.LoginCallback;
import app.actions.TaggedDispatcher;

import app.account.UserAccount;
import app.api.base.CallbackAdapter;
import app.api.base.ServerlessRequest;
import app.api.request.BookingListRequest;
import app.api.request.LoginRequest;
import app.booking2.ScheduleBookingBase;
import app.widget.MessageBar;
import app.dispatch.CallbackDispatcher;
import app.media.ResultDispatcher;
import app.schedule2.ActionHandler;
import app.splash.ApiRequest;
import app.club.AppSettings;
import api.PartnerProfileRequest;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.albelix.gsActivity.entity.Site2;
import com.albelix.gsClass.modal.LoginOption;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.utils.AppUtils;
import com.albelix.utils.SourceInfo;

import io.realm.j_2;

import java.util.ArrayList;

/**
 * getModule, showProgress, hideProgress, showToast and sourceInfo2 are not declared here and come
 * from ScheduleBookingBase or one of its ancestors.
 */
public class GSLoginActivity extends ScheduleBookingBase {

    /**
     * The four provider button slots in display order; onCreate gives the i-th login option the
     * i-th id.
     */
    public static final int[] buttonIds = {R.id.idpLoginButton1, R.id.idpLoginButton2, R.id.idpLoginButton3, R.id.idpLoginButton4};
    /**
     * The error text from the "msg" extra; when it is non-empty, onCreate shows it in an alert.
     */
    public String message = null;
    /**
     * The account whose token finishWithResult returns and whose user id and email
     * reportLoginAttempt sends.
     */
    public UserAccount session2;
    /**
     * username and password are only assigned after a request has been sent, so a try that fails
     * validation leaves the previous values in place.
     */
    public String username;
    public String password;
    /**
     * Stays null unless the module reports a positive identity provider id; a non-null value makes
     * login delete the stored account for that provider before each try.
     */
    public Integer providerId = null;
    /**
     * loadGlobalInfo only requests global info while this is null.
     */
    public GSGlobalInfo globalInfo;
    /** Login tries since the last reset. */
    public int attempts;

    /** Validates the entered username and password and sends the login, as the login button does. */
    public final void attemptLogin() {
        // The count goes up before any validation, so a try rejected for an empty field still
        // counts.
        attempts++;
        login(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = this.getIntent();
        Bundle extras = data.getExtras();
        final Site2 site = (Site2) extras.getParcelable("SITE_PARCEL_KEY");
        message = extras.getString("msg");
        String forceLogout = extras.getString("forceLogout");
        // An id of 0 or less leaves providerId null, which later sends loadGlobalInfo down its
        // first branch.
        if (getModule() != null && getModule().getIdentityProviderId() > 0) {
            providerId = getModule().getIdentityProviderId();
        }
        // A forced logout needs the extra to equal exactly "1" and a known provider; the
        // provider's stored account is removed before the layout is built.
        if(forceLogout != null && forceLogout.equals("1") && providerId != null){
            AppUtils.sendIdentityRequest(getModule().getProviderIdAsString(),null);
            UserAccount.deleteByProviderId(getModule().getProviderIdAsString());
        }
        setContentView(R.layout.gs_activity_login2);
        AppUtils.setupToolbar(this, true);
        setupActionBar();
        this.getSupportActionBar().setTitle(this.getString(R.string.mfa_loginScreen_title));
        Button login = (Button) findViewById(R.id.loginButton);
        login.setOnClickListener(new ActivityClickListener(this, 1));
        EditText editText = null;
        try
        {
            editText = (EditText) findViewById(R.id.passwordEditText);
        }
        catch(Exception e){

        }
        editText.setOnEditorActionListener(new EditorActionHandler(this, 0));
        /**
         * load idp
         */
        ArrayList<LoginOption> loginOption = (ArrayList<LoginOption>) ActionHandler.getInstance().context;
        String filterTitle = (String) ActionHandler.getInstance().target;
        if(filterTitle != null){
            TextView title = (TextView) findViewById(R.id.filterTitle);
            title.setText(filterTitle);
            title.setVisibility(View.VISIBLE);
        }
        if(loginOption != null){
            int i=0;

            // Option i goes to buttonIds[i], which gets the option's title and becomes visible;
            // the ClickDispatcher carries the option itself. For example, two options fill
            // idpLoginButton1 and idpLoginButton2, and slots 3 and 4 keep their layout state.
            for( LoginOption loginSetting : loginOption){
                Button btn = findViewById(buttonIds[i]);
                btn.setText(loginSetting.title);
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new ClickDispatcher(2, loginSetting));
                i = i + 1;
            }

        }

        String message = this.message;
        // Both null and "" count as no message, so no alert appears for either.
        boolean hasMsg = message != null && message.length() > 0 ? true : false;
        if(hasMsg){
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(this.message).setTitle(R.string.error_title);
            dialog.setPositiveButton(R.string.dialog_ok, new DialogClickHandler(0));
            AlertDialog alert = dialog.create();
            alert.show();
        }
        // This runs last, after the layout and listeners exist, because one of its branches shows
        // the progress indicator.
        loadGlobalInfo();
    }

    @Override
    public final void onBackPressed(){
        super.onBackPressed();
        // Only a licence-check launch reports anything; back emits false here, while
        // finishWithResult emits true on the same subject.
        if(getIntent().getBooleanExtra("LICENCE_CHECK_ACTION", false) == true){
            AppSettings.getInstance().configSubject.onNext(false);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow emits the same false as back, and the base class then handles
        // the item.
        if(item.getItemId() == android.R.id.home) {
            if(getIntent().getBooleanExtra("LICENCE_CHECK_ACTION", false) == true){
                AppSettings.getInstance().configSubject.onNext(false);
            }
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * An alert whose title and message come from the arguments bundle, so it must be made through
     * newInstance, because onCreateDialog reads those arguments. The int constructor ignores its
     * argument.
     */
    public static class LoginErrorDialogFragment extends DialogFragment {

        public LoginErrorDialogFragment() {
        }

        public LoginErrorDialogFragment(int i) {
        }

        public static LoginErrorDialogFragment newInstance(String title, String message) {
            LoginErrorDialogFragment frag = new LoginErrorDialogFragment(0);
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", message);
            frag.setArguments(args);
            return frag;
        }

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            String title = getArguments().getString("title");
            String message = getArguments().getString("message");

            return new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.dialog_tryagan, new ShowKeyboardOnClickListener(this))
                    .create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            AlertDialog dialog = (AlertDialog) getDialog();
            Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            // The positive button is recoloured here, not in onCreateDialog, because AlertDialog
            // only has its buttons once the dialog has been shown, which has happened by onStart.
            positiveButton.setTextColor(getResources().getColor(R.color.gs_login_activity_color));
        }
    }

    /**
     * Any stored account for the provider is deleted first. The username is then checked, then the
     * password. For each empty field, a toast appears at the top, that field takes focus and the
     * keyboard opens. Only when both are filled does a request go out.
     */
    public static void login(final GSLoginActivity activity) {
        if(activity.providerId != null){
            UserAccount.deleteByProviderId(activity.getModule().getProviderIdAsString());
        }
        EditText usernameEditText = null;
        try {
            usernameEditText = (EditText) activity.findViewById(R.id.usernameEditText2);
        } catch (Exception exception) {

        }
        String username = usernameEditText.getText().toString();
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // An empty username stops here without looking at the password, so only one toast appears
        // per try.
        if (username == null || username.length() == 0) {
            activity.showToast(R.string.error_noUsername,Gravity.TOP);
            usernameEditText.requestFocus();
            imm.showSoftInput(usernameEditText, 1);
        } else {
            EditText passwordEditText = null;
            try {
                passwordEditText = (EditText) activity.findViewById(R.id.passwordEditText);
            } catch (Exception exception) {

            }
            String password = passwordEditText.getText().toString();


            if (password == null || password.length() == 0) {
                activity.showToast(R.string.error_noPassword, Gravity.TOP);
                passwordEditText.requestFocus();
                imm.showSoftInput(passwordEditText, 1);
            } else {
                // both username and password provided!
                // hide the keyboard
                imm.hideSoftInputFromWindow(usernameEditText.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(passwordEditText.getWindowToken(), 0);
                // The LoginCallback gets the activity and the username; the response is handled
                // there, not in this method.
                LoginRequest request = new LoginRequest(new LoginCallback(activity, username,1), 0);
                // The stored preference defaults to false, which sends the credentials as string
                // fields; true sends them as the "user" and "pw" headers instead.
                if (ThemeStyle.getGsStyle().getPreferences().getBoolean("ACCEPT_AUTH_VIA_HEAGDER", false)) {
                    request.addHeader("user", username);
                    request.addHeader("pw", password);
                } else {
                    request.putString2("user", username);
                    request.putString2("pw", password);
                }
                // userKey ties the request to the current provider id string.
                request.userKey = activity.getModule().getProviderIdAsString();
                request.execute();

                activity.username = username;
                activity.password = password;
                // Progress is shown after execute, and hideProgress in finishWithResult is what
                // removes it.
                activity.showProgress();
            }
        }

    }

    /**
     * Clears both fields, hides progress and sets result 4 with the GS_TOKEN extra. The activity
     * then either finishes or, for source type 2, stays open behind a message bar.
     */
    public static void finishWithResult(GSLoginActivity activity) {
        EditText usernameEditText = null;
        try {
            usernameEditText = (EditText) activity.findViewById(R.id.usernameEditText2);
        } catch (Exception e) {

        }
        try {
            usernameEditText.setText(null);
            EditText passwordEditText = null;
            try {
                passwordEditText = (EditText) activity.findViewById(R.id.passwordEditText);
            } catch (Exception e) {

            }
            try {
                passwordEditText.setText(null);
            } catch (NullPointerException e) {

            }
        } catch (NullPointerException e) {

        }

        /** LOGIN SUCCESSFUL */

        try {
            activity.hideProgress();
            Intent data = new Intent();
            data.putExtra("GS_TOKEN", activity.session2.getTokenValue());
            if(activity.getIntent().getBooleanExtra("LICENCE_CHECK_ACTION", false) == true){
                AppSettings.getInstance().configSubject.onNext(true);
            }
            // The caller gets code 4 and the token; with the message bar path, the activity only
            // closes through the bar's action.
            activity.setResult(4, data);
            SourceInfo sourceInfo = activity.sourceInfo2;
            // Source type 2 keeps the screen open and shows a thank-you bar with an OK action;
            // every other source, including a null one, finishes right away.
            if(sourceInfo != null && sourceInfo.getSourceType().intValue() == 2){

                String txt = activity.getString(R.string.thankyou_submission);
                MessageBar mSnackBar = MessageBar.make((ViewGroup) activity.findViewById(R.id.m_snack_bar), txt, -2);
                String actiontxt = activity.getString(R.string.dialog_ok);
                ActivityClickListener itemClickListener = new ActivityClickListener(activity,0);
                Button action = ((SnackbarContentLayout) mSnackBar.view.getChildAt(0)).getActionView();
                // An empty OK label hides the action button and clears hasAction. Otherwise the
                // button shows the label, and a dispatcher holding the bar and the activity
                // listener handles the click.
                if(TextUtils.isEmpty(actiontxt)){
                    action.setVisibility(View.GONE);
                    action.setOnClickListener(null);
                    mSnackBar.hasAction = false;
                } else {
                    mSnackBar.hasAction = true;
                    action.setVisibility(View.VISIBLE);
                    action.setText(actiontxt);
                    action.setOnClickListener(new app.booking2.ClickDispatcher(3, mSnackBar, itemClickListener));
                }
                // The action text is coloured with snackbar_background_color, both when it is
                // shown and when it is hidden.
                int color = activity.getColor(R.color.snackbar_background_color);
                ((SnackbarContentLayout) mSnackBar.view.getChildAt(0)).getActionView().setTextColor(color);
                mSnackBar.show();
            } else {
                activity.finish();
            }
        } catch (NullPointerException e) {

        }
    }
    /**
     * Sends an ApiRequest, with responses going to a ResultDispatcher for this activity.
     * externalId is added only with a session, and providerId only when it is positive. sourceType
     * comes from sourceInfo2 when present and is 4 otherwise.
     */
    public static void reportLoginAttempt(final GSLoginActivity activity) {
        ApiRequest request = new ApiRequest(new ResultDispatcher(2,activity), 4, (byte) 0);
        if(activity.session2 != null){
            request.addParam("externalId",activity.session2.getUserId());
        }
        if(activity.providerId!= null && activity.providerId > 0){
            request.addIntegerParam(activity.providerId,"providerId");
        }
        SourceInfo sourceInfo = activity.sourceInfo2;
        if(sourceInfo != null){
            request.addIntegerParam(sourceInfo.getSourceType(),"sourceType");
        } else {
            request.addIntParam(4,"sourceType");
        }
        request.addParam("username", activity.session2.getEmail());
        request.execute();

    }

    /**
     * There are two paths. A module without a provider id string, or a null providerId, sends a
     * plain ApiRequest through a CallbackDispatcher. Otherwise, and only while globalInfo is null,
     * progress is shown and a BookingListRequest goes to the "/api/globalInfo" path of the GS API
     * with requestType 2. For example, a module whose provider id is 0 leaves providerId null and
     * takes the first path.
     */
    public final void loadGlobalInfo(){
        boolean load = false;
        if((getModule() != null && getModule().getProviderIdAsString() == null) || providerId == null){
            load = true;
        }
        if(load){
            ApiRequest request2 = new ApiRequest(new CallbackDispatcher(2,this), 2, (byte) 0);
            request2.execute();
        } else {
            if(globalInfo == null){
                showProgress();
                BookingListRequest request = new BookingListRequest(new CallbackAdapter(2,this), 1);
                request.url = j_2.i(AppSettings.getInstance().getGsApi(), "/api/globalInfo") ;
                request.requestType = 2;
                request.execute();
            }
        }
    }

    /**
     * Sends a PartnerProfileRequest for the default club and the current provider. The session's
     * email and phone are sent as "username" and "password" only when a session is given.
     * providerId, clubId (as a string) and synProfile=true are always added, and the dispatcher
     * receives the session.
     */
    public final void loginUser(UserAccount session2){
        String providerId = getModule().getProviderIdAsString();
        int clubId = AppSettings.getInstance().getDefaultClubId();
        TaggedDispatcher dispatcher = new TaggedDispatcher(0, this, session2);
        ServerlessRequest request = new PartnerProfileRequest(clubId, providerId, dispatcher);
        if(session2 != null){
            request.putBodyParam(session2.getEmail(), "username");
            request.putBodyParam(session2.getPhone(), "password");
        }
        request.putBodyParam(getModule().getProviderIdAsString(), "providerId");
        request.putBodyParam(String.valueOf(AppSettings.getInstance().getDefaultClubId()), "clubId");
        request.putBodyParam(Boolean.TRUE, "synProfile");
        request.execute();
    }
}
