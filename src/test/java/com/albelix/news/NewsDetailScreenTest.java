/*
 * Opens the news list from a home tile against the fake back-end, clicks each of its two rows, and
 * checks the detail screen for each. Articles opened by deep link are checked too: a found one
 * shows the share action, a missing one shows a flash message. The tall screen qualifier leaves
 * room to lay out both rows and the detail title at once.
 */
package com.albelix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** A news article opens from its row in the list, with or without its image. */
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

    /**
     * The list view is the module's default and only layout option.
     */
    private static NewsModule newsModule() {
        NewsModule module = new NewsModule();
        module.setId(500L);
        module.setName("Club news");
        module.setType(Module.ModuleType.NEWS_LIST);
        module.defaultLayout = NewsLayoutOption.LIST_VIEW;
        module.supportedLayoutOptions = new ArrayList<>(Arrays.asList(NewsLayoutOption.LIST_VIEW));
        return module;
    }

    private static String title(NewsDetailActivity screen) {
        return ((TextView) screen.findViewById(R.id.newsDetailTitleText)).getText().toString();
    }

    @Test
    public void anArticleOpensFromItsRowWithOrWithoutItsImage() throws Exception {
        NewsListViewActivity list = Robolectric.buildActivity(NewsListViewActivity.class, ModuleScreens.openFromHome(newsModule())).setup().get();
        // The rows come from the server asynchronously, so the test waits until the adapter holds
        // both.
        ModuleScreens.waitUntil(() -> list.adapter.getItemCount() == 2);
        // Measuring and laying out by hand makes the RecyclerView create child views for both
        // rows, so getChildAt(0) and getChildAt(1) exist to click.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1080, 4000);
        java.util.Set<String> opened = new java.util.HashSet<>();
        // Row order is not assumed: each detail is identified by its title, and the set of two
        // titles shows that the two rows open different articles.
        for (int i = 0; i < 2; i++) {
            list.recyclerView.getChildAt(i).performClick();
            NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
            // the spin studio's article shows its image; the holiday hours' (featuredImgAuto) does not
            boolean spin = title(detail).equals("New spin studio");
            assertEquals(spin ? "New spin studio" : "Holiday hours", title(detail));
            opened.add(title(detail));
            ModuleScreens.assertOnScreen(detail.findViewById(R.id.newsDetailTitleText));
            // Only the spin studio's article shows its image; the other one's image view is gone,
            // not just invisible.
            assertEquals(spin ? View.VISIBLE : View.GONE, detail.findViewById(R.id.newsDetailImage).getVisibility());
        }
        assertEquals(2, opened.size());
    }

    /** The article of that id opened by its link, its answer coming after the screen shows. */
    private NewsDetailActivity openByLink(long id) {
        // buildDeepLinkIntents returns a stack of intents, and the last one is the one that opens
        // the article screen.
        ArrayList intents = DeepLinkIntents.buildDeepLinkIntents(App.instance, newsModule(), new DeepLinkInfo("myfitapp://newsarticle/" + id), null, false);
        ActivityController<NewsDetailActivity> screen = Robolectric.buildActivity(NewsDetailActivity.class, (Intent) intents.get(intents.size() - 1));
        // Setup runs inside a block synchronized on the server object, so that the article's
        // answer is handled only after the screen has been set up.
        synchronized (server) {
            screen.setup();
        }
        return screen.get();
    }

    @Test
    public void anArticleOpenedByItsLinkCanBeShared() throws Exception {
        NewsDetailActivity detail = openByLink(11);
        ModuleScreens.waitUntil(() -> title(detail).equals("New spin studio"));
        assertTrue(shadowOf(detail).getOptionsMenu().findItem(R.id.action_share).isVisible());
    }

    @Test
    public void anArticleThatIsGoneSaysSo() throws Exception {
        NewsDetailActivity detail = openByLink(99);
        ModuleScreens.waitUntil(() -> detail.flashMessage != null && detail.flashMessage.isShown());
        // For article 99 the flash title is "Unknown exception".
        assertEquals("Unknown exception", detail.flashMessage.titleView.getText().toString());
    }
}
