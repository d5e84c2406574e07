/*
 * Click handler shared by the login screen's buttons; the kind fixed at construction chooses the
 * action. Kind 0 starts the activity's login attempt. Kind 1 and any other value show progress and
 * send a request for a registration or password-reset URL. That URL is built from the stored base
 * URL and the activity module's id. The results of those requests reach the activity through its
 * listener fields.
 */
package app.login2;

import android.view.View;

import com.albelix.esWeb.ESLoginActivity;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

public final class LoginClickListener implements View.OnClickListener {
    public final int kind;
    public final ESLoginActivity activity;

    public LoginClickListener(ESLoginActivity eSLoginActivity, int i) {
        this.kind = i;
        this.activity = eSLoginActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ESLoginActivity.attemptLogin(this.activity);
                return;
            case 1:
                ESLoginActivity eSLoginActivity = this.activity;
                // Progress is shown before the request is executed, so it is visible while the
                // request is in flight.
                eSLoginActivity.showProgress();
                RegisterUrlRequest registerUrlRequest = new RegisterUrlRequest(eSLoginActivity.loginListener);
                // The URL is the stored base URL plus the register-URL proxy path, and the module
                // id is sent as moduleId.
                registerUrlRequest.url = Preferences.getBaseUrl(App.instance).concat("/proxy/EasySolution/getRegisterUrl");
                registerUrlRequest.putLong("moduleId", eSLoginActivity.getModule().getId());
                registerUrlRequest.execute();
                return;
            default:
                ESLoginActivity eSLoginActivity2 = this.activity;
                eSLoginActivity2.showProgress();
                // The reset request reports to registerListener, while the register request above
                // reports to loginListener.
                ResetPasswordUrlRequest resetPasswordUrlRequest = new ResetPasswordUrlRequest(eSLoginActivity2.registerListener);
                resetPasswordUrlRequest.url = Preferences.getBaseUrl(App.instance).concat("/proxy/EasySolution/getResetPasswordUrl");
                resetPasswordUrlRequest.putLong("moduleId", eSLoginActivity2.getModule().getId());
                resetPasswordUrlRequest.execute();
                return;
        }
    }
}
