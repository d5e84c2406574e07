/*
 * Loads a module's activity schedule and shows it in an expandable list grouped either by site or
 * by type, with a search box, a site filter drawer, pull-to-refresh and a booking button for
 * linked members. onCreateView wires the views and dispatcher listeners, picks the grouping tab,
 * and then either hands a single-activity module straight to the details screen or calls
 * loadActivities. The request reports to requestCallback, while regroup rebuilds groups and
 * itemsByGroup from allItems, applying the search text and the sites' enabled flags. The adapter
 * holds the very same groups and itemsByGroup instances, so regroup changes its data in place.
 * isLoading keeps a second request from starting while one is outstanding.
 */
package app.actions;

import app.parcel.ParcelUtils;
import app.media.ResultDispatcher;
import app.api.base.CallbackAdapter;
import app.api.request.ActivityListRequest;
import app.booking.BookingFragment;
import app.booking2.SelectionCallback;
import app.club.AppSettings;
import app.dispatch4.ActionDispatcher;
import app.dispatch4.ActivityHolder;
import app.schedule.GroupedListAdapter;
import app.schedule.SiteSpinnerAdapter;
import app.ui.ClickDispatcher;
import app.ui.SheetActionRunnable;
import app.util.StringUtil;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.albelix.gsActivity.entity.NamedEntity;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.FamilyMember;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.module.GSActivityModule;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class ActivityListFragment extends BookingFragment implements SelectionCallback{

    /**
     * Group headers in display order; the adapter shares this instance, so clearing or adding here
     * changes what the list shows.
     */
    public final ArrayList<NamedEntity> groups = new ArrayList<>();
    /**
     * Maps a group entity's id to the items shown under that group.
     */
    public final HashMap<String, List<GSScheduleItem>> itemsByGroup = new HashMap<>();
    public GroupedListAdapter listAdapter;
    public ExpandableListView groupedList;
    public FlashMessage flashMessage;
    public DrawerLayout drawerLayout;
    public ListView drawerList;
    public TabLayout tabLayout;
    public SearchView searchView;
    
    /**
     * Set at the end of onCreateView to a handler bound to that fragment; as a static it points at
     * whichever instance created its view most recently.
     */
    public static CallbackHandler reloadTask;

    // 1 groups the list by site, 0 by type
    public int groupingMode = 1;
    public String searchQuery = null;
    public boolean hideEmpty = false;
    
    /**
     * regroup sorts the group list with this comparator and each group's items with
     * itemComparator.
     */
    public static final ItemComparator siteComparator = new ItemComparator(0);
    public static final ItemComparator itemComparator = new ItemComparator(1);
    
    public SwipeRefreshLayout refreshLayout;
    public ExtendedFloatingActionButton bookingFab;

    /**
     * Set after a request starts and checked by loadActivities; in this class only afterCreate
     * clears it.
     */
    public boolean isLoading;
    /** Set once the linked-member prompt has been shown by this fragment. */
    public boolean linkedPromptShown;

    /**
     * Shows the linked-member dialog, the same one the booking button opens.
     */
    public final void showLinkedMembers() {
        // Uses the same ClickDispatcher code the FAB is wired with, passing the FAB as the clicked
        // view, so the result matches a tap on the button.
        new ClickDispatcher(1, this).onClick(bookingFab);
    }
    
    
    /**
     * The arguments carry the wrapped module and a home-screen value of 0, and they are attached
     * through putArguments.
     */
    public static ActivityListFragment newInstance(GSActivityModule module) {
        ActivityListFragment activityListFragment = new ActivityListFragment();
        Bundle b = new Bundle();
        b.putParcelable("Module_PARCEL_KEY", ParcelUtils.wrap(GSActivityModule.class, module));
        b.putInt("ModelHomeScreen_PARCEL_KEY", 0);
        activityListFragment.putArguments(b);
        return activityListFragment;
    }
    

    @Override
    public final void onSelectionChanged(boolean isIntent) {
        // Only a change flagged by isIntent updates the FAB; it then shows the selected member's
        // initials on that member's colour, and stays unchanged when no member is selected.
        if(!isIntent) {
            return;
        }
        if (findSelectedMember() != null) {
            FamilyMember familyMember = findSelectedMember();
            String initials = AppUtils.initialsOf(familyMember.getDisplayName());
            bookingFab.setText(initials);
            bookingFab.setBackgroundColor(AppUtils.getMemberColor(familyMember.id));
        }
    }
    
    public final GSActivityModule getActivityModule() {
        return (GSActivityModule) getModule();
    }
    
    
    @Override
    public final void afterCreate(Bundle savedInstanceState) {
        // A SITES default gives mode 1; any other grouping, or a missing module or grouping, gives
        // 0. onCreateView sets the mode again when it selects a tab.
        super.afterCreate(savedInstanceState);
        isLoading = false;
        
        // Pick the initial grouping from the module
        if (getActivityModule() != null && getActivityModule().getDefaultGrouping()!=null){
            if (getActivityModule().getDefaultGrouping() == GSActivityModule.GroupingType.SITES) {
                groupingMode = 1;
            } else {
                groupingMode = 0;
            }
        } else {
            groupingMode = 0;
        }
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(com.albelix.myfitapplib.R.layout.fragment_gs_activity_list, container, false);
        groupedList = (ExpandableListView) v.findViewById(com.albelix.myfitapplib.R.id.legend_expandable_list);
        groupedList.setOnChildClickListener(new ChildClickListener(0, this));
        flashMessage = (FlashMessage) v.findViewById(com.albelix.myfitapplib.R.id.flash_message_2);
        bookingFab = (ExtendedFloatingActionButton) v.findViewById(com.albelix.myfitapplib.R.id.gs_activity_booking_fab);
        bookingFab.setOnClickListener(new ClickDispatcher(1, this));

        drawerLayout = (DrawerLayout) v.findViewById(com.albelix.myfitapplib.R.id.legend_drawer_layout);
        drawerList = (ListView) v.findViewById(com.albelix.myfitapplib.R.id.legend_drawer_list_view);
        // The toggle listens to the drawer; drawer item taps go to ItemClickDispatcher with code
        // 0.
        DrawerArrowToggleListener drawerToggle = new DrawerArrowToggleListener(this, getFragmentActivity(), drawerLayout, 0);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerList.setOnItemClickListener(new ItemClickDispatcher(0, this));
        useOptionsMenu();
        
        refreshLayout = (SwipeRefreshLayout) v.findViewById(com.albelix.myfitapplib.R.id.refresh_layout);
        // Pull-to-refresh is handled by ActivityHolder with code 2.
        refreshLayout.setOnRefreshListener(new ActivityHolder(2, this));
        setRefreshColors(refreshLayout);

        // The adapter starts in view mode 0, and each pass of regroup overwrites it with
        // groupingMode.
        GroupedListAdapter adapter = new GroupedListAdapter(0);
        adapter.viewMode = 0;
        adapter.context = getFragmentActivity();
        adapter.groups = groups;
        adapter.childrenMap = itemsByGroup;
        listAdapter = adapter;
        // Passing null removes the list's default expand indicator.
        groupedList.setGroupIndicator(null);
        groupedList.setAdapter(listAdapter);
        groupedList.setOnScrollListener(new ScrollListenerDispatcher(0, this));
		
        tabLayout = (TabLayout) v.findViewById(com.albelix.myfitapplib.R.id.legend_tab_layout);
		tabLayout.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
        tabLayout.setTabTextColors(ThemeStyle.getMfStyle().getThemeContrastColor(), ThemeStyle.getMfStyle().getThemeContrastColor());
        tabLayout.setSelectedTabIndicatorColor(ThemeStyle.getMfStyle().getThemeContrastColor());
        tabLayout.addOnTabSelectedListener(new TabListenerDispatcher(0, this));
        
        // The first tab groups by site (the default), the second by type
        if ((getActivityModule() != null && getActivityModule().getDefaultGrouping() != null
                ? getActivityModule().getDefaultGrouping() : GSActivityModule.GroupingType.SITES)
                == GSActivityModule.GroupingType.SITES) {
            tabLayout.getTabAt(0).select();
            groupingMode = 1;
        } else {
            tabLayout.getTabAt(1).select();
            groupingMode = 0;
        }
        
        // post queues the runnable on the UI thread, so it runs after this method has returned the
        // view.
        refreshLayout.post(new SheetActionRunnable(1, this));

        // The host must be a BaseActivity; a source type of 2 always loads the list, even for a
        // single-activity module.
        int sourceType = ((BaseActivity) getFragmentActivity()).getSourceInfo().getSourceType();
        
        // A module with a single activity opens its details directly
        if ((getActivityModule() != null)
            && (getActivityModule().activityList.size() == 1)
            && (sourceType != 2)) {

            // finish does not tear the activity down at once, so the same activity can still build
            // and start the details intent below.
            getFragmentActivity().finish();
            Intent detailsIntent = new Intent(getFragmentActivity(), GSActivityScheduleDetails.class);
            detailsIntent.putExtra("gs_single_activity", true);
            detailsIntent.putExtra("detail_view_article_id", getActivityModule().activityList.get(0));
            detailsIntent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(com.albelix.module.Module.class, getActivityModule()));
            detailsIntent.putExtra("GS_DETAIL_TYPE_PARCEL_KEY", 333);

            getFragmentActivity().startActivity(detailsIntent);

        }else {
            // Every other case fetches the list, which includes a null module.
            loadActivities();
        }

        reloadTask = new CallbackHandler(0, this);

        return v;
    }
    
    public final void loadActivities() {
        // Returns without a new request while the previous one is outstanding.
        if (isLoading){
            return;
        }
        
        // Dropping the site filter means the next regroup keeps items by their site's enabled flag
        // alone.
        activeFilter = null;
        com.albelix.module.Module module = getModule();
        // requestCallback is a field initializer, so it is already set when this runs.
        ActivityListRequest taskObj = new ActivityListRequest(requestCallback);
        taskObj.sites = new ArrayList<>();
        
        // URL for grouped Activity List
        taskObj.url = io.realm.j_2.i(AppSettings.getInstance().getGsApi(),"/api/activity/list");
        
        // Sites, types and activities are sent as empty lists, together with the module and its
        // provider id.
        taskObj.types = new ArrayList<>();
        taskObj.activities = new ArrayList<>();
        taskObj.module = (GSActivityModule) module;
        taskObj.requestType = 2;
        String moduleId = getActivityModule().getProviderIdAsString();
        taskObj.providerId = moduleId;
        taskObj.addParam("globalInfo", "1"); 
        taskObj.execute();

        // The flag is set only after execute has been called.
        isLoading = true;
    }
    
    public final ResultDispatcher requestCallback = new ResultDispatcher(1, this);
    public final CallbackAdapter searchListener = new CallbackAdapter(1, this);
    
    
    /**
     * Static, and it takes all its input from the fragment's fields. If allItems or
     * groupingOptions is null it returns before clearing anything, so the previous groups stay on
     * screen. Otherwise it rebuilds each group in first-seen order, pushes the result to the
     * adapter, and then sorts the groups and their items.
     */
    public static void regroup(ActivityListFragment listFragment) {
        ArrayList<NamedEntity> groups = listFragment.groups;
        HashMap<String, List<GSScheduleItem>> itemsByGroup = listFragment.itemsByGroup;
        ArrayList<GSScheduleItem> allItems = listFragment.allItems;
        ArrayList<NamedEntity> groupingOptions = listFragment.groupingOptions;
        String searchQuery = listFragment.searchQuery;
        boolean hideEmpty = listFragment.hideEmpty;
        
        if(allItems == null){
            return;
        }

        if(groupingOptions == null){
            return;
        }

        groups.clear();
        itemsByGroup.clear();
        
        NamedEntity sel;
        
        
        for(GSScheduleItem item : allItems){
            
            // Filter out unmatched items
            if(searchQuery != null && searchQuery.length() > 0){

                // Pattern.quote makes the query match literally, and the (?i:.*….*) wrapper turns
                // matches() into a case-insensitive substring test. Example: the query "yo" keeps
                // "Power Yoga" and drops "Spin".
                String pattern = StringUtil.concat("(?i:.*", Pattern.quote(searchQuery), ".*)");

                if(!item.getTitle().matches(pattern)){
					continue;
				}
            }
            
            // Filter out unselected site items
            if(listFragment.activeFilter != null){
                if(listFragment.activeFilter.getShowAllItem().enabled){
                    // Show all sites
                } else if(!item.getSite().enabled){
                    // This item's site is not enabled; skip
                    continue;
                }
            } else if(!item.getSite().enabled){
                // No site filter, and this item's site is disabled
                continue;
            }

            // The group key is the item's site in mode 1 and its type otherwise.
            if(listFragment.groupingMode == 1){
                sel = item.getSite();
            } 
			else {
                sel = item.getType();
            }

            listFragment.listAdapter.viewMode = listFragment.groupingMode;
            // The first item with a new id creates its list and adds its entity to groups, which
            // gives one header per id; later items with the same id join that list.
            List<GSScheduleItem> items = itemsByGroup.get(sel.id);
            if(items == null){
                items = new ArrayList<>();
                itemsByGroup.put(sel.id, items);
                groups.add(sel);
            }
            items.add(item);
        }

        GroupedListAdapter adapter = listFragment.listAdapter;
        adapter.groups = groups;
        adapter.childrenMap = itemsByGroup;
        // expandAll takes hideEmpty, and filterMode takes the number of groups built.
        adapter.expandAll = hideEmpty;
        adapter.filterMode = groups.size();
        adapter.notifyDataSetChanged();
        // Sorting works on the same lists the adapter holds, so the order shown follows these
        // comparators.
        Collections.sort(groups, siteComparator);
        for(NamedEntity group : groups){
            List<GSScheduleItem> group_items = itemsByGroup.get(group.id);
            Collections.sort(group_items, itemComparator);
        }

        // When nothing passed the filters, the empty-state subtitle is set; showing or hiding the
        // message is not done here.
        if(itemsByGroup.size() == 0){
            listFragment.flashMessage.setSubTitleText(listFragment.getString(com.albelix.myfitapplib.R.string.legend_activity_list_activity_text));
        }
    }

    /**
     * Both stay null until a result is stored; regroup, the filter item and prepareOptionsMenu
     * test allItems for that.
     */
    public ArrayList<NamedEntity> groupingOptions = null;
    public ArrayList<GSScheduleItem> allItems = null;
    /**
     * Null means no site filter is active; loadActivities resets it.
     */
    public SiteSpinnerAdapter activeFilter; // Site filter
    public GSGlobalInfo globalInfo;
    
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu first keeps repeated calls from adding the items twice.
        setToolbarTitle(getString(com.albelix.myfitapplib.R.string.legend_activity_list_activity_text_2));
        menu.clear();
        inflater.inflate(com.albelix.myfitapplib.R.menu.legend_activity_list_activity_menu, menu);

        MenuItem searchItem = menu.findItem(com.albelix.myfitapplib.R.id.search_view);
        
        searchView = (SearchView) searchItem.getActionView();
        if(searchView != null){
            searchView.setOnQueryTextListener(searchListener);
        }

        // The query text uses the contrast colour and the hint uses the lighter contrast colour.
        int themeContrastColor =  ThemeStyle.getMfStyle().getThemeContrastColor();
        SearchView.SearchAutoComplete autoCompleteTextView = searchView.findViewById(com.albelix.myfitapplib.R.id.search_src_text);
        autoCompleteTextView.setTextColor(themeContrastColor);
        autoCompleteTextView.setHintTextColor(ThemeStyle.getMfStyle().getThemeLightContrastColor());

        // The magnifier icon and the close button get the same contrast tint.
        ImageView closeIcon = (ImageView) searchView.findViewById(com.albelix.myfitapplib.R.id.search_mag_icon);
        closeIcon.setColorFilter(themeContrastColor, PorterDuff.Mode.SRC_IN);
        ImageView searchIcon = (ImageView) searchView.findViewById(com.albelix.myfitapplib.R.id.search_close_btn);
        searchIcon.setColorFilter(themeContrastColor, PorterDuff.Mode.SRC_IN);

        // Closing the search is handled by ActionDispatcher with code 1.
        searchView.setOnCloseListener(new ActionDispatcher(1, this));
        tintMenuIcons(menu);
        
    }
    
    @Override
    public final boolean handleOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Opens filter drawerlayout
        if(itemId == com.albelix.myfitapplib.R.id.legend_filter_item) {
            // The filter item does nothing until items have loaded, but it still reports the tap
            // as handled.
            if(allItems == null) {
                return true;
            }
            
            // Check Drawer is Open or not    
            boolean isDrawerOpen = drawerLayout.isDrawerOpen(Gravity.RIGHT);
            // Open/Close Drawer
            if(isDrawerOpen){
                drawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        }
        
        // Every path except the early return above reports the item as not consumed, including the
        // drawer toggle.
        return false;
    }
    
    @Override
    public final void prepareOptionsMenu(Menu menu) {
        // The filter item is only shown when there is more than one option
        if(allItems == null || groupingOptions.size() < 2){
            menu.findItem(com.albelix.myfitapplib.R.id.legend_filter_item).setVisible(false);
        }
        else {
            menu.findItem(com.albelix.myfitapplib.R.id.legend_filter_item).setVisible(true);
        }
    }
    
    /**
     * True only when a module exists and its expand mode is EXPAND_ALL.
     */
    public final boolean isExpandAll() {
        return getActivityModule()!=null && getActivityModule().getExpandMode() != null && getActivityModule().getExpandMode() == GSActivityModule.ExpandMode.EXPAND_ALL ;
    }
    
    @Override
    public final void afterResume(){
        // Each after* hook here sets superCalled; this one also refreshes the booking button on
        // every resume.
        superCalled = true;
        updateBookingButton();
    }
    
    
    @Override
    public final void afterDestroy(){
        // Clears the static linked member on GSActivityScheduleList when this fragment is
        // destroyed.
        GSActivityScheduleList.linkedMemberId =null;
        superCalled = true;
    }
    
    /* Booking + button */
    public final void updateBookingButton() {
        // Unless the style supports linked-member booking, globalInfo has loaded and the feature
        // is enabled, the FAB keeps its current visibility and label.
        if(ThemeStyle.getGsStyle().supportsLinkedMemberBooking()) {
            if(globalInfo != null) {
                if(globalInfo.isLinkedMemberBookingsEnabled()){
                    
                    // The loaded members are stored in the members field. The FAB is shown for a
                    // non-empty list and removed from the layout when the list is null or empty.
                    members = loadLinkedMembers();
                    if (members != null && members.size() > 0) {
                        bookingFab.setVisibility(View.VISIBLE);
                    } else{
                        bookingFab.setVisibility(View.GONE);
                    }
                    
                    // When a member is selected, the FAB shows that member's initials on their
                    // colour.
                    if (findSelectedMember() != null) {
                        FamilyMember familyMember = findSelectedMember();
                        String initials = AppUtils.initialsOf(familyMember.getDisplayName());
                        bookingFab.setText(initials);
                        bookingFab.setBackgroundColor(AppUtils.getMemberColor(familyMember.id));
                    }
                    
                }
            }
        }
    }
    
    @Override
    public final void afterActivityCreated(){
        superCalled = true;
    }

    @Override
    public final com.albelix.module.Module getModule() {
        // The module is cast to GSActivityModule here, which getActivityModule relies on.
        return (GSActivityModule) super.getModule();
    }
    
    @Override
    public final void onTokenExpired() {
        // After a token expires, the booking button is re-evaluated.
        updateBookingButton();
    }
}
