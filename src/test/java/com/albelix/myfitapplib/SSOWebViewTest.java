/*
 * Drives the single sign-on web screen opened from a home tile, against a fake back-end started
 * for each test. The module's ssoTemplate names an identity provider, and its ssoUrl carries a
 * ##TOKEN## placeholder. With no stored account for the provider, the screen starts a sign-in for
 * result (request code 112) and loads nothing until that result returns; it then loads the URL
 * with the saved account's token put in. A provider id the back-end does not know ends in a flash
 * message with a retry button and no sign-in. With getTokenFromServer, the token is fetched for
 * the signed-in club member instead.
 */
package com.albelix.myfitapplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;

import android.content.Context;

import app.account.UserAccount;
import app.club.AppSettings;
import backend.BackendServer;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.splash.DeviceKeyStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Single sign-on web modules for a member with no stored account: the provider's sign-in opens and,
 * signed in, the page loads with the provider's token; a provider the back-end doesn't know shows
 * the failure with a retry.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SSOWebViewTest {
    /** The provider settings request carries the anonymous token, which the device keeps in its key store. */
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();
    /**
     * Started on a free port before each test and stopped after it, so no requests or state carry
     * over between tests.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // The picked club (id 7, account a-1) is what the home intent and the back-end requests
        // use.
        ModuleScreens.chooseClub();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The studio's page, signed on with the token of the provider of that id and type. */
    private static SSOActivityWebView open(int providerId, int providerType) throws Exception {
        return open(new JSONObject().put("identityProviderType", providerType).put("identityProviderId", providerId));
    }

    private static SSOActivityWebView open(JSONObject ssoTemplate) throws Exception {
        // The ssoUrl is put onto the caller's template, so every test's module has the token
        // placeholder. The presence of ssoTemplate is what sends the home intent to
        // SSOActivityWebView, as asserted on the next lines.
        Module module = Module.getModule(new JSONObject().put("id", 70).put("type", 5).put("name", "Studio")
                .put("webViewUrl", "https://studio.example.com/home")
                .put("ssoTemplate", ssoTemplate.put("ssoUrl", "https://studio.example.com/sso?token=##TOKEN##")));
        Intent intent = ModuleScreens.openFromHome(module);
        assertEquals(SSOActivityWebView.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SSOActivityWebView.class, intent).setup().get();
    }

    /** The provider's sign-in the page has opened since (request code 112), else null; other starts are passed over. */
    private static ShadowActivity.IntentForResult signIn(SSOActivityWebView page) {
        // Each call drains started-for-result intents in order, and ones with other request codes
        // are consumed and skipped, so a later call only sees starts made after it.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(page).getNextStartedActivityForResult()) != null; ) {
            if (next.requestCode == 112) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void theProvidersSignInOpensAndTheSignedInMembersTokenLoadsThePage() throws Exception {
        // No account is stored for provider 14, so the screen has to send the member to that
        // provider's sign-in.
        SSOActivityWebView page = open(14, 4);
        ShadowActivity.IntentForResult[] login = new ShadowActivity.IntentForResult[1];
        // The provider settings come back off the main thread, so the test polls until the sign-in
        // start appears.
        ModuleScreens.waitUntil(() -> (login[0] = signIn(page)) != null);
        assertEquals(LegendActivityScheduleList.class.getName(), login[0].intent.getComponent().getClassName());
        // Before sign-in the web view has loaded no URL at all.
        assertNull(shadowOf(page.webView).getLastLoadedUrl());

        // the member signs in there (the account the sign-in keeps) and comes back signed in
        String token = "e30." + Base64.encodeToString(new JSONObject().put("exp", System.currentTimeMillis() / 1000 + 3600)
                .toString().getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".";
        UserAccount member = new UserAccount();
        member.providerId = "14";
        member.email = "cara@example.com";
        member.phone = "secret3";
        member.token = token;
        member.save();
        // The saved account's providerId "14" matches the module's provider. Handing back the
        // sign-in result makes the page find that account and load the SSO URL with its token.
        shadowOf(page).receiveResult(login[0].intent, 5, null);

        assertEquals("https://studio.example.com/sso?token=" + token, shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void aProviderTheBackEndDoesNotKnowShowsItsFailureWithARetry() throws Exception {
        SSOActivityWebView page = open(99, 4);
        String retry = page.getString(R.string.response_task_re_try_button_text);
        ModuleScreens.waitUntil(() -> retry.equals(page.flashMessage.buttonText.getText().toString()));
        Thread.sleep(300); // no reload asks again
        // A condition that is already true just idles the main looper once, flushing anything
        // posted during the sleep before the checks.
        ModuleScreens.waitUntil(() -> true);
        assertEquals(View.VISIBLE, page.flashMessage.getVisibility());
        assertEquals(View.VISIBLE, page.flashMessage.buttonContainer.getVisibility());
        // For the unknown provider no sign-in was started and nothing was loaded, only the failure
        // with its retry.
        assertNull(signIn(page));
        assertNull(shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void aTokenFromTheServerSignsTheMemberOn() throws Exception {
        // Points the private auth URL at the fake server, so the token request from
        // getTokenFromServer goes there.
        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl()).commit();
        UserAccount member = new UserAccount();
        // The member is the club's own "mf-a-1" account with user m-102, so no provider sign-in is
        // needed.
        member.accountId = "a-1";
        member.providerId = "mf-a-1";
        member.userId = "m-102";
        member.save();
        AppSettings.getInstance().refresh();

        SSOActivityWebView page = open(new JSONObject().put("identityProviderType", 4).put("identityProviderId", 14)
                .put("getTokenFromServer", true));
        ModuleScreens.waitUntil(() -> shadowOf(page.webView).getLastLoadedUrl() != null);
        // The loaded token contains provider 14 and member m-102, so both ids reached the server's
        // token request.
        assertEquals("https://studio.example.com/sso?token=pt-14-m-102-1", shadowOf(page.webView).getLastLoadedUrl());
    }
}
