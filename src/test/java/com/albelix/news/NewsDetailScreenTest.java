package com.albelix.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.module.NewsModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.splash.DeviceKeyStore;
import com.albelix.utils.DeepLinkIntents;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** A news article opens from its row in the list and from its link (by id), with or without its image. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w400dp-h4000dp")
public class NewsDetailScreenTest {
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();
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
        module.supportedLayoutOptions = new ArrayList<>(Arrays.asList(NewsLayoutOption.LIST_VIEW));
        return module;
    }

    /** The article screen the app's link to the article opens. */
    private static NewsDetailActivity openLink(String id) {
        ArrayList intents = DeepLinkIntents.buildDeepLinkIntents(App.instance, newsModule(), new DeepLinkInfo("myfitapp://newsarticle/" + id), null, false);
        return Robolectric.buildActivity(NewsDetailActivity.class, (Intent) intents.get(intents.size() - 1)).setup().get();
    }

    private static String title(NewsDetailActivity screen) {
        return ((TextView) screen.findViewById(R.id.newsDetailTitleText)).getText().toString();
    }

    @Test
    public void anArticleOpensFromItsRowAndFromItsLink() throws Exception {
        NewsListViewActivity list = Robolectric.buildActivity(NewsListViewActivity.class, ModuleScreens.openFromHome(newsModule())).setup().get();
        ModuleScreens.waitUntil(() -> list.adapter.getItemCount() == 2);
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1080, 4000);
        View row = list.recyclerView.getChildAt(0);
        String rowTitle = ((TextView) row.findViewById(R.id.newsDetailTitleText)).getText().toString();
        row.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        NewsDetailActivity fromRow = Robolectric.buildActivity(NewsDetailActivity.class, detail).setup().get();
        assertEquals(rowTitle, title(fromRow));

        NewsDetailActivity spin = openLink("11");
        ModuleScreens.waitUntil(() -> title(spin).length() > 0);
        assertEquals("New spin studio", title(spin));
        assertEquals(View.VISIBLE, spin.findViewById(R.id.newsDetailImage).getVisibility());

        NewsDetailActivity holiday = openLink("12");
        ModuleScreens.waitUntil(() -> title(holiday).length() > 0);
        assertEquals("Holiday hours", title(holiday));
        assertEquals(View.GONE, holiday.findViewById(R.id.newsDetailImage).getVisibility());
    }
}
