package com.albelix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.callbacks.MultiCallback;
import app.splash.ApiRequest;
import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.module.NewsModule;
import com.albelix.myfitapplib.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** News: the home's news tile opens the list, which shows the module's articles from the back-end. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NewsListScreenTest {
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

        // Its first load needs the anonymous sign-in, which has no key store here: the error shows.
        ModuleScreens.waitUntil(() -> screen.flashMessage.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.flashMessage.buttonContainer.getVisibility());

        // The list request the screen sends, answered by the back-end through the screen's callback.
        ApiRequest request = new ApiRequest(new MultiCallback(21, screen), 10, '\0');
        request.url = server.baseUrl() + "/proxy/news/list/500";
        request.requiresAuth = false;
        request.execute();
        ModuleScreens.waitUntil(() -> screen.adapter.getItemCount() == 2);
        assertFalse(screen.flashMessage.getVisibility() == View.VISIBLE);

        screen.recyclerView.measure(0, 0);
        screen.recyclerView.layout(0, 0, 1080, 1920);
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < screen.recyclerView.getChildCount(); i++) {
            titles.add(((TextView) screen.recyclerView.getChildAt(i).findViewById(R.id.newsDetailTitleText)).getText().toString());
        }
        assertTrue(titles.toString(), titles.contains("New spin studio") && titles.contains("Holiday hours"));
    }
}
