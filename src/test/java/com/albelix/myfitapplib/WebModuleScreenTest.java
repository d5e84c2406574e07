/*
 * Covers the app's web screen opened from a home web tile. The cases are a plain page load, a load
 * that first obtains the member's token through the GS API and then injects a script and
 * stylesheet served by the fake back-end once the page finishes, a retry message when the script
 * is missing, a camera photo for a file field, the login deep-link flag finding the club's
 * provider, and a licence-code link the server refuses. Settings are written to preferences and
 * AppSettings before each screen is built. Since network answers arrive on other threads, the
 * tests poll the main looper until the expected state shows.
 */
package com.albelix.myfitapplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.TextView;

import app.account.UserAccount;
import app.club.AppSettings;
import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.splash.DeviceKeyStore;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Web modules: the home's web tile opens the module's page in the app's web screen. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebModuleScreenTest {
    /** The app back-end's requests carry the anonymous token, which the device keeps in its key store. */
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();

    @Test
    public void theWebTileLoadsTheModulesPage() throws Exception {
        ModuleScreens.chooseClub();
        Module module = Module.getModule(new JSONObject(
                "{\"id\":50,\"type\":5,\"name\":\"Timetable\",\"webViewUrl\":\"https://backend.example/pages/timetable\"}"));
        Intent intent = ModuleScreens.openFromHome(module);
        assertEquals(ActivityWebView.class.getName(), intent.getComponent().getClassName());
        ActivityWebView screen = Robolectric.buildActivity(ActivityWebView.class, intent).setup().get();
        // The module's name becomes the screen title, and its webViewUrl is loaded unchanged when
        // no provider or injection is set.
        assertEquals("Timetable", screen.getTitle().toString());
        assertEquals("https://backend.example/pages/timetable", shadowOf(screen.webView).getLastLoadedUrl());
    }

    /** A member signed in with the module's GS provider (id 12), with this password. */
    private static void gsMember(String email, String password) {
        // The account is saved under provider "12", with the password stored in its phone field.
        UserAccount member = new UserAccount();
        member.providerId = "12";
        member.email = email;
        member.phone = password;
        member.save();
    }

    private static ActivityWebView open(BackendServer server, Intent intent) throws Exception {
        // The GS API base URL and key are written before the screen exists; the wait then holds
        // until a URL is loaded, which can come only after the token call returns.
        AppSettings.getInstance().getPreferences().edit().putString("SHARED_PREFERENCE_GS_API", server.baseUrl())
                .putString("SHARED_PREFERENCE_GS_API_KEY", "gs-module").commit();
        ActivityWebView screen = Robolectric.buildActivity(ActivityWebView.class, intent).setup().get();
        ModuleScreens.waitUntil(() -> shadowOf(screen.webView).getLastLoadedUrl() != null);
        return screen;
    }

    /**
     * The injection files are served by the fake back-end, and injectJsParams supplies the
     * script's club value, Riverside.
     */
    private static JSONObject timetable(BackendServer server) throws Exception {
        return new JSONObject().put("id", 50).put("type", 5).put("name", "Timetable")
                .put("webViewUrl", "https://backend.example/pages/timetable")
                .put("injectJsUrl", server.baseUrl() + "/inject/timetable.js")
                .put("injectCssUrl", server.baseUrl() + "/inject/timetable.css")
                .put("injectJsParams", new JSONObject().put("club", "Riverside"));
    }

    @Test
    public void theModulesPageLoadsWithTheMembersTokenAndItsInjection() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            ModuleScreens.chooseClub();
            gsMember("ben@example.com", "secret2");
            // identityProviderId 12 ties the module to the account saved by gsMember.
            Intent intent = ModuleScreens.openFromHome(Module.getModule(timetable(server).put("identityProviderId", 12)));
            ActivityWebView screen = open(server, intent);

            assertEquals("https://backend.example/pages/timetable", shadowOf(screen.webView).getLastLoadedUrl());
            // the member's GS token (its subject the member's id)
            assertEquals("m-101", new JSONObject(com.albelix.utils.AppUtils.decodeJwtPayload(screen.memberToken)).getString("sub"));
            // the page loaded, the client injects the module's script (its parameters filled) and style
            shadowOf(screen.webView).getWebViewClient().onPageFinished(screen.webView, "https://backend.example/pages/timetable");
            // The kept script text already has Riverside put in for the club parameter.
            assertEquals("document.body.setAttribute('data-club', 'Riverside');", screen.injectJsContent);
            // The stylesheet goes in through a loaded URL carrying the CSS as Base64 without line
            // wraps, so the last loaded URL contains that encoding.
            assertTrue(shadowOf(screen.webView).getLastLoadedUrl().contains(android.util.Base64.encodeToString(
                    ".app-banner { display: none; }".getBytes(), android.util.Base64.NO_WRAP)));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aScriptTheServerDoesNotHaveShowsTheMessageWithARetry() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            ModuleScreens.chooseClub();
            // Only the script URL changes, to a path the server lacks; the rest is the same
            // timetable module.
            JSONObject module = timetable(server).put("injectJsUrl", server.baseUrl() + "/inject/missing.js");
            ActivityWebView screen = Robolectric.buildActivity(ActivityWebView.class,
                    ModuleScreens.openFromHome(Module.getModule(module))).setup().get();
            // The failed script fetch shows the generic flash title, and assertOnScreen checks
            // that the retry container is really laid out inside the window.
            ModuleScreens.waitUntil(() -> screen.flashMessage.getVisibility() == View.VISIBLE);
            assertEquals(screen.getString(R.string.flash_message_generic_title), screen.flashMessage.titleView.getText().toString());
            ModuleScreens.assertOnScreen(screen.flashMessage.buttonContainer);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPhotoTakenForAFileFieldOfAnyTypeReachesThePage() throws Exception {
        ModuleScreens.chooseClub();
        Module module = Module.getModule(new JSONObject(
                "{\"id\":50,\"type\":5,\"name\":\"Timetable\",\"webViewUrl\":\"https://backend.example/pages/timetable\"}"));
        ActivityWebView screen = Robolectric.buildActivity(ActivityWebView.class, ModuleScreens.openFromHome(module)).setup().get();
        // a device with a camera app, whose member has allowed the camera
        for (String action : new String[]{"android.media.action.IMAGE_CAPTURE", "android.media.action.VIDEO_CAPTURE"}) {
            // Resolvers are registered for both image and video capture, so the screen finds a
            // camera app whatever it asks for.
            ResolveInfo camera = new ResolveInfo();
            camera.activityInfo = new ActivityInfo();
            camera.activityInfo.packageName = "com.example.camera";
            camera.activityInfo.name = "com.example.camera.Capture";
            shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(action), camera);
        }
        // The camera permission is granted up front, so the screen has no permission prompt to
        // wait on.
        shadowOf(screen.getApplication()).grantPermissions("android.permission.CAMERA");
        Uri[][] chosen = new Uri[1][];
        // the page's file field accepts any type; the member takes a photo, and the camera answers OK
        shadowOf(screen.webView).getWebChromeClient().onShowFileChooser(screen.webView, value -> chosen[0] = (Uri[]) value,
                new WebChromeClient.FileChooserParams() {
                    // The params accept any type with capture off, so it is the screen that
                    // chooses to offer the camera.
                    @Override public int getMode() { return MODE_OPEN; }
                    @Override public String[] getAcceptTypes() { return new String[]{"*/*"}; }
                    @Override public boolean isCaptureEnabled() { return false; }
                    @Override public CharSequence getTitle() { return null; }
                    @Override public String getFilenameHint() { return null; }
                    @Override public Intent createIntent() { return null; }
                });
        // The next started activity is the capture request; answering RESULT_OK with no data still
        // returns a Uri whose path ends in .jpg to the page.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), android.app.Activity.RESULT_OK, null);
        assertTrue(chosen[0][0].toString(), chosen[0][0].getPath().endsWith(".jpg"));
    }

    @Test
    public void aSignInLinkFindsTheClubsProviderAndAWrongPasswordOpensThePageToSignIn() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            ModuleScreens.chooseClub();
            gsMember("anna@example.com", "secret9");
            // as a sign-in deep link opens the web screen: a module without a provider, and "login"
            Intent intent = ModuleScreens.openFromHome(Module.getModule(timetable(server))).putExtra("login", true);
            ActivityWebView screen = open(server, intent);

            // Provider 12 was found from the club, although the module named none. With the wrong
            // password there is no member token, so the screen stays pending and still loads the
            // page, with no failure message, for the member to sign in there.
            assertEquals("12", screen.getWebModule().getProviderIdAsString());
            assertTrue(screen.isPending);
            assertNull(screen.memberToken);
            assertEquals("https://backend.example/pages/timetable", shadowOf(screen.webView).getLastLoadedUrl());
            assertFalse(screen.flashMessage.getVisibility() == android.view.View.VISIBLE);
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth-first in child order, collecting only visible TextViews, so element 0
     * is the first visible text of the dialog.
     */
    private static void texts(View view, List<String> into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
    }

    @Test
    public void theMembersLicenceCodeLinkIsRefusedAsTheLicenceServerRefuses() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            ModuleScreens.chooseClub();
            App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                    .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl()).commit();
            AppSettings.getInstance().cachedValue = "s-31"; // the licence session the page was opened for
            ActivityWebView screen = open(server, ModuleScreens.openFromHome(Module.getModule(new JSONObject(
                    "{\"id\":50,\"type\":5,\"name\":\"Timetable\",\"webViewUrl\":\"https://backend.example/pages/timetable\"}"))));

            assertTrue(shadowOf(screen.webView).getWebViewClient().shouldOverrideUrlLoading(screen.webView,
                    "mfa://licence/grantSuccess?sessionId=s-31&code=c-123"));
            ModuleScreens.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            List<String> shown = new ArrayList<>();
            Dialog alert = ShadowDialog.getLatestDialog();
            texts(alert.getWindow().getDecorView(), shown);
            // The alert's first visible text is the default API error title, and no "mf-a-1"
            // account was saved because the exchange failed.
            assertEquals(screen.getString(R.string.api_error_title_default), shown.get(0));
            assertNull(UserAccount.findByProviderId("mf-a-1"));
        } finally {
            server.stop();
        }
    }
}
