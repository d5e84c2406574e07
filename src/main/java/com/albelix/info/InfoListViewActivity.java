/*
 * Lists an info module's articles in a RecyclerView whose layout the user can cycle through.
 * onCreate restores the module's saved layout or its default, wires the adapter and
 * pull-to-refresh, and posts a runnable on the refresh layout. The layout button moves to the next
 * supported layout, saves it and fades the list out. applyLayoutManager sets the span count and
 * item view type, and loadInfoList requests the module's list.
 */
package com.albelix.info;

import app.callbacks.CallbackAdapter;
import app.callbacks.MultiCallback;
import app.club.AppSettings;
import app.splash.ApiRequest;
import app.ui.SwitchAnimatorListener;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.L_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.module.InfoModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.views.GridRecyclerView;

import io.realm.j_2;

import java.util.ArrayList;
import java.util.Iterator;

public class InfoListViewActivity extends BaseActivity {
    public static final int DEFAULT_INT_VALUE;

    public InfoListAdapter adapter;
    public FlashMessage flashMessage;
    public GridRecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public InfoLayoutType layoutType;

    static {
        DEFAULT_INT_VALUE = 0;
    }

    /**
     * Advances through supportedLayoutOptions and wraps from the last entry to the first. With
     * [LIST_VIEW, GRID_VIEW, CARD_VIEW] and CARD_VIEW current, index 2 equals size - 1, so
     * LIST_VIEW is returned. A current layout that is not in the list gives -1, then index 0. An
     * empty list makes get fail, so onPrepareOptionsMenu checks the size first.
     */
    public final InfoLayoutType nextLayoutOption() {
        InfoModule infoModule = (InfoModule) getModule();
        int indexOf = infoModule.supportedLayoutOptions.indexOf(this.layoutType);
        if (indexOf == infoModule.supportedLayoutOptions.size() - 1) {
            indexOf = 0;
        } else {
            indexOf++;
        }
        return (InfoLayoutType) infoModule.supportedLayoutOptions.get(indexOf);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        navigator = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(bundle);
        getIntent().getIntExtra("clubId", 0);
        setContentView((int) R.layout.activity_info_list);
        AppUtils.setupToolbar(this, Boolean.valueOf(true));
        getToolbar().setTitle(getModule().getName());
        initBase();
        this.recyclerView = (GridRecyclerView) findViewById(R.id.info_recycler_view);
        InfoModule infoModule = (InfoModule) getModule();
        // The stored string is compared with each constant's toString, which for these constants
        // equals the name field that saveModuleLayout stores.
        String moduleLayout = AppSettings.getInstance().getModuleLayout(infoModule.getId());
        if (moduleLayout != null) {
            Iterator<InfoLayoutType> it = infoModule.supportedLayoutOptions.iterator();
            while (true) {
                if (it.hasNext()) {
                    InfoLayoutType next = it.next();
                    if (next.toString().equals(moduleLayout)) {
                        this.layoutType = next;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        // When nothing is saved, or the saved layout is no longer supported, the module default is
        // used.
        if (this.layoutType == null) {
            this.layoutType = infoModule.defaultLayout;
        }
        InfoListAdapter infoListAdapter = new InfoListAdapter();
        new ArrayList<>();
        int i = 0;
        // The adapter starts with no items and view type 0; applyLayoutManager later sets the real
        // type.
        infoListAdapter.headerViewType = -1;
        infoListAdapter.itemViewType = i;
        infoListAdapter.activity = this;
        infoListAdapter.items = null;
        this.adapter = infoListAdapter;
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setHasFixedSize(true);
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        setupSwipeRefresh(this.swipeRefreshLayout);
        this.swipeRefreshLayout.setOnRefreshListener(new CallbackAdapter(23, this));
        this.flashMessage = (FlashMessage) findViewById(R.id.flash_message_view);
        // View.post runs the runnable later on the UI thread, after onCreate has returned.
        this.swipeRefreshLayout.post(new L_2(5, this));
        trackScreenView();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_event_type_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == 16908332) {
            finish();
            return super.onOptionsItemSelected(menuItem);
        } else if (itemId != R.id.layout_option_button) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            // The layout is saved by name so the next onCreate restores it, then the list fades to
            // transparent over 100 ms with SwitchAnimatorListener attached.
            this.layoutType = nextLayoutOption();
            AppSettings.getInstance().saveModuleLayout(getModule().getId(), this.layoutType.name);
            this.recyclerView.animate().alpha(0.0f).setDuration(100).setListener(new SwitchAnimatorListener(11, this));
            return true;
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if (((InfoModule) getModule()).supportedLayoutOptions.size() > 0) {
            InfoLayoutType nextLayoutOption = nextLayoutOption();
            // The icon shows the layout that a tap would switch to, not the current one.
            menu.getItem(0).setIcon(nextLayoutOption.icon);
        }
        setupMenu(menu);
        // With one layout or none the button is hidden, so it cannot cycle an empty or
        // single-entry list.
        if (((InfoModule) getModule()).supportedLayoutOptions.size() <= 1) {
            menu.getItem(0).setVisible(false);
        } else {
            menu.getItem(0).setVisible(true);
        }
        return true;
    }

    public static void applyLayoutManager(InfoListViewActivity infoListViewActivity, boolean z) {
        // GRID_VIEW gets two spans and item view type 1; every other layout gets one span.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(infoListViewActivity, infoListViewActivity.layoutType == InfoLayoutType.GRID_VIEW ? 2 : 1);
        gridLayoutManager.setSpanSizeLookup(new InfoSpanSizeLookup(infoListViewActivity, gridLayoutManager));
        infoListViewActivity.recyclerView.setLayoutManager(gridLayoutManager);
        InfoListAdapter infoListAdapter = infoListViewActivity.adapter;
        infoListAdapter.itemViewType = infoListViewActivity.layoutType.id;
        infoListAdapter.refresh();
        // z adds the layout animation, and invalidating the menu makes the icon follow the new
        // next layout.
        if (z) {
            infoListViewActivity.recyclerView.scheduleLayoutAnimation();
        }
        infoListViewActivity.invalidateOptionsMenu();
    }

    public static void loadInfoList(InfoListViewActivity infoListViewActivity, boolean z) {
        MultiCallback multiCallback = new MultiCallback(20, infoListViewActivity);
        long id = infoListViewActivity.getModule().getId();
        ApiRequest apiRequest = new ApiRequest(multiCallback, 9, '\0');
        apiRequest.url = j_2.n(Preferences.getBaseUrl(App.instance), "/proxy/info/list/").append(Long.toString(id)).toString();
        // z decides whether a cached response may be used; the URL ends with the module id after
        // "/proxy/info/list/".
        apiRequest.useCache = z;
        apiRequest.execute();
    }
}
