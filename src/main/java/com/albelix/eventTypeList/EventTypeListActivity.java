/*
 * Lists the event types of the current EventTypeModule in a recycler view that switches between
 * grid and list layouts. onCreate builds the adapter with no events, wires swipe refresh and posts
 * a start action. loadEventTypes sends the module's filter JSON through an EventTypesRequest, and
 * the result comes back through a RequestDispatcher. The chosen layout is saved per module in
 * AppSettings: getCurrentLayout reads it back, the options menu moves to getNextLayout, and
 * applyLayout sets the span count and the adapter view type, then updates the toolbar icon.
 */
package com.albelix.eventTypeList;

import callbacks.RequestDispatcher;
import app.callbacks.CallbackAdapter;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.L_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.club.AppSettings;
import app.ui.SwitchAnimatorListener;
import com.albelix.module.EventTypeModule;
import com.albelix.module.NewsModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsScreen;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;
import com.albelix.views.GridRecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventTypeListActivity extends BaseEventTypeActivity {

    public GridRecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public EventTypeListAdapter adapter;
    public Menu optionsMenu;
    /**
     * Current layout mode, set in onCreate and on the switch action and read by applyLayout and
     * getNextLayout.
     */
    public EventListViewMode layoutOption;
    public FlashMessage flashMessage;


    public EventTypeListActivity() {
        super(0);
    }

    /**
     * The module's filters string must be valid JSON. If parsing fails, the stack trace is printed
     * and the request is still sent, just without the data body param.
     */
    public static void loadEventTypes(EventTypeListActivity eventTypeListActivity) {

        new ArrayList<>();
        new JSONArray();


        EventTypeModule module = (EventTypeModule) eventTypeListActivity.getModule();
        RequestDispatcher callback = new RequestDispatcher(24, eventTypeListActivity);
        EventTypesRequest request = new EventTypesRequest(callback);
        request.events = new ArrayList<>();
        Preferences.getServerUrl(App.instance);
        AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_SL_API_URL", null);
        try {
            JSONObject data = new JSONObject();
            String filters = module.getFilters();
            data.put("filter", new JSONObject(filters));
            // Sent as a body param named data that holds {"filter": ...}, next to the locale that
            // EventTypesRequest.prepare adds.
            request.putBodyParam(data, "data");
            Log.d("data", String.valueOf(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.execute();

    }

    public static void applyLayout(EventTypeListActivity newsFragment, boolean animate) {
        // Grid mode uses two columns and every other mode uses one.
        int spanCount = (newsFragment.layoutOption == EventListViewMode.GRID_VIEW) ? 2 : 1;
        // Any exception, for example from views that are not yet set, stops the remaining steps
        // and is swallowed.
        try {
            newsFragment.recyclerView.setLayoutManager(new GridLayoutManager(newsFragment, spanCount));
            // The adapter's view type becomes the mode's id, so the rows follow the chosen mode.
            newsFragment.adapter.viewType = newsFragment.layoutOption.id;
            newsFragment.adapter.refresh();
            if(animate) {
                newsFragment.recyclerView.scheduleLayoutAnimation();
            }
            newsFragment.updateLayoutIcon();
        } catch (Exception ex){

        }
    }

    /**
     * Returns the supported mode whose toString equals the stored value; if nothing is stored or
     * nothing matches, returns the module's default.
     */
    public final EventListViewMode getCurrentLayout(){
        EventTypeModule newsModule = (EventTypeModule) getModule();
        String moduleLayout = AppSettings.getInstance().getModuleLayout(newsModule.getId());

        if (moduleLayout != null) {
            for (EventListViewMode mode : newsModule.supportedLayoutOptions) {
                if (mode.toString().equals(moduleLayout)) {
                    return mode;
                }
            }
        }
        return newsModule.defaultLayout;
    }

    /**
     * Cycles through the supported modes. Example: with two modes and the current one at index 1,
     * the index wraps to 0. A current mode not in the list gives index -1, which steps to 0.
     */
    public final EventListViewMode getNextLayout(){
        EventTypeModule newsModule = (EventTypeModule) getModule();
        int layoutOptionIndex = (newsModule.supportedLayoutOptions.indexOf(layoutOption));

        if (layoutOptionIndex==newsModule.supportedLayoutOptions.size()-1){
            layoutOptionIndex=0;
        } else {
            layoutOptionIndex++;
        }
        return newsModule.supportedLayoutOptions.get(layoutOptionIndex);
    }

    /**
     * Does nothing until the options menu exists. Item 0 gets the icon of the mode a tap would
     * switch to, and it is shown only when more than one mode is supported.
     */
    public final void updateLayoutIcon(){
        if (optionsMenu==null) return;
        if (((EventTypeModule)getModule()).supportedLayoutOptions.size() > 0) {
            EventListViewMode nextLayout = getNextLayout();
            optionsMenu.getItem(0).setIcon(nextLayout.icon);
        }
        tintMenuIcons(optionsMenu);
        if ( ((EventTypeModule)getModule()).supportedLayoutOptions.size()<=1 ){
            optionsMenu.getItem(0).setVisible(false);
        } else {
            optionsMenu.getItem(0).setVisible(true);
        }
    }




    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, while the detail screen assigns navigator after it.
        this.navigator = AnalyticsScreen.MODULE_OPEN;
        super.onCreate(savedInstanceState);

        int clubId = getIntent().getIntExtra("clubId",0);
        setContentView(R.layout.activity_event_list);



        AppUtils.setupToolbar(this, true);
        getSupportActionBar().setTitle(getModule().getName());
        setupViews();

        recyclerView = (GridRecyclerView) findViewById(R.id.recyclerview);
        // Needs the module to be available, because getCurrentLayout looks up the saved layout by
        // the module's id.
        layoutOption = getCurrentLayout();

        EventTypeModule module = (EventTypeModule) getModule();
        EventTypeListAdapter listAdapter = new EventTypeListAdapter();
        new ArrayList<>();
        // The adapter starts with no events and view type 0 until applyLayout sets the type from
        // the current mode.
        listAdapter.viewType = 0;
        listAdapter.activity = this;
        listAdapter.events = null;
        listAdapter.module = module;
        this.adapter = listAdapter;

        recyclerView.setAdapter(this.adapter);
        recyclerView.setHasFixedSize(true);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        setRefreshColors(swipeRefresh);

        swipeRefresh.setOnRefreshListener(new CallbackAdapter(22, this));
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        swipeRefresh.post(new L_2(4, this));
        postDelayedAction();
    }




    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The view-options menu is inflated and kept only when a current layout exists; otherwise
        // optionsMenu stays null and updateLayoutIcon returns early.
        if (getCurrentLayout() != null) {
            getMenuInflater().inflate(R.menu.menu_view_options, menu);
            this.optionsMenu = menu;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_switch_view:
                // The new mode is saved under the module's id, then the list fades to transparent
                // over 100 ms with the listener attached.
                layoutOption = getNextLayout();
                AppSettings.getInstance().saveModuleLayout(getModule().getId(),layoutOption.name);
                recyclerView.animate().alpha(0.0f).setDuration(100).setListener(new SwitchAnimatorListener(10, this));

                return true;

            // Home finishes the activity and then falls through, so the superclass also handles
            // the item.
            case android.R.id.home:
                finish();
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
