/*
 * Base screen for username and password login. onCreate lays out the screen and reads an optional
 * "msg" extra, then either shows progress or builds the form in setupViews. setupViews wires the
 * login button and the password field's editor action, and applies labels and up to four option
 * buttons from a LoginSettings held in loginConfig. It then shows any message in an alert.
 * handleSubmit runs validateInput, which reads both fields, hides the keyboard and calls the
 * subclass's onLoginSuccess when both are filled. Otherwise it shows a prompt and refocuses the
 * empty field. clearFieldsAndFinish empties the fields and closes the screen with result code 5.
 */
package app.login;

import app.ui.ClickDispatcher;

import app.actions.EditorActionHandler;
import app.actions.DialogClickHandler;

import app.callbacks.CallbackAdapter;

import app.schedule.ClickActionListener;

import app.schedule2.ActionHandler;

import app.club.AppSettings;

import app.account.UserAccount;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albelix.login.LoginViewButton;
import com.albelix.module.LoginSettings;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;

import java.util.ArrayList;

public abstract class LoginBaseActivity extends BaseActivity {

    /**
     * Text from the launching intent's "msg" extra; when it is non-empty, setupViews shows it in
     * an alert dialog.
     */
    public String message;
    /**
     * Its target is cast to LoginSettings wherever it is read; when either it or its target is
     * null, setupViews uses the built-in string labels.
     */
    public CallbackAdapter loginConfig;

    /**
     * Boxed flags that start false; onCreate shows progress whenever ready is true, while
     * setupViews does so only when busy is also false.
     */
    public Boolean ready = false, busy = false;

    /**
     * Filled by validateInput from the fields: userName trimmed, password exactly as typed.
     */
    public String userName = null, password = null;

    /**
     * Called by validateInput once both fields are non-empty, just before showProgress.
     */
    public abstract void onLoginSuccess();

    /** The login button: checks the fields and signs in when both are filled. */
    public static void handleSubmit(LoginBaseActivity activity) {
        validateInput(activity);
    }

    public static void validateInput(LoginBaseActivity activity){

    EditText nameTextBox = null, passwordTextBox = null;
    try {
        nameTextBox = (EditText) activity.findViewById(R.id.userName);
    } catch (Exception ex) {

    }
    // The name is trimmed, so input made only of spaces counts as empty and brings up the user
    // name prompt.
    activity.userName = nameTextBox.getText().toString().trim();
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(
            Context.INPUT_METHOD_SERVICE);
    if (activity.userName != null && activity.userName.length() != 0) {
        try {
            passwordTextBox = (EditText) activity.findViewById(R.id.editTextPassword);
        } catch (Exception ex) {

        }
        // The password is not trimmed, so a password made only of spaces counts as filled.
        activity.password = passwordTextBox.getText().toString();
        if (activity.password != null && activity.password.length() != 0) {
            imm.hideSoftInputFromWindow(nameTextBox.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(passwordTextBox.getWindowToken(), 0);

            activity.onLoginSuccess();
            activity.showProgress();
        } else {
            activity.showMessage(R.string.alertPasswordMsg, Gravity.TOP);
            passwordTextBox.requestFocus();
            // The field takes focus first, then the keyboard is requested with SHOW_IMPLICIT so
            // the missing password can be typed straight away.
            imm.showSoftInput(passwordTextBox, InputMethodManager.SHOW_IMPLICIT);
        }
    } else {
        // The length of text is zero, raise UI
        activity.showMessage(R.string.alertUserNameMsg, Gravity.TOP);
        nameTextBox.requestFocus();
        imm.showSoftInput(nameTextBox, InputMethodManager.SHOW_IMPLICIT);
    }
}

    /**
     * Each try block stands alone: a missing user field also skips clearing the password, while
     * the keyboard, result and finish steps still run.
     */
    public final void clearFieldsAndFinish() {
        EditText userTextBox = null, passwordTextBox = null;
        try {
            userTextBox = (EditText) findViewById(R.id.userName);
        } catch (Exception ex) {

        }

        try {
            userTextBox.setText(null);
            passwordTextBox = null;
            try {
                passwordTextBox = (EditText) findViewById(R.id.editTextPassword);
            } catch (Exception ex) {

            }
            passwordTextBox.setText(null);
        } catch (NullPointerException e) {
        }

        try {
            this.hideForcedKeyboard();
            // Result code 5 with an empty intent is returned to whatever started this screen for a
            // result.
            this.setResult(5, new Intent());
            // configSubject.c(true) is called only when the screen was launched with
            // LICENCE_CHECK_ACTION set to true; a missing extra defaults to false.
            boolean withFinish = this.getIntent().getBooleanExtra("LICENCE_CHECK_ACTION", false);
            if(withFinish) {
                AppSettings.getInstance().configSubject.c(true);
            }
            this.finish();
        } catch (NullPointerException e) {
        }
    }

    /** Hides the soft keyboard from the view that has focus, if any. */
    public final void hideForcedKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

   public final void setupViews() {
        LinearLayout progress;
        EditText userTextBox;
        EditText pwdBox;
        TextView loginTextView;
        // When ready and not busy, only progress is shown and the form is not set up.
        if (ready && !busy) {
            showProgress();
        } else {
            hideForcedKeyboard();
            progress = (LinearLayout) findViewById(R.id.loginScreen);
            if (progress != null) {
                progress.setVisibility(View.VISIBLE);
            }

            Button loginButton =  findViewById(R.id.btnLogin);
            if (loginButton != null) {
                loginButton.setOnClickListener(new ClickDispatcher(20, this));
            }

            userTextBox = null;
            try {
                userTextBox = (EditText) findViewById(R.id.userName);
            } catch (Exception ex) {

            }
            // The email hint is set first and may be replaced below by a label from the settings.
            userTextBox.setHint(getString(R.string.email));
            pwdBox = null;
            try {
                pwdBox = findViewById(R.id.editTextPassword);
            } catch (Exception ex) {

            }
            if (this.loginConfig != null) {
                LoginSettings loginConfigTemp = (LoginSettings) this.loginConfig.target;
                if (loginConfigTemp != null) {
                    // Each empty configured text, for the button and for the user and password
                    // labels, falls back to its string resource.
                    if (loginConfigTemp.getLoginButtonText().isEmpty()) {
                        loginButton.setText(getString(R.string.loginButton));
                    } else
                        loginButton.setText(loginConfigTemp.getLoginButtonText());

                    String usernameLabelText = loginConfigTemp.getUserNameLabel();
                    if (usernameLabelText.isEmpty()) {
                        userTextBox.setHint(getString(R.string.email));
                    } else
                        userTextBox.setHint(usernameLabelText);

                    String passwordLabelText = loginConfigTemp.getPasswordLabel();
                    if (passwordLabelText.isEmpty()) {
                        pwdBox.setHint(getString(R.string.password));
                    } else
                        pwdBox.setHint(passwordLabelText);
                } else {
                    userTextBox.setHint(getString(R.string.email));
                    pwdBox.setHint(getString(R.string.password));
                }

            } else {
                userTextBox.setHint(getString(R.string.email));
                pwdBox.setHint(getString(R.string.password));
            }
            pwdBox.setOnEditorActionListener(new EditorActionHandler(this, 1));

            // The login text needs only the settings; option buttons are shown only while
            // ActionHandler's context holds a non-null list.
            if (loginConfig != null && ((LoginSettings) loginConfig.target) != null) {
                ArrayList userList = (ArrayList) ActionHandler.getInstance().context;
                if (((LoginSettings) loginConfig.target).getLoginText() != null) {
                    loginTextView = (TextView) findViewById(R.id.loginText);
                    loginTextView.setText(((LoginSettings) loginConfig.target).getLoginText());
                    loginTextView.setVisibility(View.VISIBLE);
                }
                if (userList != null) {

                    int index = 0;
                    // Options fill button1 to button4 in order, so with six options only the first
                    // four appear; buttons beyond the options keep their layout visibility.
                    for (LoginViewButton option : ((LoginSettings) loginConfig.target).buttons) {
                        if (index >= buttonIds.length) {
                            break;
                        }
                        Button optionButton = (Button) findViewById(buttonIds[index++]);
                        optionButton.setText(option.getLabel());
                        optionButton.setVisibility(View.VISIBLE);

                        // Each option button gets its own listener, built with code 8, this
                        // activity and that option.
                        optionButton.setOnClickListener(new ClickActionListener(8, this, option));
                    }
                }
            }
            // The alert appears each time setupViews builds the form while message is non-empty.
            if (message != null && message.length() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(message).setTitle(R.string.alert);
                builder.setPositiveButton(R.string.ok, new DialogClickHandler(24));

                AlertDialog dialog = builder.create();
                dialog.show();
            }
            if (getModule() != null && getModule().getIdentityProviderId() > 0) {
                getModule().getIdentityProviderId();
            }
        }
    }

    /**
     * Ids of the four option buttons, filled in this order by setupViews; the array's length caps
     * how many options appear.
     */
    public static final int[] buttonIds = new int[] {R.id.button1, R.id.button2, R.id.button3, R.id.button4};

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.login_screen_1);
        AppUtils.setupToolbar(this, Boolean.TRUE);

        this.initActionBar();
        this.n().C(this.getString(R.string.login));

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // getString returns null when "msg" is absent, which setupViews treats as no message.
            this.message = bundle.getString("msg");
        }

        if (!this.ready) {
            this.setupViews();
        } else {
            this.showProgress();
        }

    }

    @Override
    public final AnalyticsEventRecorder buildRequestParams() {
        // Collects the module, its provider id with externalIdentityProvider and the source info;
        // the user id is added with externalIdentityId only when a stored account matches that
        // provider id.
        AnalyticsEventRecorder params = new AnalyticsEventRecorder();
        params.module = getModule();
        params.putHeadParam(getModule().getProviderIdAsString(), "externalIdentityProvider");
        params.addSourceParams(getSourceInfo());
        UserAccount user = UserAccount.findByProviderId(getModule().getProviderIdAsString());
        if (user != null) {
            params.putHeadParam(user.getUserId(), "externalIdentityId");
        }
        return params;
    }
}
