/*
 * A login form for the ES web module. The user enters an email and password, and attemptLogin
 * validates them and sends a LoginRequest to the module's auth URL. finishWithResult closes the
 * screen with result code 4. The username field can be prefilled from the deep link parameter u,
 * or from a stored account matching the module's provider id. When the intent carries
 * LICENCE_CHECK_ACTION, back and home pass FALSE to configSubject, while finishWithResult passes
 * TRUE. Errors are shown with the nested ErrorDialogFragment, whose button brings the keyboard
 * back for the username field.
 */
package com.albelix.esWeb;

import com.albelix.myfitapplib.R;
import app.actions.EditorActionHandler;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.account.UserAccount;
import app.club.AppSettings;
import app.login2.LoginClickListener;
import app.login2.LoginListener;
import app.login2.LoginRequest;
import app.elrenix.ShopCallback;
import app.splash.ApiRequest;


import com.albelix.module.ESWebModule;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ESLoginActivity extends BaseActivity {

    /**
     * Read by sendUserDetails for the external id and username, so it must be non-null before that
     * runs.
     */
    public UserAccount customer;
    /**
     * Holds the email last submitted by attemptLogin. LoginErrorTask also reads it for its
     * analytics event.
     */
    public String username;

    /**
     * A single callback instance, handed to every LoginRequest built in attemptLogin.
     */
    public final ShopCallback authCallback = new ShopCallback(13, this);

    public final LoginListener loginListener = new LoginListener(this,1);
    public final LoginListener registerListener = new LoginListener(this, 0);


    @Override
    public final ESWebModule getModule() {

        return (ESWebModule) super.getModule();
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // FALSE is passed only when the launch intent set LICENCE_CHECK_ACTION. Other launches
        // leave configSubject untouched.
        if (this.getIntent().getBooleanExtra("LICENCE_CHECK_ACTION", false)) {
            AppSettings.getInstance().configSubject.c(Boolean.FALSE);
        }
    }

    public static class ErrorDialogFragment extends DialogFragment {

        /**
         * Title and message are carried in the arguments bundle, so they survive the fragment
         * being recreated.
         */
        public static ErrorDialogFragment newInstance(String title, String description) {
            ErrorDialogFragment frag = new ErrorDialogFragment();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", description);

            frag.setArguments(args);

            return frag;
        }

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            String title = this.getArguments().getString("title");
            String message = this.getArguments().getString("message");

            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
            builder.setTitle(title).setMessage(message).setPositiveButton(R.string.p_2_text_2, new ShowKeyboardListener(this));

            return builder.create();
        }

        @Override
        public final void onStart() {
            // The positive button is colored in onStart because an AlertDialog's buttons exist
            // only once the dialog is shown.
            super.onStart();
            AlertDialog d = (AlertDialog)getDialog();
            Button positiveButton = (Button) d.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setTextColor(getResources().getColor(R.color.gs_login_activity_color));
        }

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_es_login);
        AppUtils.setupToolbar(this, Boolean.TRUE);
        this.setupActionBar();
        this.n().C(this.getString(R.string.es_login_title));

        Button loginButton = (Button)this.findViewById(R.id.login);
        // The login, sign-up and reset buttons all use LoginClickListener and differ only in the
        // tag passed with this activity.
        loginButton.setOnClickListener((new LoginClickListener(this,0)));

        EditText passwordEditText;
        try {
            passwordEditText = (EditText)this.findViewById(R.id.password);
        } catch (Exception lookupException) {
            passwordEditText = null;
        }

        passwordEditText.setOnEditorActionListener(new EditorActionHandler(this, 3));

        Button signUpButton = (Button)this.findViewById(R.id.sign_up);
        signUpButton.setOnClickListener(new LoginClickListener(this, 1));
        Button resetPassword = (Button)this.findViewById(R.id.reset_password);
        resetPassword.setOnClickListener(new LoginClickListener(this, 2));



        // The deep link params must be a JSON object. A missing u key makes getString throw a
        // JSONException, which is only printed, so the field stays empty.
        if (deepLinkInfo != null && deepLinkInfo.getParams() != null && deepLinkInfo.getParams().length() > 0) {

            try {
                String username = (new JSONObject(deepLinkInfo.getParams())).getString("u");
                if (username != null) {

                    TextView emailEditText;
                    try {
                        emailEditText = (EditText)this.findViewById(R.id.username);
                    } catch (Exception lookupException) {
                        emailEditText = null;
                    }

                    emailEditText.setText(username);
                }
            } catch (JSONException parseException) {
                parseException.printStackTrace();
            }
        }
        // This block runs after the deep link step, so a stored account's email overrides any deep
        // link prefill. Any exception here is swallowed.
        if(getModule().getProviderIdAsString()!=null) {
            try {
                UserAccount customer = UserAccount.findByProviderId(getModule().getProviderIdAsString());

                if (customer != null) {
                    String username = customer.getEmail();
                    if (username != null) {
                        TextView emailEditText;
                        try {
                            emailEditText = (EditText) this.findViewById(R.id.username);
                        } catch (Exception lookupException) {
                            emailEditText = null;
                        }
                        emailEditText.setText(username);
                    }
                }
            }
            catch (Exception e){}
        }

    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // The home button repeats the back-press flag report, then finishes.
                if (this.getIntent().getBooleanExtra("LICENCE_CHECK_ACTION", false)) {
                    AppSettings.getInstance().configSubject.c(Boolean.FALSE);
                }

                this.finish();
                return true;
            default:

                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Sends the account's user id as externalId, its email, the module's identity provider id and
     * the source type, with a new ShopCallback on this activity. The provider id is added only
     * when a module exists.
     */
    public static void sendUserDetails(ESLoginActivity activity) {
        ApiRequest request = new ApiRequest(new ShopCallback(8, activity), 4, (byte)0);
        request.putString("externalId", activity.customer.getUserId());
        if(activity.getModule()!=null){
            request.putInt(activity.getModule().getIdentityProviderId(),"providerId");}
        request.putString("username",activity.customer.getEmail());
        request.putInteger(activity.getSource().getSourceType(), "sourceType");
        request.execute();
    }

    /**
     * Validation runs in order. An empty email sets an error on the email field, focuses it and
     * shows the keyboard. Otherwise, an empty password does the same on the password field. Only
     * when both are filled are the keyboards hidden, the email stored as username, and the request
     * built from the auth URL and provider id.
     */
    public static void attemptLogin(ESLoginActivity activity) {
        EditText emailEditText;
        try {
            emailEditText = activity.findViewById(R.id.username);
        } catch (Exception lookupException) {
            emailEditText = null;
        }

        String email = emailEditText.getText().toString();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        if (email != null && email.length() != 0) {

            EditText passwordEditText;
            try {
                passwordEditText = activity.findViewById(R.id.password);
            } catch (Exception lookupException) {
                passwordEditText = null;
            }

            String password = passwordEditText.getText().toString();
            if (password != null && password.length() != 0) {
                imm.hideSoftInputFromWindow(emailEditText.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(passwordEditText.getWindowToken(), 0);
                activity.username = email;
                String loginUrl = activity.getModule().getAuthUrl();
                ShopCallback callback = activity.authCallback;
                LoginRequest request = new LoginRequest(callback);
                request.urlTemplate = loginUrl;
                request.userId = activity.username;
                request.password = password;
                request.accountId = activity.getModule().getProviderIdAsString();
                request.execute();
                // The progress dialog is shown right after execute. LoginErrorTask and the other
                // error tasks hide it again.
                activity.showProgressDialog();
            } else {
                passwordEditText.setError(activity.getString(R.string.es_login_password_required));
                passwordEditText.requestFocus();
                imm.showSoftInput(passwordEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            emailEditText.setError(activity.getString(R.string.es_login_email_required));
            emailEditText.requestFocus();
            imm.showSoftInput(emailEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void finishWithResult(ESLoginActivity activity) {
        // Passes TRUE for the LICENCE_CHECK_ACTION launch before returning result code 4 with an
        // empty intent.
        if (activity.getIntent().getBooleanExtra("LICENCE_CHECK_ACTION", false)) {
            AppSettings.getInstance().configSubject.c(Boolean.TRUE);
        }

        Intent data = new Intent();
        activity.setResult(4, data);
        activity.finish();
    }
}
