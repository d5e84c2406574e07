/*
 * Checks what ESWebViewActivity does when it opens an ESWEB module built in setUp. When an ES
 * account for provider "12" is saved, it loads webViewUrl with that account's token in place of
 * [TOKEN]. Without one, it loads nothing and starts ESLoginActivity for a result. The second test
 * also taps login on that sign-in with only a username and expects a field error. No BackendServer
 * runs in these tests.
 */
package com.albelix.esWeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import app.account.UserAccount;
import app.club.AppSettings;
import app.club.Club;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.DeepLinkIntents;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The ES web module as the home opens it: the member's page with their token, or the ES sign-in first. */
@RunWith(RobolectricTestRunner.class)
public class ESWebViewTest {
    /**
     * Rebuilt in setUp before each test and used to build every ESWebViewActivity.
     */
    private Intent moduleIntent;

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        // Unlike ESLoginTest, the module has no authUrl. identityProviderId 12 matches the
        // providerId of the account saved in the first test.
        Module module = Module.getModule(new JSONObject().put("id", 61).put("type", Module.ModuleType.ESWEB.getValue())
                .put("name", "My studio").put("identityProviderId", 12)
                .put("webViewUrl", "https://studio.example.com/member?t=[TOKEN]"));
        moduleIntent = DeepLinkIntents.buildModuleIntent(App.instance, module);
    }

    @Test
    public void aSignedInMembersPageOpensWithTheirToken() {
        UserAccount customer = new UserAccount();
        customer.providerId = "12";
        customer.providerType = "ES";
        customer.userId = "m-101";
        customer.email = "ben@example.com";
        customer.token = "Y29uU3Ry";
        // Saved before the page is built, so the account exists when the page opens.
        customer.save();

        ESWebViewActivity page = Robolectric.buildActivity(ESWebViewActivity.class, moduleIntent).setup().get();

        // [TOKEN] is replaced by the saved token as it is: ...member?t=[TOKEN] becomes
        // ...member?t=Y29uU3Ry.
        assertEquals("https://studio.example.com/member?t=Y29uU3Ry", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void withoutASignedInMemberTheSignInOpensAndAnEmptyPasswordIsRefused() {
        ESWebViewActivity page = Robolectric.buildActivity(ESWebViewActivity.class, moduleIntent).setup().get();

        ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(ESLoginActivity.class.getName(), next.intent.getComponent().getClassName());
        // The test expects request code 112. The next line checks that the web view loaded no URL
        // at all.
        assertEquals(112, next.requestCode);
        assertNull(shadowOf(page.webView).getLastLoadedUrl());

        ESLoginActivity login = Robolectric.buildActivity(ESLoginActivity.class, next.intent).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText("ben@example.com");
        // The password field is left empty before the tap.
        login.findViewById(R.id.login).performClick();

        EditText password = login.findViewById(R.id.password);
        // The error on the password field must equal the app string with this resource id.
        assertEquals(login.getString(2131952224), String.valueOf(password.getError()));
        assertNull(login.username); // nothing was sent
    }
}
