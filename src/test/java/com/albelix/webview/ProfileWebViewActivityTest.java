/*
 * Opens the profile web view screen from an intent with a web_url and a web_name, the way the
 * options menu does, and inspects it through Robolectric's shadows. The first test checks the
 * title, the URL handed to the WebView and that the close image finishes the screen. The second
 * starts a local back-end and does the start-up's config and installation calls itself. It then
 * opens the language page from the config's MFLanguageSwitcherUrl and has the WebView client take
 * a set-language link. Last, it checks the saved language, the restarted home screen and the
 * installation's language on the server.
 */
package com.albelix.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.club.AppSettings;
import backend.BackendServer;
import com.albelix.home.MainActivity;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The profile web view the options menu opens for a web item: its name on top, its page below. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProfileWebViewActivityTest {

    /**
     * Depth-first search of the view tree: a WebView is returned as soon as one is found, children
     * are tried in order, and null comes back when the tree holds none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theItemsPageOpensUnderItsNameAndClosesWithTheCross() {
        // as OptionsFragment builds it for a WEB_VIEW item
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileWebViewActivity.class);
        intent.putExtra("web_url", "http://127.0.0.1:9/profile");
        intent.putExtra("web_name", "My profile");
        ProfileWebViewActivity screen = Robolectric.buildActivity(ProfileWebViewActivity.class, intent).setup().get();

        assertEquals("My profile", ((TextView) screen.findViewById(R.id.profile_web_title_text)).getText().toString());
        WebView page = findWebView(screen.findViewById(R.id.profile_web_container));
        // The shadow records the last URL given to loadUrl, so no page has to be fetched.
        assertEquals("http://127.0.0.1:9/profile", shadowOf(page).getLastLoadedUrl());

        screen.findViewById(R.id.profile_web_close_image).performClick();
        // isFinishing is true once finish() has been called, which is what the cross does.
        assertTrue(screen.isFinishing());
    }

    /** The back-end's answer to a plain request (the start-up's own steps, done here directly). */
    private static JSONObject call(String method, String url, JSONObject body) throws Exception {
        // OkHttp refuses a body on GET and requires one on POST and PATCH, so null is passed only
        // when no body is given, and the PATCH below sends an empty object.
        Request request = new Request.Builder().url(url)
                .method(method, body == null ? null : RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        // try-with-resources closes the response and frees its connection after the body is read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Every answer is parsed as a JSON object, so an array or an empty body throws.
            return new JSONObject(response.body().string());
        }
    }

    @Test
    public void theLanguagePageSwitchesTheLanguageAtTheInstallationAndRestartsTheHome() throws Exception {
        // Started inside the test and stopped in finally, so it stops even when an assertion
        // fails.
        BackendServer server = BackendServer.start(0);
        try {
            ModuleScreens.chooseClub();
            // the start-up has kept the config and registered this installation
            AppSettings.getInstance().applyRemoteConfig(call("GET", server.baseUrl() + "/proxy/mob/appConfig/", null));
            // The installation id the server returns is kept in the preferences and reused for the
            // PATCH at the end.
            String installation = call("POST", server.baseUrl() + "/appInstallation", new JSONObject().put("os", "Android")).getString("id");
            App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                    .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl())
                    .putString("SHARED_PREFERENCE_SL_APP_INSTALLATION_ID", installation).commit();

            // as OptionsFragment opens the LANGUAGE item
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileWebViewActivity.class);
            intent.putExtra("web_url", AppSettings.getInstance().getPreferences().getString("MFLanguageSwitcherUrl", null));
            intent.putExtra("web_name", "Language");
            ProfileWebViewActivity screen = Robolectric.buildActivity(ProfileWebViewActivity.class, intent).setup().get();
            WebView page = findWebView(screen.findViewById(R.id.profile_web_container));
            assertEquals(server.baseUrl() + "/pages/language", shadowOf(page).getLastLoadedUrl());

            // the page's link for German
            assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mfa://app/setlanguage/de"));
            // shouldOverrideUrlLoading returning true means the app took the link itself instead
            // of loading it; the language is then polled for rather than asserted at once.
            ModuleScreens.waitUntil(() -> "de".equals(AppSettings.getInstance().getSelectedLanguage()));
            // getNextStartedActivity takes the next intent the application started, which must be
            // for the home screen.
            Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            // The PATCH with an empty object is used here only to read back the installation,
            // whose languagePreference shows what the app sent.
            assertEquals("de", call("PATCH", server.baseUrl() + "/appInstallation/" + installation, new JSONObject())
                    .getString("languagePreference"));
        } finally {
            server.stop();
        }
    }
}
