/*
 * Loads a web module in a WebView after turning its SSO template into a concrete request. It first
 * fetches any JS and CSS injection content, then reads the identity provider from the template and
 * gets a token from the server or from the stored UserAccount. It then substitutes the token and
 * template values into the template and applies its headers, cookies and query parameters before
 * handing off to the superclass loader. Token lookups that fail start asynchronous requests that
 * receive this activity, and handleSettingsResult and onActivityResult resume by calling loadUrl
 * again. Because of this, loadUrl runs many times and reads state such as ssoToken, tokenAllowed
 * and retryAllowed that is set between calls.
 */
package com.albelix.myfitapplib;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import com.albelix.module.Module;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AppUtils;

import app.account.ProviderCode;
import app.account.UserAccount;

import app.api.callback.MethodChannelHandler;

import app.sso.ModuleLoadTask;
import app.sso.SsoCallbacks;
import app.sso.ProviderCallbacks;
import app.sso.DeepLinkCallbacks;
import app.sso.RealmCallbacks;
import app.sso.TokenUnavailableException;

import tasks.SsoTokenTask;

import io.realm.Realm;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Matcher;

import app.api3.SsoTokenRequest;
import app.api3.ApiError;

import app.api.module.TokenRequest;

import app.api.base.ServerlessRequest;

import errors.MissingUserException;

import org.json.JSONException;
import org.json.JSONObject;

public class SSOActivityWebView extends ActivityWebView {

    /**
     * Marker replaced by the token in the serialized template; it goes through replaceAll as a
     * regex, where '#' is an ordinary literal character.
     */
    public final String tokenPlaceholder = "##TOKEN##";
    /**
     * In server mode a non-null value skips the fetch and goes straight to substitution; in local
     * mode loadUrl overwrites it from fetchProviderToken on every call.
     */
    public String ssoToken;
    /**
     * Set by loadUrl only when the template's identityProviderId is nonzero; while it is null,
     * loadUrl loads the URL unchanged.
     */
    public String providerId;
    public ProviderCode identityType;
    /**
     * Map from "##key##" placeholders to values, built by setTemplateValues; its keys are used as
     * regex patterns in loadUrl.
     */
    public JSONObject templateValues;
    /**
     * Read only by the BRIGHTLIME branch of fetchProviderToken; when false, a found account throws
     * TokenUnavailableException instead of returning its token.
     */
    public Boolean tokenAllowed=false;
    /**
     * Lets the EASYSOLUTION branch return null rather than throw when the account has no token.
     */
    public Boolean retryAllowed=false;

    public final SsoCallbacks retryListener = new SsoCallbacks(this);
    public final ProviderCallbacks providerListener = new ProviderCallbacks(this);

    public static String addQueryParam(String url,String param, String value) {
        int queryStart = url.indexOf('?');
        int queryEnd = url.indexOf('#');
        char paramSeparator = queryStart==-1?'?':'&';
        String param2;
        try {
            param2 =paramSeparator + URLEncoder.encode(param,"UTF-8") + '='+URLEncoder.encode(value,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this only turns the checked
            // exception into an unchecked one.
            throw new IllegalArgumentException(e);
        }
        if (queryEnd == -1) {
            return url + param2;
        }
        return url.substring(0,queryEnd) + param2 + url.substring(queryEnd);
    }

    @Override
    public final void applyInjectionParams()
    {
        // Runs only once the JS injection content exists; the superclass fills its placeholders
        // first, then the account-specific ones below.
        if (injectJsContent!=null) {
            // first fill all the other dynamic values by superclass call in injectJsContent
            super.applyInjectionParams();
            try {
                // With no account for the provider, the ##USERNAME##, ##PASSWORD## and
                // ##STUDIO_ID## markers stay in the script as they are.
                UserAccount userAccount = UserAccount.findByProviderId(providerId);
                if (userAccount!=null) {
                    injectJsContent = injectJsContent.replace("##USERNAME##", userAccount.getEmail());
                    // The ##PASSWORD## marker is filled from the account's getPhone value.
                    injectJsContent = injectJsContent.replace("##PASSWORD##", userAccount.getPhone());
                    // Stays empty for accounts whose local id is "ES", or when the decoded token
                    // has no '/', so the marker is then replaced with an empty string.
                    String staffId="";
                    if(!userAccount.getLocalId().equals("ES")) {
                        try {
                            // The stored token is Base64-decoded and split on '/', and the second
                            // segment is used: a token decoding to "x/42/y" gives "42". Invalid
                            // Base64 makes decode throw IllegalArgumentException; the outer catch
                            // handles it, so ##STUDIO_ID## is left unreplaced while the username
                            // and password markers are already filled.
                            byte[] jwtBody = Base64.decode(userAccount.getToken(),Base64.DEFAULT);
                            String jwtBodyString = new String(jwtBody,"UTF-8");
                            String[] jwtBodyParts = jwtBodyString.split("/");
                            if (jwtBodyParts.length>1) {
                                staffId = jwtBodyParts[1];
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    injectJsContent = injectJsContent.replace("##STUDIO_ID##", staffId);

                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Runs in stages: a pending JS injection and then a pending CSS injection each start a fetch
     * and return without loading. SSO processing begins only on a later call, when each configured
     * injection's content is non-null.
     */
    @Override
    public final void loadUrl(String a_url)
    {
        // first check if module requires content injection
        if (getWebModule().getInjectJsUrl() != null && URLUtil.isValidUrl(getWebModule().getInjectJsUrl()) && injectJsContent==null) {
            // invoke the content injection once
            fetchInjection("js",getWebModule().getInjectJsUrl());
            return;
        }
        if (getWebModule().getInjectCssUrl() != null && URLUtil.isValidUrl(getWebModule().getInjectCssUrl()) && injectCssContent==null) {
            // invoke the content injection once
            fetchInjection("css",getWebModule().getInjectCssUrl());
            return;
        }

        JSONObject sso = getWebModule().getSSOTemplate();
        String url = a_url;
        JSONObject headers = new JSONObject();
        JSONObject cookies = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            // getInt throws when the key is missing or not numeric, which keeps the value from an
            // earlier call; zero counts as unset.
            int identityType = sso.getInt("identityProviderType");
            if (identityType != 0) {
                this.identityType = ProviderCode.fromInt(identityType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            int providerId = sso.getInt("identityProviderId");
            if (providerId != 0) {
                this.providerId = Integer.toString(providerId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // no identity provider configured, so load the url as is
        if (this.providerId==null || this.identityType==null) {
            super.loadUrl(a_url);
            return;
        }
        Boolean fetchTokenFromServer = false;
        try {
            // A missing or non-boolean key leaves this false, which selects the stored-token path.
            fetchTokenFromServer = getWebModule().getSSOTemplate().getBoolean("getTokenFromServer");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(fetchTokenFromServer) {
            // The server fetch happens only while ssoToken is unset; once it is set, a later
            // loadUrl call falls through to substitution.
            if(this.ssoToken == null)  {
                 // optInt gives 0 when the key is absent. A nonzero settingsId selects
                 // SsoTokenRequest with settingsId and providerId as query parameters; otherwise
                 // TokenRequest sends providerId, and moduleId when present, in the body.
                 int mTokenPropertyId =  sso.optInt("settingsId");
                 if(mTokenPropertyId!=0){
                    final String providerId = this.providerId;
                    showLoading();
                    ServerlessRequest request = new SsoTokenRequest(new MethodChannelHandler(10,this,providerId));
                    request.putQueryParam(mTokenPropertyId,"settingsId");
                    request.putQueryParam(providerId,"providerId");
                    request.execute();
                 }else {
                     // token is not available, fetch it from server
                     showLoading();
                     ServerlessRequest request = new TokenRequest(new ProviderCallbacks(this));
                     request.putBodyParam(this.providerId, "providerId");
                     Module module = getWebModule();
                     if (module != null && module.id != null)
                         request.putBodyParam(module.id, "moduleId");
                     request.execute();
                }
                 // Returns on both request paths, so the page waits for the request's callback.
                 return;
            }
        } else try {
            // read the token stored for the provider
            ssoToken = fetchProviderToken(identityType, this.providerId);
        } catch (Exception e) {
            // TokenUnavailableException refetches with tokenAllowed true and MissingUserException
            // with false. Other errors, such as a JSONException from reading a LEGEND token, are
            // only logged and reach the null check below.
            if(e instanceof TokenUnavailableException)
            {
                // fetch new token
                fetchTokenFromServer(this.providerId, true);
                return;
            } else if(e instanceof MissingUserException)
            {
                // fetch new user
                fetchTokenFromServer(this.providerId, false);
                return;
            } else {
                e.printStackTrace();
            }
        }
        // Reached with a null token when there is no account, for an unknown provider code, for
        // the EASYSOLUTION hex-password case or when retryAllowed returns null; all of these
        // refetch with tokenAllowed false.
        if(ssoToken == null) {
            // fetch token from server
            fetchTokenFromServer(this.providerId, false);
            return;
        }
        // do template substitution
        String token = ssoToken;
        // Substitution works on the JSON text and re-parses it; if parsing fails, the previous sso
        // object is kept. quoteReplacement makes '$' and '\' in the token literal.
        String template = sso.toString();
        // replace token in template
        template = template.replaceAll(tokenPlaceholder, Matcher.quoteReplacement(token));

        // substitute the template values
        JSONObject jSsoTemplate = null;
        try {
            jSsoTemplate = new JSONObject(template);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jSsoTemplate!=null) sso = jSsoTemplate;

        template = sso.toString();
        if(templateValues != null) {
            Iterator<String> iter = templateValues.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                try {
                    // Each "##name##" key is a regex pattern and its value a literal replacement;
                    // a key whose value getString cannot read is skipped.
                    template = template.replaceAll(key , Matcher.quoteReplacement(templateValues.getString(key)));
                } catch (JSONException e) {
                }
            }
            try {
                jSsoTemplate = new JSONObject(template);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jSsoTemplate!=null) sso = jSsoTemplate;
        }

        // get the url from sso object
        try {
            String ssoUrl = sso.getString("ssoUrl");
            // getString on a JSON null gives the text "null", which is rejected here so the
            // passed-in URL stays in use.
            if(ssoUrl != null && !ssoUrl.equals("null")) {
                url = ssoUrl;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // get headers from sso template
        try {
            // A missing headers, cookies or params object leaves the empty JSONObject created
            // above, so the matching loop does nothing.
            headers = sso.getJSONObject("headers");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // get cookies from sso template
        try {
            cookies = sso.getJSONObject("cookies");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // get query parameters from sso template
        try {
            params = sso.getJSONObject("params");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // add the headers to the webview
        Iterator<String> iter = headers.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                String value = headers.getString(key);
                // Headers go into the inherited extraHeaders map, where an existing key is
                // overwritten.
                extraHeaders.put(key,value);
            } catch (JSONException e) {
            }
        }

        // add cookies to the webview
        iter = cookies.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                String value = cookies.getString(key);
                try {
                    // Cookies are set for the host of the final URL (ssoUrl when present) before
                    // query parameters are added; a malformed URL skips only that cookie.
                    String host = new URL(url).getHost();
                    CookieManager.getInstance().setCookie(host, key + "=" + value);

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
            }
        }

        // add query parameters to the webview
        iter = params.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                String value = params.getString(key);
                // Each parameter is applied through addQueryParam in the JSON object's key order,
                // so the URL grows with each key.
                url = addQueryParam(url,key,value);
            } catch (JSONException e) {
            }
        }

        super.loadUrl(url);

    }

    /**
     * Wraps each key in "##": {"club":"A"} becomes {"##club##":"A"}. It replaces any earlier map
     * and takes effect only on the next loadUrl call.
     */
    public final void setTemplateValues(JSONObject meta) {
        templateValues = new JSONObject();
        Iterator<String> iter = meta.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                Object value = meta.get(key);
                String placeholder = "##"+key+"##";
                templateValues.put(placeholder, value);
            } catch (JSONException e) {
            }
        }
    }


    /**
     * A network error shows generic SSO login texts with a retry button handled by
     * DeepLinkCallbacks. Any other result, including a non-network error, resets state and reruns
     * loadUrl from the first stage.
     */
    public final void handleSettingsResult(ApiError error) {
        if (error.isNetworkError()) {
            // network error
            flashMessage.setTitleText(error.getError());
            flashMessage.setSubTitleText(error.getDescription());
            if (error.isNetworkError()) {
                flashMessage.setTitleText(getString(R.string.sso_login_error_title));
                flashMessage.setSubTitleText(getString(R.string.sso_login_error_message));
            }
            flashMessage.setReTryButtonText(getString(R.string.response_task_re_try_button_text));
            flashMessage.setOnButtonClickListener(new DeepLinkCallbacks(this));
            flashMessage.show();
        }
        else {
            // successful invocation
            resetState();
            loadUrl(webViewUrl);
        }
    }



    /**
     * Returns the stored token, returns null, or throws. Loading is allowed to go ahead only with
     * a non-null token; a null result, which also comes from an unknown code or a missing account,
     * sends loadUrl to fetch from the server.
     */
    public final String fetchProviderToken(ProviderCode code, String providerId) throws  MissingUserException, TokenUnavailableException,JSONException{
        switch (code) {
            case BRIGHTLIME:
                UserAccount brightLimeAccount = UserAccount.findByProviderId(providerId);
                if(null != brightLimeAccount){
                    if(tokenAllowed) {
                        return brightLimeAccount.getToken();
                    }
                    else {
                        throw new TokenUnavailableException("");
                    }
                }
                break;
            case LEGEND:
                UserAccount legendAccount = UserAccount.findByProviderId(providerId);
                if(null != legendAccount){
                    // A null phone value counts as a missing user. Otherwise the JWT "exp" claim
                    // in seconds is compared with the current time in seconds: with exp 1000 and
                    // now 1000 the token is treated as expired because the test is <=.
                    if(legendAccount.getPhone() == null) {
                        throw new MissingUserException("");
                    }
                    else {
                        String token = legendAccount.getToken();
                        String payload = AppUtils.decodeJwtPayload(token);
                        JSONObject jwt = new JSONObject(payload);
                        long tokenExpiry= jwt.getLong("exp");
                        long currentDate = new Date().getTime()/1000;
                        if(tokenExpiry<=currentDate){
                            // On expiry a RealmCallbacks transaction runs on the default Realm,
                            // which is closed in finally even if the transaction throws, and then
                            // TokenUnavailableException is raised.
                            Realm realm = Realm.getDefaultInstance();
                            try {
                                realm.executeTransaction(new RealmCallbacks(this));
                            } finally {
                                realm.close();
                            }
                            // token expired
                            throw new TokenUnavailableException("");
                        }
                        else {
                            return token;
                        }
                    }
                }
                break;
            case EASYSOLUTION:
                UserAccount esAccount = UserAccount.findByProviderId(providerId);
                if(null != esAccount){
                    if(esAccount.getToken()!=null){
                        String esPassword = esAccount.getPhone();
                        // check password is matching the pattern
                        if (esPassword!=null && esPassword.matches("^[a-fA-F0-9]{32}$")) {
                            // record that an old password was found
                            com.albelix.utils.AnalyticsEventRecorder oldPasswordEvent = newApiRequest();
                            oldPasswordEvent.putHeadParam(AnalyticsEvent.ES_OLD_PASSWORD_FOUND.getValue(),"eventType");
                            oldPasswordEvent.recordAndFlush();
                            return null;
                        }
                        return esAccount.getToken();
                    }
                    else if(retryAllowed) {
                        return null;
                    } else {
                        throw new TokenUnavailableException("");
                    }
                }
                break;
        }
        return null;
    }

    /**
     * Shows loading and runs a ModuleLoadTask for the provider, whose SsoTokenTask holds this
     * activity, the tokenAllowed flag and the providerId; the result arrives asynchronously.
     */
    public final void fetchTokenFromServer(String providerId, boolean tokenAllowed) {
        showLoading();
        ModuleLoadTask settingsTask = new ModuleLoadTask(providerId,new SsoTokenTask(this,tokenAllowed,providerId, 6));
        settingsTask.execute();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // For request code 112, result codes 5 and 4 hide the message and reload; any other result
        // shows a token error with a retry button handled by SsoCallbacks.
        if (requestCode == 112) {
            if (resultCode== 5 || resultCode==4) {
                flashMessage.hide(true);
                loadUrl(webViewUrl);

            } else {
                flashMessage.setTitleText(getString(R.string.sso_token_error_title));
                flashMessage.setSubTitleText(getString(R.string.sso_token_error_message));
                flashMessage.setReTryButtonText(getString(R.string.sso_retry_button));
                flashMessage.setOnButtonClickListener(new SsoCallbacks(this));
                flashMessage.show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPending = true;
    }
}
