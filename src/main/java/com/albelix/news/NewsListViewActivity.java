/*
 * Lists a news module's articles in a recycler view that can switch between the layouts the module
 * supports. The starting layout is the one saved for this module if the module still supports it,
 * otherwise the module default. The toolbar button moves to the next supported layout, saves it
 * and fades the list out. applyLayout sets the column count and the adapter view type, then
 * updates the button to show the layout that would come next. News loads once, possibly from
 * cache, after onCreate returns, and again without the cache on each pull to refresh.
 */
package com.albelix.news;

import app.callbacks.MultiCallback;
import app.club.AppSettings;
import app.splash.ApiRequest;
import app.ui.SwitchAnimatorListener;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.module.NewsModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.views.GridRecyclerView;

import io.realm.j_2;

import java.util.ArrayList;

public class NewsListViewActivity extends BaseActivity {
    public FlashMessage flashMessage;
    public NewsListAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public GridRecyclerView recyclerView;
    public Menu menu;
    public NewsLayoutOption layoutOption;

    /**
     * Cycles through the module's supported options, wrapping at the end. Example: with LIST_VIEW,
     * GRID_VIEW and CARD_VIEW supported and CARD_VIEW current, index 2 is the last, so LIST_VIEW
     * comes next. An option missing from the list gives index -1, then 0, so the first option
     * comes next.
     */
    public final NewsLayoutOption nextLayoutOption() {
        NewsModule newsModule = ((NewsModule) this.getModule());
        int index = newsModule.supportedLayoutOptions.indexOf(this.layoutOption);
        if (index == newsModule.supportedLayoutOptions.size() - 1) {
            index = 0;
        } else {
            index ++;
        }
        return newsModule.supportedLayoutOptions.get(index);
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the menu. Item 0 is taken as the layout
     * button. Its icon shows the option a press would switch to, and the button is hidden when
     * there is one option or none.
     */
    public final void updateLayoutIcon() {
        if (this.menu == null) {
            return;
        }
        if (((NewsModule)this.getModule()).supportedLayoutOptions.size() > 0) {
            NewsLayoutOption nextOption = this.nextLayoutOption();
            this.menu.getItem(0).setIcon(nextOption.icon);
        }
        this.tintMenuIcons(this.menu);

        if (((NewsModule)this.getModule()).supportedLayoutOptions.size() <= 1) {
            this.menu.getItem(0).setVisible(false);
        } else {
            this.menu.getItem(0).setVisible(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        navigator = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);

        this.getIntent().getIntExtra("clubId", 0);

        setContentView(R.layout.news_listview);
        AppUtils.setupToolbar(this, true);
        getSupportActionBar().setTitle(this.getModule().getName());

        setupBaseLayout();

        recyclerView = findViewById(R.id.newsListRecyclerView);

        NewsModule module = (NewsModule) this.getModule();
        AppSettings appSettings = AppSettings.getInstance();
        NewsLayoutOption nextLayout = null;
        String layout = appSettings.getModuleLayout(module.getId());
        // The saved text comes from an option's name, which equals its constant, so toString
        // matches it; a saved layout that the module no longer lists is ignored.
        if (layout != null) {
            for (NewsLayoutOption layoutChoice : module.supportedLayoutOptions) {
                if (layoutChoice.toString().equals(layout)) {
                    nextLayout = layoutChoice;
                    break;
                }
            }
        }
        // No saved layout or no matching option: use the module default
        if (nextLayout == null) {
            nextLayout = module.defaultLayout;
        }
        this.layoutOption = nextLayout;

        adapter = new NewsListAdapter();
        new ArrayList<>();
        // The adapter starts with view type 0 and no list; applyLayout later sets the view type
        // from the chosen option's id.
        adapter.viewType = 0;
        adapter.activity = this;
        adapter.newsList = null;
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        swipeRefresh = findViewById(R.id.newsListSwipeRefresh);
        this.setupSwipeRefresh(swipeRefresh);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A manual refresh skips the cache.
                loadNews(NewsListViewActivity.this, false);
            }
        });

        flashMessage = findViewById(R.id.flash_message);

        // The first load is posted to the refresh view's queue, so it runs after onCreate returns,
        // and it may use cached data.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                loadNews(NewsListViewActivity.this, true);
            }
        });

        this.postDelayedAction();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.module_layout_menu, menu);
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return super.onOptionsItemSelected(item);
            case R.id.action_change_layout:
                this.layoutOption = this.nextLayoutOption();

                AppSettings appSettings = AppSettings.getInstance();
                // The choice is saved per module id under the option's name and read back in
                // onCreate on the next visit.
                appSettings.saveModuleLayout(this.getModule().getId(), this.layoutOption.name);

                // Fade listview out
                this.recyclerView.animate().alpha(0.0f)
                        .setDuration(100)
                        .setListener(new SwitchAnimatorListener(12, this));

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public static void loadNews(final NewsListViewActivity activity, boolean useCache) {
        MultiCallback callback = new MultiCallback(21, activity);
        long moduleId = activity.getModule().getId();
        ApiRequest request = new ApiRequest(callback, 10, '\0');
        // The list URL is the result of j_2.n on the base URL and the list path, with the module
        // id appended.
        request.url = j_2.n(Preferences.getBaseUrl(App.instance), "/proxy/news/list/").append(Long.toString(moduleId)).toString();
        request.useCache = useCache;
        request.execute();
    }

    public static void applyLayout(final NewsListViewActivity activity, boolean withAnimation) {
        int spanCount;
        // Only GRID_VIEW uses two columns. Every other option uses one column and its own view
        // type; for example, CARD_VIEW gives view type 2.
        if (activity.layoutOption == NewsLayoutOption.GRID_VIEW) {
            spanCount = 2;
        } else {
            spanCount = 1;
        }

        // Any exception ends the switch at the step where it occurs and is swallowed.
        try {
            int gridSpan = (int)spanCount;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, gridSpan);
            activity.recyclerView.setLayoutManager(gridLayoutManager);
            activity.adapter.viewType = activity.layoutOption.id;
            activity.adapter.notifyDataSetChanged();
            if (withAnimation) {
                activity.recyclerView.scheduleLayoutAnimation();
            }
            activity.updateLayoutIcon();
        } catch (Exception e){

        }
    }
}
