/*
 * Checks the feedback web view module: how it fills its URL template from the signed-in member,
 * and when it asks for sign-in instead. feedbackTile fetches a module's config from the back-end
 * server and builds a Module from its data object. Two tests choose a club and open that module
 * from the home screen, signing in either beforehand through ModuleScreens or on the login screen
 * the feedback screen starts. The other two build the module from JSON with bracketed
 * placeholders, save a member locally and check either the loaded URL or, when the membership
 * number is missing, the flash message.
 */
package com.albelix.customerClever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.account.UserAccount;
import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import com.albelix.legend.LegendLoginActivity;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.splash.DeviceKeyStore;
import com.albelix.utils.DeepLinkIntents;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

/** The Customer Clever module, opened as the home opens it, for a member signed in with its provider. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CustomerCleverWebViewTest {
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();

    /** The Feedback tile of City Centre's home, as the back-end serves its module (its Legend settings are stored). */
    private static Module feedbackTile(BackendServer server) throws Exception {
        // try-with-resources closes the stream; the body is read whole, decoded as UTF-8, and only
        // its data object is passed to Module.getModule.
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + "/proxy/module/config/1040").openStream()) {
            return Module.getModule(new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONObject("data"));
        }
    }

    @Test
    public void annaSignedInAtLegendSeesHerPageWithoutOpeningHerMembership() throws Exception {
        ModuleScreens.chooseClub();
        BackendServer server = BackendServer.start(0);
        try {
            Module feedback = feedbackTile(server);
            // The sign-in comes before the screen is built, and the test then expects a URL to
            // load with no login screen in between.
            ModuleScreens.signInAtLegend("anna@example.com", "secret1");

            CustomerCleverWebViewActivity screen = Robolectric.buildActivity(CustomerCleverWebViewActivity.class,
                    ModuleScreens.openFromHome(feedback)).setup().get();
            // The web view loads asynchronously, so the last loaded URL is polled until it is set
            // before the exact URL is compared.
            ModuleScreens.waitUntil(() -> shadowOf(screen.webView).getLastLoadedUrl() != null);

            assertEquals("https://feedback.example.com/?fn=Anna&ln=Berg&no=100234&at=s-1", shadowOf(screen.webView).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }

    /** The member signs in on the Legend screen the Feedback screen opens for her, which then loads her page. */
    public static void signInOnItsLegendScreen(CustomerCleverWebViewActivity screen, String email, String password) throws Exception {
        // The feedback screen starts the login screen for a result; Robolectric records that
        // request, and its intent is used to build LegendLoginActivity here.
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LegendLoginActivity.class.getName(), signIn.intent.getComponent().getClassName());

        LegendLoginActivity login = Robolectric.buildActivity(LegendLoginActivity.class, signIn.intent).setup().get();
        ((EditText) login.findViewById(R.id.userName)).setText(email);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText(password);
        Thread.sleep(1000); // as she types: the requests the app sends as its screens start have answered
        // Idling the main looper runs the work queued during the pause, so the login click is
        // handled after it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        login.findViewById(R.id.btnLogin).performClick();
        ModuleScreens.waitUntil(login::isFinishing);
        // The login screen's result code and intent are delivered to the feedback screen by hand,
        // because Robolectric does not pass results between activities on its own; the URL is
        // awaited only after that.
        shadowOf(screen).receiveResult(signIn.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        ModuleScreens.waitUntil(() -> shadowOf(screen.webView).getLastLoadedUrl() != null);
    }

    @Test
    public void caraSignsInAtLegendOnTheScreenItOpensAndSeesHerPage() throws Exception {
        ModuleScreens.chooseClub();
        BackendServer server = BackendServer.start(0);
        // The same two keys, auth URL and API URL, are written to both preference stores, so
        // whichever store is read points at this server.
        for (android.content.SharedPreferences prefs : new android.content.SharedPreferences[] {
                App.instance.getSharedPreferences("com.myfitapp.config", android.content.Context.MODE_PRIVATE),
                AppSettings.getInstance().getPreferences()}) { // the app's back-end, as its config gives it
            prefs.edit().putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl())
                    .putString("SHARED_PREFERENCE_SL_API_URL", server.baseUrl()).commit();
        }
        try {
            CustomerCleverWebViewActivity screen = Robolectric.buildActivity(CustomerCleverWebViewActivity.class,
                    ModuleScreens.openFromHome(feedbackTile(server))).setup().get();
            signInOnItsLegendScreen(screen, "cara@example.com", "secret3");

            assertEquals("https://feedback.example.com/?fn=Cara&ln=Lind&no=100236&at=s-2", shadowOf(screen.webView).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theFeedbackPageOpensWithTheMembersDetails() throws Exception {
        // No server is used here: the current club is set directly on AppSettings and the member
        // is saved locally, so the URL comes only from these fields.
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        UserAccount member = new UserAccount();
        member.providerId = "9";
        member.providerType = "bl";
        member.firstName = "Anna";
        member.lastName = "Berg";
        member.nickname = "M100";
        member.notes = "Riverside";
        member.save();

        // identityProviderId 9 equals the member's providerId string. Each bracketed placeholder
        // in the template stands for a member field to be filled in.
        Module module = Module.getModule(new JSONObject().put("id", 51).put("type", Module.ModuleType.CUSTOMER_CLEVER.getValue())
                .put("name", "Feedback").put("identityProviderId", 9)
                .put("customerCleverUrl", "https://feedback.example.com/?fn=[firstname]&ln=[lastname]&no=[membership_number]&at=[location]"));
        Intent intent = DeepLinkIntents.buildModuleIntent(App.instance, module);
        CustomerCleverWebViewActivity screen = Robolectric.buildActivity(CustomerCleverWebViewActivity.class, intent).setup().get();

        assertEquals("Feedback", screen.getTitle().toString());
        // Traced from the expected URL: first and last name fill their placeholders,
        // [membership_number] takes the nickname field, M100, and [location] takes the notes
        // field, Riverside.
        assertEquals("https://feedback.example.com/?fn=Anna&ln=Berg&no=M100&at=Riverside",
                shadowOf(screen.webView).getLastLoadedUrl());
    }

    @Test
    public void aBlMemberWithoutAMemberNumberIsAskedToSignIn() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        UserAccount member = new UserAccount();
        member.providerId = "9";
        member.providerType = "bl";
        member.firstName = "Ben";
        member.lastName = "Holm";
        member.notes = "City Centre";
        member.save();

        // This template needs [membership_number], but this member has no nickname set, so the
        // screen must show the sign-in message instead.
        Module module = Module.getModule(new JSONObject().put("id", 52).put("type", Module.ModuleType.CUSTOMER_CLEVER.getValue())
                .put("name", "Feedback").put("identityProviderId", 9)
                .put("customerCleverUrl", "https://feedback.example.com/?fn=[firstname]&no=[membership_number]"));
        CustomerCleverWebViewActivity screen = Robolectric.buildActivity(CustomerCleverWebViewActivity.class,
                DeepLinkIntents.buildModuleIntent(App.instance, module)).setup().get();

        assertEquals(View.VISIBLE, screen.flashMessage.getVisibility());
        assertEquals("Please sign in again", screen.flashMessage.titleView.getText().toString());
        assertEquals("Your session has ended. Please sign in again to continue.", screen.flashMessage.subTitleView.getText().toString());
        // A null last loaded URL confirms that the web view loaded nothing at all.
        assertNull(shadowOf(screen.webView).getLastLoadedUrl());
    }
}
