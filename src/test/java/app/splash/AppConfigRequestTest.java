package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import com.albelix.myfitapplib.App;
import com.albelix.splash.DeviceKeyStore;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The app config (/proxy/mob/appConfig/ under Preferences.getBaseUrl, over TLS) from the back-end replacement. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // OkHttp then uses the JDK's TLS, as on a plain JVM
public class AppConfigRequestTest {
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore(); // the anonymous token is kept, as on a device
    private BackendServer server;

    static final class Result implements Callback {
        final CountDownLatch done = new CountDownLatch(1);
        Object data;
        ApiError error;

        @Override
        public void onSuccess(BaseRequest request, Object data) {
            this.data = data;
            done.countDown();
        }

        @Override
        public void onFailure2(BaseRequest request, ApiError error) {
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
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theAppConfigPointsTheServerlessApiAtTheServer() throws Exception {
        Result result = new Result();
        new ApiRequest(result, 18, (byte) 0).execute(); // as the splash screen sends it
        assertTrue(result.await().data instanceof AppSettings);
        assertEquals(server.baseUrl(), App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE)
                .getString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", null));
    }
}
