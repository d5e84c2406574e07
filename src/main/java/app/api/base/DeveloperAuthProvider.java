/*
 * Obtains a developer token and identity id in two blocking HTTP steps and hands them to the AWS
 * Cognito SDK. refreshDeveloperToken first reuses an unexpired OAuth token from private
 * SharedPreferences, or fetches one with a client-credentials grant and saves it. It then posts a
 * signed user id to the devToken endpoint with that token and writes the returned token and
 * identity id in a Realm transaction. getIdentityId and getToken read the stored DevToken, and
 * only when none is found do they run the refresh and read again. A failure in either step records
 * an analytics event instead of throwing.
 */
package app.api.base;

import app.account.UserAccount;
import app.club.AppSettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;

import io.realm.Realm;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.UUID;

import models.DevToken;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import storage.TransactionTask;

/**
 * Cognito developer-identity provider that serves the identity id and token from a stored
 * DevToken. When none is stored, it runs a refresh and reports the newly stored values, or null
 * when the refresh stored none.
 */
public final class DeveloperAuthProvider extends AWSAbstractCognitoDeveloperIdentityProvider {


    /**
     * Static and synchronous: both HTTP calls use execute(), so the calling thread waits for each
     * answer in turn. It returns nothing, and results reach callers only through the preferences
     * and the Realm write. The network and parse steps catch their own exceptions, so a failed
     * fetch shows only as nothing stored.
     */
    public static void refreshDeveloperToken() {

        Log.d("DeveloperAuthProvider","getDeveloperToken called");
        OkHttpClient httpClient = new OkHttpClient();

        String existingProviderResponse = "unauthenticated";

        String existingToken = null;
        // This value is used below only as the HMAC key for the request signature; the theme-id
        // preference defaults to 0 when unset.
        String dataCode = com.albelix.views.LocationCrypto.getLocation(AppSettings.getInstance().getPreferences().getInt("SHARED_PREFERENCE_THEME_IDS",0));

        String aid = AppSettings.getAccountId();

        // The cached token is keyed by account id when there is one, else under the bare key. The
        // save below uses the same rule, so a later call finds what was stored.
        if(aid!=null){
            existingToken = App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).getString("SL_PUBLIC_TOKEN" + aid, null);
        }else{
            existingToken = App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).getString("SL_PUBLIC_TOKEN", null);
        }



        if (existingToken != null) {

            try {
                String decodedPayload= AppUtils.decodeJwtPayload(existingToken);
                JSONObject obj = new JSONObject(decodedPayload);
                // exp is read as seconds since the epoch and compared with the current time in
                // seconds. For example, exp 1700 against a clock of 1700 s counts as expired,
                // since the test is <=.
                long expiry = obj.getLong("exp");
                if (expiry <= (new Date().getTime() / 1000)) {
                   // token is expired
                    existingToken = null;
                }

            } catch (Exception e) {
                // Any decode or parse failure, including a payload without exp, discards the token
                // so that a fresh one is fetched.
                e.printStackTrace();
                existingToken = null;
            }
        }

        // Fetch path: an OAuth client_credentials grant sent as a multipart form, with the account
        // id added as a form field when it is known.
        if (existingToken == null) {
            String accessToken = null;
            boolean status = false;
            OkHttpClient httpClient2 = new OkHttpClient();

            String boundary = UUID.randomUUID().toString();
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder(boundary);
            multipartBuilder.setType(MultipartBody.FORM);
            multipartBuilder.addFormDataPart("grant_type", "client_credentials");

            String appId = AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_SL_CLIENT_ID", null);
            String appToken = AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_SL_CLIENT_SECRET", null);
            String eid= AppSettings.getAccountId();

            if(eid!=null){
                multipartBuilder.addFormDataPart("accountId", eid);
            }
            MultipartBody requestBody2 =  multipartBuilder.build();

            // If this preference is unset, OkHttp's url(null) throws, and since this call sits
            // outside any try block the exception leaves refreshDeveloperToken.
            Request.Builder builder = new Request.Builder()
                    .url(AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_SL_PUBLIC_AUTH_URL", null));
            if (appId != null || appToken != null) {
                // The stored client secret is decrypted before use. Credentials.basic then yields
                // "Basic " followed by the Base64 of id:secret, which is sent as the Authorization
                // header.
                String decryptedClientSecret = AppUtils.decryptWithThemeKey(appToken);
                String credentials = appId + ":" + decryptedClientSecret;

              String auth =   Credentials.basic(appId, decryptedClientSecret);
                try {
                    Base64.encodeToString(credentials.getBytes("UTF-8"), Base64.DEFAULT);
                    builder.addHeader("Authorization", auth);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


            }


            builder.post(requestBody2);

           Request requestBuilder = builder.build();


            try {
                // Blocks until the auth server answers; an IOException lands in the catch below
                // and marks the fetch as failed.
                Response response2 = httpClient2.newCall(requestBuilder).execute();




                    try {
                        // getString throws when access_token is absent. existingToken then stays
                        // null, status stays false, and the devToken call below goes out without
                        // an Authorization header.
                        JSONObject obj = new JSONObject(response2.body().string());

                       accessToken = obj.getString("access_token");
                       existingToken = accessToken;

                        if(accessToken!=null){

                            status = true;
                            // The account id is read again for the save key, so if it changed
                            // during the request, the token is stored under the newer id.
                            aid = AppSettings.getAccountId();

                            SharedPreferences.Editor editor = App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit();
                            if(aid!=null){

                                editor.putString("SL_PUBLIC_TOKEN" + aid, accessToken);
                            }else{
                                editor.putString("SL_PUBLIC_TOKEN", accessToken);
                            }
                            // apply() writes asynchronously, so the token is visible in memory at
                            // once but may reach disk later.
                            editor.apply();

                        }


                    }catch (Exception e){
                        e.printStackTrace();
                    }


            } catch (IOException e) {
                status = false;
                e.printStackTrace();
            }

            // Only a failed fetch records this event; a token reused from preferences skips this
            // whole block.
            if(!status){

                AnalyticsEventRecorder analyticsEventRecorder = new AnalyticsEventRecorder();
                analyticsEventRecorder.putHeadParam(AnalyticsEvent.FETCH_OAUTH_TOKEN_FAILURE.getValue(), "eventType");
                analyticsEventRecorder.recordEvent();
                analyticsEventRecorder.flushEvents();

            }



        }

        // Second step, always run. The id sent is the cached account's user id, or the literal
        // unauthenticated when no account is cached, and the signature is its HMAC-SHA256 hex
        // keyed with dataCode.
        UserAccount account = AppSettings.getInstance().getCachedSettings();

        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject  = new JSONObject();
        String signature = null;
        if(account!=null){
            existingProviderResponse = account.getUserId();
            try {
                signature = AppUtils.hmacSha256Hex(account.getUserId(), dataCode);
            } catch (Exception e) {
            }

        }else {
            try {
                signature = AppUtils.hmacSha256Hex(existingProviderResponse, dataCode);
            } catch (Exception e) {
            }
        }


        // With an unset API-URL preference the string becomes null/devToken, which OkHttp rejects
        // by throwing outside any try block.
        Request.Builder dev = new Request.Builder()
                .url(AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_SL_API_URL", null) + "/devToken");

        // If signing threw, signature is null and the body is posted as an empty JSON object {}.
        if(signature!=null){

            try {
               jsonObject.put("signature", signature);
                jsonObject.put("userIdentityId", existingProviderResponse);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if(existingToken!=null){
            // The token is sent exactly as stored, with no scheme prefix.
            dev.addHeader("Authorization", existingToken);
        }

        dev.post(RequestBody.create(JSON, jsonObject.toString()));
        Request requestBuilder1 = dev.build();


        boolean status = false;


            try {

                Response response1 = httpClient.newCall(requestBuilder1).execute();
                try {
                    JSONObject obj2 = new JSONObject(response1.body().string());
                    // A body without token makes getString throw; the catch leaves status false,
                    // so the failure event below is recorded.
                    String idenityId = obj2.getString("token");

                    String idenityId2 = obj2.optString("identityId");
                    if(idenityId!=null && idenityId2!=null){

                        status= true;
                        // The Realm instance is closed in finally, so it is released even if the
                        // transaction throws. The getters reload the DevToken after this method
                        // returns.
                        Realm realm = Realm.getDefaultInstance();
                        try {
                            realm.executeTransaction(new TransactionTask(6, idenityId, idenityId2));
                        } finally {
                            realm.close();
                        }
                        Log.d("DeveloperAuthProvider","getDeveloperToken returned for ="+ idenityId2);

                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

            } catch (IOException e) {
                status = false;
                e.printStackTrace();
            }

            if(!status){

                AnalyticsEventRecorder analyticsEventRecorder = new AnalyticsEventRecorder();
                analyticsEventRecorder.putHeadParam(AnalyticsEvent.FETCH_DEV_TOKEN_FAILURE.getValue(), "eventType");
                analyticsEventRecorder.recordEvent();
                analyticsEventRecorder.flushEvents();

            }

        return;

    }

    @Override
    public final String getIdentityId() {
        // Uses the stored DevToken when there is one. Otherwise it refreshes synchronously on the
        // calling thread and reads again, returning null if the refresh stored nothing.
        DevToken devToken = CallbackAdapter.getInstance().loadDevToken();
        if(devToken==null){
            Log.d("DeveloperAuthProvider","getDeveloperToken called from getIdentity");
            refreshDeveloperToken();
            devToken = CallbackAdapter.getInstance().loadDevToken();
            return devToken == null ? null : devToken.identityId;
        }else{
            Log.d("DeveloperAuthProvider","getDeveloperToken stored from getIdentity ");
            return devToken.identityId;
        }


    }

    @Override
    public final String getToken() {
        // Same flow as getIdentityId but returns the token; on an empty store, calling both
        // getters can run two separate refreshes.
        DevToken devToken = CallbackAdapter.getInstance().loadDevToken();
        if(devToken==null){
            Log.d("DeveloperAuthProvider","getDeveloperToken called from getToken");
            refreshDeveloperToken();
            devToken = CallbackAdapter.getInstance().loadDevToken();
            return devToken == null ? null : devToken.token;
        }else{
            Log.d("DeveloperAuthProvider","getDeveloperToken stored from getToken");
            return devToken.token;
        }
    }

    /**
     * Passes the developer provider name and identity client straight to the AWS base class; this
     * class keeps no fields of its own.
     */
    public DeveloperAuthProvider(String developerProvider, AmazonCognitoIdentityClient cib) {
        super(developerProvider, cib);
    }

}
