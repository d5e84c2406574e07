/*
 * A web view for the ES module that depends on a stored account. With an account, [TOKEN] in the
 * URL is replaced by the account token and loaded, and user details are sent while the
 * SyncESUserIdStatus flag is false. Without an account, it loads the module's anonymous URL, or
 * opens ESLoginActivity if there is none. The login screen returns under request code 112, where a
 * fresh account lookup decides between reloading and finishing.
 */
package com.albelix.esWeb;

import analytics.Analytics;

import app.account.UserAccount;
import app.parcel.ParcelUtils;
import app.splash.ApiRequest;

import android.content.Intent;
import android.util.Log;

import com.albelix.module.ESWebModule;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;

import org.jsoup.parser.v_2;

public class ESWebViewActivity extends ActivityWebView {

    @Override
    public final void loadUrl(String url) {
        UserAccount customer = null;
        if(getWebModule()!=null && getWebModule().getProviderIdAsString() !=null) {
            customer = UserAccount.findByProviderId(getWebModule().getProviderIdAsString());
        }
        // The details request goes out on every load while the flag is false. It is sent before
        // the page load below.
        if (customer!=null && !Analytics.getBoolean("SyncESUserIdStatus", false)){
            v_2 callback =new v_2(24, this, customer);
            ApiRequest request = new ApiRequest(callback, 4, (byte)0);
            request.putString("externalId", customer.getUserId());
            if(getWebModule()!=null)
                request.putInt(getWebModule().getIdentityProviderId(),"providerId");
            request.putString("username",customer.getEmail());
            request.putInteger(getSource().getSourceType(), "sourceType");
            request.execute();
        }

        if(customer == null){

            // The module is cast to ESWebModule here. A non-null anonymous URL takes priority over
            // showing the login screen.
            ESWebModule  module = (ESWebModule) getWebModule();
            if(module.getWebViewAnonymousUrl() !=null) {
                super.loadUrl(module.getWebViewAnonymousUrl());
                return;
            }
           else{
                WebModule module1 = getWebModule();
                Intent intent = new Intent(this, ESLoginActivity.class);
                intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(ESWebModule.class, module1));
                this.startActivityForResult(intent, 112);
                return;
            }

        }
        // For example, a URL ending ?t=[TOKEN] with token abc loads ending ?t=abc.
        super.loadUrl(url.replace("[TOKEN]",customer.getToken()));
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("com.albelix.esWeb.ESWebViewActivity", "Activity result:" + requestCode);
        // The result code is not checked. Only a stored account found after returning leads to a
        // reload; otherwise the activity finishes.
        if (requestCode == 112) {
        UserAccount customer = null;
            if(getWebModule()!=null && getWebModule().getProviderIdAsString() !=null) {
                customer = UserAccount.findByProviderId(getWebModule().getProviderIdAsString());
            }
            if(customer!=null){
                Log.d("com.albelix.esWeb.ESWebViewActivity", "Activity result: 1" + requestCode);
                loadUrl(getWebModule().getWebViewUrl());
                return;

            }
            else{finish();}

        }

    }



}
