/*
 * Checks the news screen end to end. A club is chosen and the stub back-end started, and the rule
 * keeps the anonymous token as a device would. The test builds a news module in memory, asks the
 * home screen for the intent its tile starts, launches that activity, and waits until the adapter
 * holds the back-end's two articles. Only then does it read the row titles.
 */
package com.albelix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.module.NewsModule;
import com.albelix.myfitapplib.R;
import com.albelix.splash.DeviceKeyStore;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** News: the home's news tile opens the list, which shows the module's articles from the back-end. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NewsListScreenTest {
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore(); // the anonymous token is kept, as on a device
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        ModuleScreens.chooseClub();
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * An in-memory module with list as the default layout and both list and grid supported, as the
     * tile would pass it.
     */
    private static NewsModule newsModule() {
        NewsModule module = new NewsModule();
        module.setId(500L);
        module.setName("Club news");
        module.setType(Module.ModuleType.NEWS_LIST);
        module.defaultLayout = NewsLayoutOption.LIST_VIEW;
        module.supportedLayoutOptions = new ArrayList<>(Arrays.asList(NewsLayoutOption.LIST_VIEW, NewsLayoutOption.GRID_VIEW));
        return module;
    }

    @Test
    public void theNewsTileShowsTheModulesArticles() throws Exception {
        Intent intent = ModuleScreens.openFromHome(newsModule());
        assertEquals(NewsListViewActivity.class.getName(), intent.getComponent().getClassName());
        NewsListViewActivity screen = Robolectric.buildActivity(NewsListViewActivity.class, intent).setup().get();
        // The articles arrive asynchronously, so the test polls for exactly two items before it
        // looks at the screen.
        ModuleScreens.waitUntil(() -> screen.adapter.getItemCount() == 2);
        // The empty-state message must stay hidden once articles are shown.
        assertFalse(screen.flashMessage.getVisibility() == View.VISIBLE);

        // Checks that the second row is on screen, so both rows are laid out before their titles
        // are read.
        ModuleScreens.assertOnScreen(screen.recyclerView.getChildAt(1));
        ArrayList<String> titles = new ArrayList<>();
        // Reads the title of each laid-out row. The order is not asserted, only that both titles
        // appear, and the list is printed if the check fails.
        for (int i = 0; i < screen.recyclerView.getChildCount(); i++) {
            titles.add(((TextView) screen.recyclerView.getChildAt(i).findViewById(R.id.newsDetailTitleText)).getText().toString());
        }
        assertTrue(titles.toString(), titles.contains("New spin studio") && titles.contains("Holiday hours"));
    }
}
