/*
 * Shows a searchable, pull-to-refresh list of class sessions for the current BL module. onCreate
 * builds the RecyclerView around a ScheduleAdapter with sticky headers. It then either calls
 * retrySync, when the stored provider user has no token, or calls loadSchedule, which sends a
 * GetSessionsRequest to the module's "/classes" endpoint with its filters, api key and optional
 * token and reports back through refreshCallback. applyFilter rebuilds filteredItems from
 * scheduleItems using searchQuery, points the adapter at the result and shows the flash message
 * when nothing matches. On a booking error that is not a network error, the stored account is
 * dropped, the list reloads and login opens; returning screens trigger a reload through
 * onActivityResult.
 */
package com.albelix.blClass;

import com.albelix.myfitapplib.R;

import app.booking.adapters.ScheduleAdapter;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.UserAccount;
import app.api3.ApiError;
import app.api.callback.PlatformHandler;
import app.schedule.decoration.StickyHeaderDecoration;
import app.booking4.GetSessionsRequest;
import app.schedule3.ScheduleBaseActivity;
import app.schedule3.ScheduleListRefreshListener;
import app.schedule3.ScheduleListSearchListener;
import app.billing.TaskRunnable;

import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.module.BLModule;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DispatchingCallback;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.RecyclerItemClickListener;
import com.albelix.videoPlayer.ClickActionListener;
import com.albelix.views.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BLActivityScheduleList extends ScheduleBaseActivity {
    public static final int DEFAULT_CODE = 0;
   
    public RecyclerView recyclerView;
    public FlashMessage messageView;
    public SwipeRefreshLayout refreshLayout;
  
    public ScheduleAdapter scheduleAdapter;
    /**
     * scheduleItems is the unfiltered source that applyFilter reads and never changes.
     * filteredItems is final, and applyFilter clears and refills this same instance, so the
     * adapter keeps pointing at one list object.
     */
    public ArrayList scheduleItems = new ArrayList<>();
    public final ArrayList filteredItems = new ArrayList<>();

    // Search
    public String searchQuery = null;
    public SearchView searchView;
    /**
     * Read by onPrepareOptionsMenu; while false the search item stays hidden.
     */
    public boolean searchVisible = false;

    public boolean loading = false;

    public BLActivityScheduleList() {
       super();
    }
    
    // Refresh items
    public final PlatformHandler refreshCallback = new PlatformHandler(18, this);

    /**
     * Registered as the SearchView's query text listener in onCreateOptionsMenu.
     */
    public final ScheduleListSearchListener searchListener = new ScheduleListSearchListener(this);
 
    @Override
    public final void onBookingResult(ApiError apiError) {
        // A network error keeps the account and only shows the error title and description; the
        // button is hidden but still gets a refresh listener.
        if (apiError.isNetworkError()) {
            messageView.setTitleText(apiError.getError());
            messageView.setSubTitleText(apiError.getDescription());
            messageView.hideButton();
            messageView.setOnButtonClickListener(new ScheduleListRefreshListener(this));
            messageView.show();
        }
        else {
            // Any other error is treated as an account problem: the stored account for this
            // provider is deleted, the menu is rebuilt so the sign-in item can reappear, the list
            // reloads with no token, and the login screen opens.
            AppUtils.sendIdentityRequest(getCurrentModule().getProviderIdAsString(), null);
            UserAccount.deleteByProviderId(getCurrentModule().getProviderIdAsString());
            invalidateOptionsMenu();
            loadSchedule();
            BLLoginActivity.launchLogin(this, getCurrentModule(), getSourceInfo());
        }
        
    }
    
    @Override
    public final void onPostBooking() {
        loadSchedule();
    }

    /**
     * Builds a request to the module base URL plus "/classes". The module's filter text is parsed
     * as a JSON object and sent as "filters"; if parsing throws JSONException, the trace is
     * printed and the request goes out without filters.
     */
    public final void loadSchedule() {
        BLModule module = (BLModule) this.getCurrentModule();
        String path = module.getBaseUrl();
        GetSessionsRequest request = new GetSessionsRequest(null, refreshCallback);
        request.sessions = new ArrayList<>();
        new GSGlobalInfo();
        request.path = path;
        request.url = path + "/classes";
        request.method = 1;
        try {
            String filters = module.getFilters();
            request.putJsonObject("filters", new JSONObject(filters));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.addParam("apikey", module.getApiKey());
        UserAccount account = this.getProviderUser();
        // The token is only added when a provider account exists, so a signed-out user still gets
        // the list.
        if (account != null) {
            request.addParam("token", account.getToken());
        }
        request.execute();
    }

    /**
     * Static so listeners holding only the activity can call it.
     */
    public static void applyFilter(BLActivityScheduleList instance) {
        final ArrayList searchResults = instance.filteredItems;
  
        // With no loaded items, it returns before touching filteredItems, the adapter or the
        // message, so whatever was shown stays.
        if (instance.scheduleItems.size() == 0) return;
       
        searchResults.clear();

        for (Object obj : instance.scheduleItems) {
            BLScheduleItem item = (BLScheduleItem) obj;

            if (instance.searchQuery != null && instance.searchQuery.length() > 0) {
                // Pattern.quote makes regex characters in the query match literally, (?i:) makes
                // the match case-insensitive, and the surrounding .* let matches() act as a
                // contains test: the query "yoga" matches the index "Morning Yoga Flow".
                String pat = "(?i:.*" + Pattern.quote(instance.searchQuery) + ".*)";
                if (item.getSearchIndex().matches(pat)) {
                   searchResults.add(item);
                }
            }
            else {
                searchResults.add(item);
            }
        }

        // With no matches only a title is shown; the subtitle is blanked and the button hidden.
        if (searchResults.size() == 0) {
            instance.messageView.setTitleText(instance.getString(R.string.bl_activity_schedule_list_title_text));
            instance.messageView.setSubTitleText("");
            instance.messageView.hideButton();
            instance.messageView.show();
        }
        else {
            instance.messageView.hide(true);
        }
        // The adapter gets the shared filteredItems instance, then a full data-set change redraws
        // the list.
        instance.scheduleAdapter.items = searchResults;
        instance.scheduleAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onActivityResult (int requestCode, int resultCode, Intent data) {
        // After the base class handles the result, the check below is entered for request 23 with
        // result 24, or for result 5 from any request, because && binds tighter than ||.
        super.onActivityResult(requestCode, resultCode, data);

        // Reload after a booking change or a completed login
        if (requestCode == 23 && resultCode == 24 || resultCode == 5) {
            // Rebuilding the menu lets onPrepareOptionsMenu hide the sign-in item once an account
            // exists; the spinner is shown before the reload starts.
            invalidateOptionsMenu();
            refreshLayout.setRefreshing(true);
            loadSchedule();
            
        }
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        navigator = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bl_activity_schedule_list);

        setTitle(this.getCurrentModule().getName());
        getIntent().getStringExtra("BL_LIST_RESERVATION_ITEM_PARCEL_KEY");

        AppUtils.setupToolbar(this, Boolean.TRUE);
        setupActionBar();
        // Setup recycler view
        recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view_3);
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        recyclerView.setHasFixedSize(true);
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with an empty list so the RecyclerView can bind before any data
        // arrives; the sticky header decoration reads this same adapter.
        scheduleAdapter = new ScheduleAdapter(4);
        scheduleAdapter.items = new ArrayList<>();
        recyclerView.setAdapter(scheduleAdapter);

        // Add the sticky headers decoration
        StickyHeaderDecoration decoration = new  StickyHeaderDecoration(scheduleAdapter);
        recyclerView.addItemDecoration(decoration);
        
        // Setup swipe refresh
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new ScheduleListRefreshListener(this));
        // post queues the TaskRunnable on the UI thread to run after the refresh layout has been
        // attached.
        refreshLayout.post(new TaskRunnable(3, this));
        styleRefreshLayout(refreshLayout);
        
        messageView = (FlashMessage) this.findViewById(R.id.flash_message_2);

        // Item taps go to a separate ScheduleListSearchListener, not to the searchListener field.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new ScheduleListSearchListener(this)));

        // Load schedule items
        if(hasProviderUser()) {
            // A signed-in provider user without a token goes through retrySync instead of loading;
            // with no provider user, the list loads without a token.
            if(getProviderUser().getToken() == null) {
                retrySync();
            }
            else {
                loadSchedule();
            }
        }
        else {
            loadSchedule();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bl_activity_schedule_list, menu);
        searchView = (SearchView) menu.findItem(R.id.search_view).getActionView();
        LinearLayout searchBarView = (LinearLayout) searchView.findViewById(R.id.search_edit_frame);
        searchBarView.setLayoutTransition(new LayoutTransition());
        
        // Registers the query listener and shows the search item, which onPrepareOptionsMenu may
        // hide again based on searchVisible.
        if(null != searchView) {
            searchView.setOnQueryTextListener(searchListener);
            menu.findItem(R.id.search_view).setVisible(true);
        }
        // The query text, hint, search icon and close icon are all tinted with the theme
        // foreground colour over the theme background.
        int color = ThemeStyle.getInstance().getForegroundColor();
        SearchView.SearchAutoComplete searchText = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(color);
        searchView.setQueryHint("Search Here");
        searchText.setHintTextColor(color);
        searchView.setBackgroundColor(ThemeStyle.getInstance().getBackgroundColor());
        ImageView searchIcon = (ImageView) searchView.findViewById(R.id.search_mag_icon);
        searchIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        ImageView closeIcon = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        // Expanding and closing the search view are routed to separate handlers built with this
        // activity.
        searchView.setOnSearchClickListener(new ClickActionListener(9, this));

        searchView.setOnCloseListener(new DispatchingCallback(22, this));

        return true;
    }
    
   

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Both handled cases still fall through to super.onOptionsItemSelected, and its result is
        // returned.
        switch (id) {
            // Sign-in menu item
            case R.id.bl_activity_schedule_details_view_2:
                BLLoginActivity.launchLogin(this, getCurrentModule(), getSourceInfo());
                break;
            case android.R.id.home:
                this.finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {

        UserAccount user = this.getProviderUser();

        // The sign-in item is shown only when there is no provider user; the search item follows
        // searchVisible, and icons are tinted after visibility is set.
        MenuItem loginItem = menu.findItem(R.id.bl_activity_schedule_details_view_2);
        if(user != null) {
            loginItem.setVisible(false);
        }
        else {
            loginItem.setVisible(true);
        }
        MenuItem searchItem = menu.findItem(R.id.search_view);
        if (searchVisible) {
            searchItem.setVisible(true);
        }
        else {
            searchItem.setVisible(false);
        }
        
        tintMenuIcons(menu);
        
        return true;
    }
  
}
