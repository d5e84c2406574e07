package requests;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.account.UserAccount;
import app.api.ApiRequest;
import app.api.base.ServerlessRequest;
import app.bradalor.model.ShopItem;
import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import com.albelix.myfitapplib.App;

import java.util.ArrayList;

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
        ServerlessResult added = new ServerlessResult();
        // as the play list screen adds one
        ServerlessRequest favourite = new ApiRequest(added, 11, false);
        favourite.httpMethod = "POST";
        favourite.addBodyParam("v-2", "videoId");
        favourite.execute();
        assertEquals(true, added.await().data);

        ServerlessResult listed = new ServerlessResult();
        new ListRequest(listed, 2).execute();
        ArrayList<?> items = (ArrayList<?>) listed.await().data;
        assertEquals(1, items.size());
        assertEquals("Core blast", ((ShopItem) items.get(0)).title);
    }
}
