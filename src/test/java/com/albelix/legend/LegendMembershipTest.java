/*
 * Robolectric tests that open the membership module screen through the same deep-link intent the
 * home uses, against a local back-end. setUp makes a club current, starts the server and points
 * the module's API and token URLs at it. Each test then builds the screen and reads its views.
 * With a prior sign-in, the card's four fields come from the server's answer; without one, the
 * screen shows an access-required message.
 */
package com.albelix.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.DeepLinkIntents;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The Legend membership module as the home opens it: the signed-in member's card, fetched from the back-end. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LegendMembershipTest {
    private BackendServer server;
    private Intent moduleIntent;

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
        String api = server.baseUrl() + "/legend";
        // The module is built from JSON shaped like the app config. Its API URL and token URL both
        // sit under the server's "/legend" path, so every request the screen makes reaches this
        // test server.
        Module module = Module.getModule(new JSONObject().put("id", 43).put("type", Module.ModuleType.LEGEND_MEMBERSHIP.getValue())
                .put("name", "My membership").put("identityProviderId", 7)
                .put("apiUrl", api).put("oAuthAccessTokenUrl", api + "/token"));
        // The intent is built the way the home builds it, so the screen picks its module from the
        // extras as it would in the app.
        moduleIntent = DeepLinkIntents.buildModuleIntent(App.instance, module);
    }

    @After
    public void tearDown() {
        // The server is stopped after each test, and setUp starts a new one, so no test sees
        // another test's server.
        server.stop();
    }

    /**
     * The loop polls at most 50 times, 100 ms apart, about 5 seconds in all. It stops as soon as
     * the screen clears requestInProgress. Each round idles the main looper so that posted
     * callbacks run and can clear the flag.
     */
    private static void settle(LegendMembershipActivity screen) throws InterruptedException {
        for (int i = 0; i < 50 && screen.requestInProgress; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theSignedInMemberSeesTheirCard() throws Exception {
        // The sign-in happens before the screen is built, so it is already in place when the
        // screen starts its request.
        ModuleScreens.signInAtLegend("anna@example.com", "secret1");

        LegendMembershipActivity screen = Robolectric.buildActivity(LegendMembershipActivity.class, moduleIntent).setup().get();
        settle(screen);

        assertEquals("Anna Berg", ((TextView) screen.findViewById(R.id.member_name)).getText().toString());
        assertEquals("All clubs, monthly", ((TextView) screen.findViewById(R.id.membership_name)).getText().toString());
        assertEquals("No: 100234", ((TextView) screen.findViewById(R.id.member_no)).getText().toString());
        // The barcode text is asserted separately from the member number line: the card shows the
        // number with a "No: " prefix, while the barcode text carries its own value.
        assertEquals("LG100234", ((TextView) screen.findViewById(R.id.barcode_text)).getText().toString());
    }

    @Test
    public void withoutASignInTheScreenAsksForOne() throws Exception {
        LegendMembershipActivity screen = Robolectric.buildActivity(LegendMembershipActivity.class, moduleIntent).setup().get();

        // These asserts run straight after setup with no settle, because the access-required
        // message is already set once setup returns.
        assertEquals(View.VISIBLE, screen.flashMessage.getVisibility());
        assertEquals(screen.getString(R.string.title_access_required), screen.flashMessage.titleView.getText().toString());
    }
}
