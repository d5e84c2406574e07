/*
 * Runs AccountRequest against a local BackendServer to check that a sign-in token is validated and
 * that its member becomes the stored app user. setUp empties the default Realm, starts the server
 * and writes its URL into both preference stores, so each test starts with no stored accounts and
 * its requests reach the local server; tearDown stops the server. Each test builds a token, waits
 * on a latch-backed callback, then checks the answer and UserAccount.findMfUser(). The deletion
 * test depends on order: it signs in first, deletes the account, then validates the same token
 * again.
 */
package app.account.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import app.account.UserAccount;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;

import com.albelix.myfitapplib.App;

import io.realm.Realm;

import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The app's sign-in check (AccountRequest type 3, user/validate/login): who is signed in is kept. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // OkHttp then uses the JDK's TLS, as on a plain JVM
public class AccountRequestTest {
    private BackendServer server;

    /**
     * Receives whichever callback fires. Both callbacks count the single-count latch down, so a
     * waiter wakes on success or error alike, and the field of the branch not taken stays null.
     */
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
    }

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        Realm realm = Realm.getDefaultInstance(); // the accounts of earlier tests go
        realm.beginTransaction();
        realm.deleteAll();
        realm.k();
        server = BackendServer.start(0);
        // the serverless API's URLs, as the app config stores them
        // (both stores: the settings object the app keeps reads its own, kept from earlier tests)
        for (SharedPreferences prefs : new SharedPreferences[] {
                App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE),
                AppSettings.getInstance().getPreferences()}) {
            // commit() writes synchronously, unlike apply(), so the URLs are in place before the
            // first request reads them.
            prefs.edit()
                    .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl())
                    .putString("SHARED_PREFERENCE_SL_API_URL", server.baseUrl())
                    .putString("SHARED_PREFERENCE_SL_PUBLIC_AUTH_URL", server.baseUrl() + "/oauth/token").commit();
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds an unsigned three-part token: a base64url header, then a base64url payload holding
     * sub = memberId and exp in epoch seconds, then an empty signature after the last dot. Padding
     * is dropped, as the URL-safe form expects.
     */
    private static String token(String memberId, long exp) throws Exception {
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        return enc.encodeToString("{\"alg\":\"none\"}".getBytes()) + "."
                + enc.encodeToString(new JSONObject().put("sub", memberId).put("exp", exp).toString().getBytes()) + ".";
    }

    /**
     * Sends the type-3 validation and blocks for at most ten seconds; the assert fails the test if
     * neither callback arrived.
     */
    private static Result validate(String token) throws InterruptedException {
        Result result = new Result();
        new AccountRequest(token, result).execute();
        assertTrue("no answer", result.done.await(10, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void aValidSignInMakesTheMemberTheAppsUser() throws Exception {
        // currentTimeMillis()/1000 gives epoch seconds, so adding 3600 puts the expiry one hour
        // ahead.
        Result result = validate(token("m-100", System.currentTimeMillis() / 1000 + 3600));

        assertEquals("m-100", ((UserAccount) result.data).getUserId());
        UserAccount user = UserAccount.findMfUser();
        assertEquals("m-100", user.getUserId());
        // The expected local id is "mf-" followed by the club account id "a-1" that setUp sets.
        assertEquals("mf-a-1", user.getLocalId());
    }

    @Test
    public void anExpiredSignInIsRefusedAndNobodyIsSignedIn() throws Exception {
        // Subtracting 10 puts exp ten seconds in the past, so the token has already expired when
        // it is sent.
        Result result = validate(token("m-100", System.currentTimeMillis() / 1000 - 10));

        // A refusal comes through onError, so only error is read, and no user may be stored.
        assertEquals(1007, result.error.getCode());
        assertNull(UserAccount.findMfUser());
    }

    @Test
    public void aDeletedAccountNoLongerSignsIn() throws Exception {
        String token = token("m-100", System.currentTimeMillis() / 1000 + 3600);
        validate(token);

        // as the account screen sends it once the member has confirmed the deletion
        Result deleted = new Result();
        // The two-string constructor takes the member id and the local id that the first sign-in
        // stored; the test expects no error.
        new AccountRequest("m-100", "mf-a-1", deleted).execute();
        assertTrue("no answer", deleted.done.await(10, TimeUnit.SECONDS));
        assertNull(deleted.error);

        // The same token, still one hour from expiry, now gets code 1007, the same code an expired
        // token gets.
        assertEquals(1007, validate(token).error.getCode());
    }
}
