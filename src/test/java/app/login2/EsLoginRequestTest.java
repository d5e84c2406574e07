package app.login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.account.UserAccount;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The ES sign-in (the module's authUrl with [UID] and [PWD]) against the back-end replacement. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // OkHttp then uses the JDK's TLS, as on a plain JVM
public class EsLoginRequestTest {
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

    /** As ESLoginActivity sends it. */
    private Result login(String email, String password) throws InterruptedException {
        Result result = new Result();
        LoginRequest request = new LoginRequest(result);
        request.requiresAuth = false; // the app back-end's anonymous sign-in is not part of this path
        request.urlTemplate = server.baseUrl() + "/es/login?uid=[UID]&pwd=[PWD]";
        request.userId = email;
        request.password = password;
        request.accountId = "es-1";
        request.execute();
        return result.await();
    }

    @Test
    public void aMemberSignsInAndGetsTheirId() throws Exception {
        UserAccount account = (UserAccount) login("ben@example.com", "secret2").data;
        assertEquals("m-101", account.userId);
        assertEquals("ES", account.providerType);
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        // the refusal names no member: the sign-in's own failure, not the app token's 401 (1007)
        ApiError error = login("ben@example.com", "wrong").error;
        assertEquals("Login failed", error.getError());
        assertEquals("The login failed. Please try again.", error.getDescription());
    }
}
