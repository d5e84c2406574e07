package requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.account.UserAccount;
import app.api.ApiRequest;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.bradalor.model.ShopItem;
import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import com.albelix.myfitapplib.App;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The video back-end (serverless API): a favourite added shows in the favourite videos. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // OkHttp then uses the JDK's TLS, as on a plain JVM
public class VideoRequestTest {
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
        UserAccount account = new UserAccount();
        account.accountId = "a-1";
        account.providerId = "mf-a-1";
        account.userId = "m-100";
        account.save();
        AppSettings.getInstance().refresh();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFavouriteShowsInTheFavouriteVideos() throws Exception {
        Result added = new Result();
        // as the play list screen adds one
        ServerlessRequest favourite = new ApiRequest(added, 11, false);
        favourite.httpMethod = "POST";
        favourite.addBodyParam("v-2", "videoId");
        favourite.execute();
        assertEquals(true, added.await().data);

        Result listed = new Result();
        new ListRequest(listed, 2).execute();
        ArrayList<?> items = (ArrayList<?>) listed.await().data;
        assertEquals(1, items.size());
        assertEquals("Core blast", ((ShopItem) items.get(0)).title);
    }
}
