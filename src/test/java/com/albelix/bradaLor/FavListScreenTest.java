/*
 * Drives the favourites screen through its deep link against a back-end server started before and
 * stopped after each test. open resolves the link, builds FavListActivity and polls until loading
 * and refreshing have both ended, so each assertion sees settled data. addFavourite posts a video
 * id through an ApiRequest and waits for its callback. That lets one test compare the list before
 * and after adding, and another scroll to the end to watch paging stop at an empty page.
 */
package com.albelix.bradaLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRequest;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.bradalor.model.ShopItem;
import backend.BackendServer;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AppUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Videos: a member's favourite shows in the favourites list that the shop front's link opens. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FavListScreenTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ModuleScreens.startWithMember();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static FavListActivity open() throws Exception {
        ArrayList<Intent> intents = AppUtils.resolveDeepLink("https://shop.example/favourites", App.instance);
        assertEquals(FavListActivity.class.getName(), intents.get(0).getComponent().getClassName());
        FavListActivity screen = Robolectric.buildActivity(FavListActivity.class, intents.get(0)).setup().get();
        // Both loading and the refresh spinner must be off, and the null check lets the poll run
        // before swipeRefresh is assigned without throwing.
        ModuleScreens.waitUntil(() -> !screen.loading && screen.swipeRefresh != null && !screen.swipeRefresh.isRefreshing());
        return screen;
    }

    @Test
    public void aFavouriteShowsInTheFavourites() throws Exception {
        FavListActivity empty = open();
        // With no favourite added the list is empty and the flash message shows; after one is
        // added the same message must be hidden.
        assertEquals(0, empty.adapter.getItemCount());
        assertEquals(View.VISIBLE, empty.flashMessage.getVisibility());

        addFavourite("v-2");

        // A new activity is opened rather than reusing the first, so its load happens after the
        // favourite was added.
        FavListActivity screen = open();
        assertEquals(1, screen.adapter.getItemCount());
        assertEquals("Core blast", ((ShopItem) screen.adapter.items.get(0)).title);
        ModuleScreens.assertOnScreen(screen.recyclerView.getChildAt(0));
        assertTrue(screen.flashMessage.getVisibility() != View.VISIBLE);
    }

    @Test
    public void scrollingToTheEndAsksForTheNextPageUntilOneIsEmpty() throws Exception {
        addFavourite("v-1");
        FavListActivity screen = open();
        RecyclerView list = screen.recyclerView;
        // Measuring and laying out at a fixed 1080 by 1920 pixel size gives the RecyclerView real
        // child rows, so scrollBy has a laid-out list to scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // The last row is showing: the list asks for page 2, which is empty, so the list ends there.
        list.scrollBy(0, 10);
        ModuleScreens.waitUntil(() -> !screen.loading);
        assertTrue(screen.finished);
        assertEquals(1, screen.adapter.getItemCount());
        assertEquals("Morning stretch", ((ShopItem) screen.adapter.items.get(0)).title);
    }

    /** The play list screen's favourite button sends this request. */
    private static void addFavourite(String videoId) throws Exception {
        AtomicReference<Object> added = new AtomicReference<>();
        // Either callback stores a non-null value, so the wait at the end stops on failure as well
        // as success; an ApiError then fails the comparison with true.
        ServerlessRequest favourite = new ApiRequest(new ServerlessCallback() {
            @Override
            public void onSuccess(ServerlessRequest request, Object data) {
                added.set(data);
            }

            @Override
            public void onError(ServerlessRequest request, ApiError error) {
                added.set(error);
            }
        }, 11, false);
        favourite.httpMethod = "POST";
        favourite.addBodyParam(videoId, "videoId");
        favourite.execute();
        ModuleScreens.waitUntil(() -> added.get() != null);
        // Success means the callback's data equals Boolean true; any other payload or an error
        // fails here.
        assertEquals(true, added.get());
    }
}
