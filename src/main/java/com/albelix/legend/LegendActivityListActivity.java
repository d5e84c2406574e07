/*
 * Shows legend activities in an expandable list, grouped by site or by activity type according to
 * the selected tab. A search box narrows the list by title, and the filter menu item toggles a
 * right-hand drawer. loadActivityList sends the list request, and applyFilters rebuilds the shared
 * sections list and sectionItems map from the unfiltered scheduleItems, applying search text, site
 * visibility and grouping mode before handing them to the adapter. scheduleItems and filterOptions
 * start null; while either is null applyFilters returns at once, and while scheduleItems is null
 * the filter menu is hidden. A static handler reference follows the most recently created or
 * resumed instance.
 */
package com.albelix.legend;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.actions.CallbackHandler;
import app.actions.ChildClickListener;
import app.actions.DrawerArrowToggleListener;
import app.actions.ItemClickDispatcher;
import app.actions.ItemComparator;
import app.actions.TabListenerDispatcher;
import app.callbacks.NoOpScrollListener;
import app.dispatch4.ActionDispatcher;
import app.dispatch4.ActivityHolder;
import app.api.base.CallbackAdapter;
import app.legend.request.ActivityConceptsRequest;
import app.legend.request.LegendRequest;
import app.schedule.GroupedListAdapter;
import app.schedule.SiteSpinnerAdapter;
import app.club.AppSettings;
import app.ui.SheetActionRunnable;
import com.google.android.material.tabs.TabLayout;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.legend.modal.LegendActivitySection;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DateParser;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LegendActivityListActivity extends LegendBaseActivity
{

    public ExpandableListView expandableList;
    public GroupedListAdapter listAdapter;
    /**
     * Group headers shown by the list; the adapter holds this same list, and applyFilters clears
     * and refills it in place.
     */
    public final ArrayList sections = new ArrayList();
    /**
     * Maps each section id to the list of items shown under that section.
     */
    public final HashMap sectionItems = new HashMap();

    /**
     * 1 groups items by site and 0 by activity type, as applyFilters reads it; applyFilters also
     * copies it to the adapter's viewMode.
     */
    public int groupingMode = 1;
    public FlashMessage flashMessage;

    /**
     * With one option or fewer, the filter menu item is hidden.
     */
    public ArrayList filterOptions = null;
    public SearchView searchView;
    public String searchText = null;

    /**
     * Full unfiltered list that the search and site filter are applied to; null means the list has
     * not loaded.
     */
    public ArrayList scheduleItems = null;

    /**
     * When true, the next applyFilters asks the adapter to expand all groups and then resets it to
     * false.
     */
    public boolean pendingRefresh = false;

    @Override
    public final com.albelix.module.Module getModule() {
        return (LegendModule) super.getModule();
    }

    public DrawerLayout drawerLayout;
    public ListView drawerListView;
    
    public TabLayout tabLayout;
    /**
     * Selected site filter; loadActivityList resets it to null, and while it is null applyFilters
     * relies only on each item's own site visibility.
     */
    public SiteSpinnerAdapter filter;

    public SwipeRefreshLayout swipeRefresh;

    public final ActivityHolder facilityCallback = new ActivityHolder(25, this);
    public static final ItemComparator sectionComparator = new ItemComparator(16);
    public static final ItemComparator itemComparator = new ItemComparator(15);
    public static CallbackHandler activeListener;
    private CallbackHandler ownListener;
    public final ActionDispatcher searchListener = new ActionDispatcher(23, this);

    public final LegendModule getLegendModule() {
        return (LegendModule) this.getModule();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already in place while the base class's
        // onCreate runs.
        this.navigator = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.legend_activity_list_activity_layout);
        this.setTitle(this.getLegendModule().getName());
        AppUtils.setupToolbar(this, Boolean.TRUE);
        this.setupViews();
        if(this.getLegendModule() != null && this.getLegendModule().getDefaultGrouping() != null && this.getLegendModule().getDefaultGrouping() == GSActivityModule.GroupingType.SITES){
            this.groupingMode = 1;
        } else {
            this.groupingMode = 0;
        }
        this.expandableList = (ExpandableListView)this.findViewById(R.id.legend_expandable_list);
        this.expandableList.setOnChildClickListener(new ChildClickListener(1, this));
        this.flashMessage = (FlashMessage)this.findViewById(R.id.flash_message_2);
        this.drawerLayout = (DrawerLayout)this.findViewById(R.id.legend_drawer_layout);
        this.drawerListView = (ListView)this.findViewById(R.id.legend_drawer_list_view);
        DrawerArrowToggleListener actionBarDrawerToggle = new DrawerArrowToggleListener(this, this, this.drawerLayout, 1);
        this.drawerLayout.setDrawerListener(actionBarDrawerToggle);
        this.drawerListView.setOnItemClickListener(new ItemClickDispatcher(2, this));
        this.swipeRefresh = (SwipeRefreshLayout)this.findViewById(R.id.refresh_layout);
        this.swipeRefresh.setOnRefreshListener(new CallbackAdapter(26, this));
        this.setupRefreshLayout(this.swipeRefresh);
        // The adapter receives the same sections list and sectionItems map, so later in-place
        // changes to them reach it after notifyDataSetChanged.
        final GroupedListAdapter groupedListAdapter = new GroupedListAdapter(1);
        groupedListAdapter.viewMode = 0;
        groupedListAdapter.context = this;
        groupedListAdapter.groups = this.sections;
        groupedListAdapter.childrenMap = this.sectionItems;
        this.listAdapter = groupedListAdapter;
        this.expandableList.setGroupIndicator(null);
        this.expandableList.setAdapter(this.listAdapter);
        this.expandableList.setOnScrollListener(new NoOpScrollListener());
        this.tabLayout = (TabLayout)this.findViewById(R.id.legend_tab_layout);
        this.tabLayout.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
        this.tabLayout.setTabTextColors(ThemeStyle.getMfStyle().getThemeContrastColor(), ThemeStyle.getMfStyle().getThemeContrastColor());
        this.tabLayout.setSelectedTabIndicatorColor(ThemeStyle.getMfStyle().getThemeContrastColor());
        this.tabLayout.addOnTabSelectedListener(new TabListenerDispatcher(3, this));
        // A missing module or default grouping counts as SITES, which selects tab 0 and site
        // grouping; any other grouping selects tab 1 and type grouping, overriding the value set
        // above.
        GSActivityModule.GroupingType activeGroup;
        if(this.getLegendModule()==null || this.getLegendModule().getDefaultGrouping()==null) {
            activeGroup = GSActivityModule.GroupingType.SITES;
        }else{
            activeGroup = this.getLegendModule().getDefaultGrouping();
        }
        if(activeGroup == GSActivityModule.GroupingType.SITES){
            this.tabLayout.getTabAt(0).select();
            this.groupingMode = 1;
        }else{
            this.tabLayout.getTabAt(1).select();
            this.groupingMode = 0;
        }
        this.swipeRefresh.post(new SheetActionRunnable(28, this));
        // A static field, so it refers to a handler bound to the most recently created or
        // resumed instance until that instance is destroyed.
        this.ownListener = new CallbackHandler(1, this);
        activeListener = this.ownListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Points the shared handler back at this instance when it returns to the foreground, so
        // the instance in front owns it.
        activeListener = this.ownListener;
    }

    @Override
    public void onDestroy() {
        // Cleared only if it still belongs to this instance, so destroying an older instance
        // leaves a newer instance's handler in place.
        if (activeListener == this.ownListener) {
            activeListener = null;
        }
        this.ownListener = null;
        super.onDestroy();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.setTitle(this.getString(R.string.legend_activity_list_activity_text_2));
        menu.clear();
        this.getMenuInflater().inflate(R.menu.legend_activity_list_activity_menu, menu);
        this.searchView = (SearchView)menu.findItem(R.id.search_view).getActionView();
        SearchView searchView = this.searchView;
        if(searchView != null) {
            searchView.setOnQueryTextListener((SearchView.OnQueryTextListener)this.searchListener);
        }
        int colorWhite = ThemeStyle.getMfStyle().getThemeContrastColor();
        SearchView.SearchAutoComplete editText = (SearchView.SearchAutoComplete)this.searchView.findViewById(R.id.search_src_text);
        editText.setHintTextColor(colorWhite);
        editText.setTextColor(colorWhite);
        ImageView imageView = (ImageView)this.searchView.findViewById(R.id.search_mag_icon);
        imageView.setColorFilter(colorWhite, PorterDuff.Mode.SRC_IN);
        imageView = (ImageView)this.searchView.findViewById(R.id.search_close_btn);
        imageView.setColorFilter(colorWhite, PorterDuff.Mode.SRC_IN);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.legend_filter_item) {
            // Before the list has loaded, the filter press is consumed without touching the
            // drawer.
            if(this.scheduleItems == null) {
                return true;
            }
            else {
                boolean drawerVisible = false;
                View drawView = this.drawerLayout;
                if(drawView != null) {
                    drawerVisible = this.drawerLayout.isDrawerOpen(Gravity.RIGHT);
                }
                // The press toggles the right-hand drawer and then still falls through to the
                // superclass handling.
                if(drawerVisible == true) {
                    this.drawerLayout.closeDrawer(Gravity.RIGHT);
                }
                else {
                    this.drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // The filter item shows only once the list has loaded and there are at least two filter
        // options; one option keeps it hidden.
        if(this.scheduleItems == null || this.filterOptions.size() <= 1) {
            menu.findItem(R.id.legend_filter_item).setVisible(false);
        }
        else {
            menu.findItem(R.id.legend_filter_item).setVisible(true);
            return true;
        }

        return true;
    }

    public static void loadActivityList(LegendActivityListActivity ctx) {
        // Clearing the filter means applyFilters keeps only items whose own site is marked visible
        // until another filter is chosen.
        ctx.filter = null;
        String url = AppSettings.getInstance().getLegendApi();
        ActivityHolder holder = ctx.facilityCallback;

        // Results go to facilityCallback, and the site, type and item lists on the request start
        // empty.
        ActivityConceptsRequest conceptsReq = new ActivityConceptsRequest(null, holder);
        conceptsReq.activityTypes = new ArrayList<>();
        conceptsReq.sites = new ArrayList<>();
        conceptsReq.items = new ArrayList<>();
        conceptsReq.url = io.realm.j_2.i(url, "/facility-uses/activitylist");
        conceptsReq.wrapperKey = null;
        // Method 0 means createAuthEvent logs this request's body under params rather than under
        // body.
        conceptsReq.method = 0;
        conceptsReq.authMode = 8004;
        conceptsReq.providerId = ((LegendModule) ctx.getModule()).getProviderIdAsString();

        // If the module's filter string is not valid JSON, the error is printed and the request is
        // still sent without a filter.
        try {
            String filters = ((LegendModule) ctx.getModule()).getFilters();
            conceptsReq.mFilter = new JSONObject(filters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        conceptsReq.execute();
    }
    public static void applyFilters(LegendActivityListActivity activityList) {
        ArrayList sections = (ArrayList)activityList.sections;
        HashMap items = (HashMap)activityList.sectionItems;
        // Both guards return before anything is cleared, so the current list stays on screen until
        // both data and filter options are present.
        if(activityList.scheduleItems == null) {
            return;
        }
        if(activityList.filterOptions == null) {
            return;
        }

        String pattern = null;
        sections.clear();
        items.clear();
        int scheduleItemsSize = activityList.scheduleItems.size();
        ArrayList itemsList = activityList.scheduleItems;
        for(int i=0;i<scheduleItemsSize;i++){
            LegendScheduleItem event = (LegendScheduleItem) itemsList.get(i);
            // The search text is quoted, so it matches literally and case-insensitively anywhere
            // in the title; for example, a+b matches a title containing a+b but not one containing
            // aab.
            if(activityList.searchText != null && activityList.searchText.length() > 0) {
                pattern = "(?i:.*" + Pattern.quote(activityList.searchText) + ".*)";
                if(event.getTitle().matches(pattern) == false) {
                    continue;
                }
            }

            // An item passes when the selected filter has show-all-site set or when its own site
            // is marked visible.
            boolean filterPassed = (activityList.filter != null && activityList.filter.getShowAllSite().canShow == true)
                || event.getSite().canShow == true;

            if(!filterPassed) {
                continue;
            }
            LegendActivitySection eventContainer;

            if(activityList.groupingMode == 1){
                eventContainer = event.getSite();
            }else{
                eventContainer = event.getType();
            }
            // Set only when at least one item passes, so the adapter's view mode follows the
            // grouping of the items it is given.
            activityList.listAdapter.viewMode = activityList.groupingMode;

            // The first passing item of a section creates that section's list and adds the
            // section, so every section has at least one item.
            List subitems = (List)items.get(eventContainer.getId());
            if(subitems == null) {
                subitems = new ArrayList();
                items.put(eventContainer.getId(), subitems);
                sections.add(eventContainer);
            }
            subitems.add(event);
        }

        // Sections are sorted once all are filled, and then each section's items are sorted, using
        // the shared comparators.
        Collections.sort(sections, sectionComparator);
        for (int i = 0, size = sections.size(); i < size; i++) {
            Collections.sort((List) items.get(((LegendActivitySection) sections.get(i)).getId()), itemComparator);
        }

        GroupedListAdapter adapter = activityList.listAdapter;
        // expandAll takes pendingRefresh for this pass only, and filterMode takes the number of
        // sections.
        boolean expand = activityList.pendingRefresh;
        adapter.groups = sections;
        adapter.childrenMap = items;
        adapter.expandAll = expand;
        adapter.filterMode = sections.size();
        adapter.notifyDataSetChanged();
        activityList.pendingRefresh = false;

        // The map is empty only when no item passed, and then the flash message shows the
        // empty-list text.
        if(items.size() == 0) {
            activityList.flashMessage.setSubTitleText(activityList.getString(R.string.legend_activity_list_activity_text));
        }
    }

    @Override
    public final AnalyticsEventRecorder createAuthEvent(LegendRequest request) {
        AnalyticsEventRecorder recorder = this.createRecorder();
        // A null request yields a recorder with no request details.
        if (request != null) {
            recorder.putApiRequestParam(request.url, "url");
            recorder.putApiRequestParam(request.endTime, "duration");
            recorder.putHeadParam(request.authMode, "authType");
            if (request.tokenExpiry != null) {
                // tokenExpiry is in seconds and Date takes milliseconds; for example, 90 becomes
                // 90000.
                String formattedExpiry = DateParser.format(new Date(request.tokenExpiry.longValue() * 1000));
                recorder.putHeadParam(formattedExpiry, "tokenExpiry");
            }
            // Method 1 logs the payload as body with params null; any other method logs the same
            // payload as params with body null.
            if (request.method == 1) {
                recorder.putApiRequestParam(request.body, "body");
                recorder.putApiRequestParam(null, "params");
            } else {
                recorder.putApiRequestParam(null, "body");
                recorder.putApiRequestParam(request.body, "params");
            }
        }
        return recorder;
    }
}
