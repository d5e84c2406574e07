/*
 * Sends ApiRequest licence calls to a local BackendServer and checks that they are refused. setUp
 * writes the server's URL as the private-auth URL in the app config preferences. A
 * ServerlessResult collects the callback, and await() blocks until it arrives. One test reads a
 * GrantResponse payload; the other reads an error code.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import requests.ServerlessResult;
import com.albelix.myfitapplib.App;
import com.albelix.utils.ActionType;
import com.albelix.utils.GrantResponse;

import android.content.Context;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The licence requests (as spatial.RequestHandler sends them) get refused by the back-end replacement. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // OkHttp then uses the JDK's TLS, as on a plain JVM
public class LicenceRequestTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // the club the app has chosen (the account id the serverless requests send)
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
        // commit() writes synchronously, so the URL is stored before any request reads it.
        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theLicenceCheckIsRefused() throws Exception {
        ServerlessResult result = new ServerlessResult();
        // Request type 4, given an auth type and two body parameters before it is sent.
        ApiRequest request = new ApiRequest(result, 4, false);
        request.authType = "MFA1004";
        request.putBodyParam("gate.open", "licence");
        request.putBodyParam("Android", "channel");
        request.execute();
        // This refusal still arrives as data: a GrantResponse with both flags false and action
        // NONE.
        GrantResponse grant = (GrantResponse) result.await().data;
        assertFalse(grant.granted);
        assertFalse(grant.success);
        assertEquals(ActionType.NONE, grant.actionType);
    }

    @Test
    public void aLicenceCodeIsRefused() throws Exception {
        ServerlessResult result = new ServerlessResult();
        // Request type 8 is answered through the error path with code 1011.
        new ApiRequest(result, 8).execute();
        assertEquals(1011, result.await().error.getCode());
    }
}
