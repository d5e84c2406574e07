/*
 * Web view screen that signs the stored trainer in before showing content. With isFormLogin false,
 * loadUrl sends an account request with the stored username and password, its result going to
 * dispatcher tag 7. In form-login mode it posts the credentials to the URL as a URL-encoded form,
 * or, with no stored trainer, opens TrainerLoginActivity and calls loadUrl again with webViewUrl
 * when that screen answers with result code 5. The screen finishes itself with RESULT_OK whenever
 * it stops.
 */
package com.albelix.trainer;

import app.actions.TaggedDispatcher;

import app.account.request.AccountRequest;

import app.parcel.ParcelUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.albelix.module.Module;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.R;
import com.albelix.trainer.model.Trainer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.club.AppSettings;

public class CockpitWebViewActivity extends ActivityWebView {

    /**
     * Chooses between the request-based sign-in and the form post in loadUrl; nothing in this
     * class sets it.
     */
    public boolean isFormLogin = false;

    /**
     * Read from the isModalView intent extra in onCreate, defaulting to true; when set, the action
     * bar shows a close item instead of the up arrow.
     */
    public boolean isModalView = true;

    @Override
    public final void loadUrl(String url) {

        // With no stored trainer this branch does nothing: no request is sent and no page is
        // loaded.
        if (!isFormLogin) {
            Trainer trainer = Trainer.getFromLocalStore();
            if (trainer != null) {

                String username = trainer.getUsername();
                String password = trainer.getPassword();
                showProgress();
                // The username goes to the dispatcher as well as into the parameters, and the
                // password rides both as a parameter and as the request argument.
                AccountRequest myAccountRequest = new AccountRequest(new TaggedDispatcher(7, this, username));
                myAccountRequest.argument = password;
                myAccountRequest.addParam(username, "username");
                myAccountRequest.addParam(password, "password");
                String accountId = AppSettings.getAccountId();
                if (accountId != null) {
                    myAccountRequest.putParam("accountId", accountId);
                }
                myAccountRequest.send();

            }
        }
        else {

            Trainer trainer = Trainer.getFromLocalStore();

            // No stored trainer: the login screen is opened with an empty Module under the parcel
            // key and request code 112.
            if (trainer == null) {
                Intent loginActivityIntent = new Intent(this, TrainerLoginActivity.class);

                Module newModule = new Module();
                loginActivityIntent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(Module.class, newModule));
                startActivityForResult(loginActivityIntent, 112);
            } else {

                try {
                    // Both fields are URL-encoded as UTF-8 so characters like & or = cannot split
                    // the form body; if encoding throws, nothing is posted.
                    String postData = "j_username=" + URLEncoder.encode(trainer.getUsername(), "UTF-8") + "&j_password=" + URLEncoder.encode(trainer.getPassword(), "UTF-8");
                    webView.postUrl(url, postData.getBytes());

                } catch (UnsupportedEncodingException ex) {
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 5 reloads; the request code is not checked.
        if(resultCode == 5){
            loadUrl(this.webViewUrl);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        isModalView = intent.getBooleanExtra("isModalView", true);
    }
    
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        if(isModalView){

            if(l() != null){
                l().setHomeAsUpEnabled(false);
                l().show();
            }
            getMenuInflater().inflate(R.menu.modal_action_menu, menu);

        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.modal_action_close){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Stopping always ends the screen with RESULT_OK and an empty intent, so going to the
        // background also closes it.
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

}
