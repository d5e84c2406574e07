/*
 * Lists the signed-in user's bookings for the current BL module, with tabs and pull to refresh.
 * loadBookings is the single fetch path. It does nothing while loadingInProgress is set, shows the
 * sign-in error state when there is no account, calls retrySync when the token is missing, and
 * otherwise sends a SessionListRequest to "/mybookings" with showHistory, the api key and the
 * token, reporting to refreshCallback. The booked, cancelled and past lists and filterOptions are
 * shared with the tab, touch, refresh and click handlers, each built with this activity.
 * onActivityResult reloads after reservation changes, a login, or a booking-change result.
 */
package com.albelix.blClass;

import com.albelix.myfitapplib.R;
import app.actions.TabListenerDispatcher;
import app.callbacks.TouchDispatcher;
import app.booking.adapters.ScheduleAdapter;
import app.booking4.BookingStatus;
import app.booking4.SessionListRequest;
import app.api.callback.PlatformHandler;
import app.api3.ApiError;
import app.schedule.decoration.StickyHeaderDecoration;
import app.schedule3.ScheduleBaseActivity;
import app.schedule3.SyncStatusFlags;
import app.ui2.ActionDelegate;
import app.account.UserAccount;

import state.AppState;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.module.BLModule;
import com.albelix.module.Module;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.MultiCallbackHandler;
import com.albelix.utils.RecyclerItemClickListener;
import com.albelix.utils.SessionCallback;
import com.albelix.views.SpacingItemDecoration;

import java.util.ArrayList;

public class BLMyBookingsViewActivity extends ScheduleBaseActivity {
    public static final int DEFAULT_CODE = 0;
   
    public RecyclerView recyclerView;
    public FlashMessage messageView;
    public SwipeRefreshLayout refreshLayout;
    public ScheduleAdapter bookingAdapter;
    /**
     * Set to true once a request is sent; nothing in this class sets it back to false, so later
     * loadBookings calls return at once while it stays true.
     */
    public boolean loadingInProgress = false;

    // Tab layout
    public TabLayout tabLayout;

    // Filter flags
    public final SyncStatusFlags filterOptions;

    /**
     * The adapter is pointed at pastItems in onCreate, so filling that list in place and notifying
     * the adapter updates the screen.
     */
    public final ArrayList bookedItems = new ArrayList<>();
    public final ArrayList cancelledItems = new ArrayList<>();
    public final ArrayList pastItems = new ArrayList<>();

    /**
     * Sent as the integer "showHistory" parameter; when it is 1, the combined reload in
     * onActivityResult clears filterOptions.syncStarted first.
     */
    public int showHistory = 0;

    /**
     * Both filter flags start false.
     */
    public BLMyBookingsViewActivity() {
       super();
       SyncStatusFlags flags = new SyncStatusFlags();
       flags.syncStarted = false;
       flags.syncFinished = false;
       filterOptions = flags;
    }
    
    // Refresh items
    public final ActionDelegate refreshCallback = new ActionDelegate(13, this);
 
    @Override
    public final void onBookingResult(ApiError apiError) {
        // A network error shows the error with a retry handler; any other error deletes the stored
        // provider account, reloads and opens login.
        if (apiError.isNetworkError()) {
            messageView.setTitleText(apiError.getError());
            messageView.setSubTitleText(apiError.getDescription());
            messageView.setOnButtonClickListener(new MultiCallbackHandler(19, this));
            messageView.show();
        }
        else {
            AppUtils.sendIdentityRequest(((BLModule) super.getCurrentModule()).getProviderIdAsString(), null);
            UserAccount.deleteByProviderId(((BLModule) super.getCurrentModule()).getProviderIdAsString());
            loadBookings(true);
            openLogin();
        }
        
    }
    
    @Override
    public final void onPostBooking() {
        loadBookings(true);
    }

    public final void loadBookings(boolean showLoading) {
        if (loadingInProgress)
            return;

        // Any NullPointerException inside is swallowed, for example from refreshLayout before
        // onCreate assigns it, so the load ends with nothing shown.
        try {
            UserAccount account = this.getProviderUser();

            if (account == null) {
                showErrorState();
                refreshLayout.setRefreshing(false);
                return;
            }
            // With a missing token it returns before loadingInProgress is set, so a later call can
            // still send a request.
            if (this.hasProviderUser() && getProviderUser().getToken() == null) {
                retrySync();
                return;
            }

            if (showLoading)
                showProgress();
           
            String path = ((BLModule) super.getCurrentModule()).getBaseUrl();
            SessionListRequest request = new SessionListRequest(null, refreshCallback);
            request.sessions = new ArrayList<>();
            BookingStatus status = BookingStatus.Booked;
            request.path = path;
            request.url = request.path + "/mybookings";
            request.addIntParam(showHistory, "showHistory");
            request.addParam("apikey", ((BLModule) super.getCurrentModule()).getApiKey());
            request.addParam("token", account.getToken());
            request.execute();
            // Set only after execute, so a call that returned early above never blocks the next
            // one.
            loadingInProgress = true;
        }
        catch (NullPointerException e){
        }
    }

    public final void openLogin() {
        BLLoginActivity.launchLogin(this, (BLModule) super.getCurrentModule(), getSourceInfo());
    }

    /**
     * Shows a title and a button wired to a PlatformHandler; any exception while filling the
     * message is ignored.
     */
    public final void showErrorState() {
        try {
            messageView.setTitleText(getString(R.string.schedule_item_activity_title_text));
            messageView.setButtonText(getString(R.string.schedule_item_activity_button_text));
            messageView.setOnButtonClickListener(new PlatformHandler(20, this));
            messageView.hideButtonIcon();
            messageView.show();
        }
        catch (Exception ignored) { }
    }

    public final BLModule getModule() {
        return (BLModule) super.getCurrentModule();
    }

    @Override
    public final Module getCurrentModule() {
        return (BLModule) super.getCurrentModule();
    }

    @Override
    public final void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When changes to reservations require a refresh
        if (requestCode == 14) {
            // Request 14 reloads only when the global reservationsChanged flag is set, using the
            // spinner instead of the progress view.
            if (AppState.refreshFlags.reservationsChanged) {
                loadBookings(false);
                refreshLayout.setRefreshing(true);
            }
           
        }
        // Login
        else if (requestCode == 112) {
            // Login returning 5 hides the message and reloads; any other login result shows the
            // sign-in error state.
            if (resultCode == 5) {
                messageView.hide(false);
                refreshLayout.setRefreshing(true);
                loadBookings(false);
            }
            else {
                showErrorState();
            }
        }

        // Booking change, or login
        if(requestCode == 14 && resultCode == 24 || resultCode == 5) {
            // Entered for request 14 with result 24, or for result 5 from any request. Example: a
            // login returning 5 to request 112 runs loadBookings(false) above, which sets
            // loadingInProgress after sending, so this loadBookings(true) returns at once.
            if (showHistory == 1) {
                filterOptions.syncStarted = false;
            }
            loadBookings(true);
        }
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        navigator = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);

        // Reuses the schedule list layout and makes its tab view visible.
        setContentView(R.layout.activity_bl_activity_schedule_list);
        setTitle(((BLModule) super.getCurrentModule()).getName());

        AppUtils.setupToolbar(this, Boolean.TRUE);
        setupActionBar();
        
        this.findViewById(R.id.bl_my_bookings_view_activity_view).setVisibility(View.VISIBLE);
        // Setup recycler view
        recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view_3);
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        recyclerView.setHasFixedSize(true);
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);

        bookingAdapter = new ScheduleAdapter(3);
        bookingAdapter.items = new ArrayList<>();
        recyclerView.setAdapter(bookingAdapter);
        // Replaces the empty list just set with the shared pastItems.
        bookingAdapter.items = pastItems;
        bookingAdapter.notifyDataSetChanged();

        // Add the sticky headers decoration
        StickyHeaderDecoration decoration = new  StickyHeaderDecoration(bookingAdapter);
        recyclerView.addItemDecoration(decoration);
        
        // Setup swipe refresh
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SessionCallback(24, this));
        styleRefreshLayout(refreshLayout);
        
        messageView = (FlashMessage) this.findViewById(R.id.flash_message_2);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new BookingItemClickListener(this)));

        // Attach listeners to tab layout
        tabLayout = this.findViewById(R.id.bl_my_bookings_view_activity_view);
        tabLayout.setBackgroundColor(ThemeStyle.getInstance().getBackgroundColor());
        tabLayout.setTabTextColors(ThemeStyle.getInstance().getForegroundColor(), ThemeStyle.getInstance().getForegroundColor());
        tabLayout.setSelectedTabIndicatorColor(ThemeStyle.getInstance().getForegroundColor());

        try {
            // The tab strip is taken as the TabLayout's first child; each tab view gets a
            // TouchDispatcher, and a NullPointerException skips this step.
            LinearLayout tabLinearLayout = (LinearLayout) tabLayout.getChildAt(0);

            for (int tabIndex = 0; tabIndex < tabLinearLayout.getChildCount(); tabIndex++) {
                tabLinearLayout.getChildAt(tabIndex).setOnTouchListener(new TouchDispatcher(6, this));
            }
        }
        catch(NullPointerException e) {
            // Do nothing
        }

        // Listen for tap on each tab
        tabLayout.addOnTabSelectedListener(new TabListenerDispatcher(10, this));
        // Load bookings
        loadBookings(true);
        
        messageView = (FlashMessage) this.findViewById(R.id.flash_message_2);
    }
}
