package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import com.albelix.myfitapplib.App;
import com.albelix.utils.ActionType;
import com.albelix.utils.GrantResponse;

import android.content.Context;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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

    static final class Result implements ServerlessCallback {
        final CountDownLatch done = new CountDownLatch(1);
        Object data;
        ApiError error;

        @Override
        public void onSuccess(ServerlessRequest request, Object data) {
            this.data = data;
            done.countDown();
        }

        @Override
        public void onError(ServerlessRequest request, ApiError error) {
            this.error = error;
            done.countDown();
        }

        Result await() throws InterruptedException {
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        // the club the app has chosen (the account id the serverless requests send)
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl()).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theLicenceCheckIsRefused() throws Exception {
        Result result = new Result();
        ApiRequest request = new ApiRequest(result, 4, false);
        request.authType = "MFA1004";
        request.putBodyParam("gate.open", "licence");
        request.putBodyParam("Android", "channel");
        request.execute();
        GrantResponse grant = (GrantResponse) result.await().data;
        assertFalse(grant.granted);
        assertFalse(grant.success);
        assertEquals(ActionType.NONE, grant.actionType);
    }

    @Test
    public void aLicenceCodeIsRefused() throws Exception {
        Result result = new Result();
        new ApiRequest(result, 8).execute();
        assertEquals(1011, result.await().error.getCode());
    }
}
