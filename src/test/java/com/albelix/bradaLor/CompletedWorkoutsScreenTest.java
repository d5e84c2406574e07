/*
 * Checks that resolving the shop's workouts deep link starts CompletedWorkoutsActivity. Once that
 * screen's adapter has loaded from the back-end server, which is started before and stopped after
 * each test, it must hold exactly one ShopItem titled Morning stretch, and that row must be laid
 * out on screen.
 */
package com.albelix.bradaLor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.bradalor.model.ShopItem;
import backend.BackendServer;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AppUtils;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Videos: the shop front's workouts link lists the videos the member has completed. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CompletedWorkoutsScreenTest {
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
    public void theWorkoutsLinkListsTheCompletedVideos() throws Exception {
        ArrayList<Intent> intents = AppUtils.resolveDeepLink("https://shop.example/workout", App.instance);
        assertEquals(CompletedWorkoutsActivity.class.getName(), intents.get(0).getComponent().getClassName());
        CompletedWorkoutsActivity screen = Robolectric.buildActivity(CompletedWorkoutsActivity.class, intents.get(0)).setup().get();
        // The adapter fills asynchronously, so the count is polled until it is positive before the
        // exact count of one is asserted; asserting at once could see zero.
        ModuleScreens.waitUntil(() -> screen.adapter.getItemCount() > 0);
        assertEquals(1, screen.adapter.getItemCount());
        assertEquals("Morning stretch", ((ShopItem) screen.adapter.items.get(0)).title);
        ModuleScreens.assertOnScreen(screen.recyclerView.getChildAt(0));
    }
}
