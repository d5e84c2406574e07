package requests;

import static org.junit.Assert.assertEquals;

import app.api.ApiRequest;
import app.api.base.ServerlessRequest;
import app.bradalor.model.ShopItem;
import backend.BackendServer;

import com.albelix.module.ModuleScreens;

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
        server = ModuleScreens.startWithMember();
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
