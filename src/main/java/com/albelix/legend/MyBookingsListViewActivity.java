/*
 * Shows the member's bookings in two tabs, upcoming (tab 0) and past, with a floating button that
 * switches between all items and a filtered subset. loadBookings sends one reservation-list
 * request for the selected tab's date window and sets loading to block overlapping loads. The
 * result tasks fill upcomingItems or pastItems. When contact tickets exist in
 * App.instance.pendingItems, loadMemberBookings walks them one request at a time using
 * currentIndex and pendingRequests. refreshList and showBookingsList choose between the list, the
 * empty state and the flash message, and activity results or profile syncs trigger a reload.
 */
package com.albelix.legend;

import app.account.UserAccount;
import app.actions.TabListenerDispatcher;
import app.booking.adapters.BookingListAdapter;
import app.callbacks.BookingsErrorHandler;
import app.callbacks.CallbackAdapter;
import app.callbacks.GenericCallbackHandler;
import app.callbacks.PoolSupplier;
import app.callbacks.TouchDispatcher;
import app.club.AppSettings;
import app.dispatch2.TileFilter;
import app.legend.request.ReservationListRequest;
import app.legend.request.ReservationsRequest;
import app.schedule.decoration.StickyHeaderDecoration;
import app.ui.ClickDispatcher;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.LegendTicket;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DefaultSettings;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.MultiHelper;
import com.albelix.utils.RecyclerItemClickListener;
import com.albelix.views.SpacingItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.stream.Collectors;

public class MyBookingsListViewActivity extends LegendBaseActivity {
    public static final int DEFAULT_TAB = 0;
    /**
     * These values are queued in pendingRequests, and loadMemberBookings acts only when the head
     * of the queue is GetMemberBookings.
     */
    public enum BookingRequest {
        GetMemberBookings, UpdateView, None
    }

    public RecyclerView recyclerView;
    public BookingListAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TabLayout tabLayout;
    public FlashMessage flashMessage;
    /**
     * When true, the selected tab shows all its items. When false, showBookingsList shows only the
     * items that pass a TileFilter, and the button text changes to match.
     */
    public boolean showAll = true;
    /**
     * Index into memberList of the next ticket whose reservations are requested. It is reset to 0
     * before each chain and advanced by one per response.
     */
    public Integer currentIndex;

    public ExtendedFloatingActionButton fab;

    /**
     * Holds the first item of the latest non-empty response; its end time decides whether that
     * response counts as upcoming or past.
     */
    public LegendScheduleItem firstScheduleItem;
    /**
     * Set just before a request executes and cleared by result handling or by a caught
     * NullPointerException. While it is true, loadBookings does nothing.
     */
    public boolean loading = false;

    /**
     * Per-tab flags. refreshList takes the full-list path only when one of them is true and
     * loadComplete is also set.
     */
    public Boolean hasUpcomingBookings = false;
    public Boolean hasPastBookings = false;
    public Boolean loadComplete = false;
    public final ArrayList<BookingRequest> pendingRequests = new ArrayList<>();
    /**
     * Tickets whose reservations are requested one by one; the result tasks assign this list from
     * App.instance.pendingItems.
     */
    public ArrayList<LegendTicket> memberList = new ArrayList<>();

    public int selectedTab = DEFAULT_TAB;

    public final MultiHelper reservationHelper = new MultiHelper(9);

    public ArrayList<LegendScheduleItem> upcomingItems = new ArrayList<>();
    public ArrayList<LegendScheduleItem> pastItems = new ArrayList<>();
    public final ArrayList<LegendScheduleItem> pendingItems = new ArrayList<>();

    /**
     * Requests reservations for the ticket at memberList[currentIndex], but only when the head of
     * pendingRequests is GetMemberBookings; an empty queue just hides progress. Callers must keep
     * currentIndex below memberList.size(), and the result tasks check this before calling. The
     * date window matches the one loadBookings uses for the selected tab.
     */
    public static void loadMemberBookings(MyBookingsListViewActivity activity) {
        if (activity.pendingRequests.isEmpty()) {
            activity.hideProgress();
            return;
        }

        if (activity.pendingRequests.get(0) == BookingRequest.GetMemberBookings) {
            LegendTicket ticket = activity.memberList.get(activity.currentIndex);
            String ticketID = ticket.getIdentifier();

            ReservationsRequest request = new ReservationsRequest(AppSettings.getInstance().getLegendApi(), ticketID, new CallbackAdapter(1, activity));
            request.method = 0;

            // Timestamps are formatted in UTC, so the Z pattern prints the offset as +0000.
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            sd.setTimeZone(TimeZone.getTimeZone("UTC"));
            if (activity.selectedTab == 0) {//upcoming
                request.putString2("startDateTime", sd.format(new Date()));
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                // The upcoming window ends getUntilMidnightDays days after now; with a value of 7
                // it covers the coming week.
                c.add(Calendar.DATE, activity.getLegendModule().getUntilMidnightDays());
                request.putString2("endDateTime", sd.format(c.getTime()));
            } else {
                //past
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                // The past window starts getPastMidnightDays days before now and ends now; with a
                // value of 30 it covers the last thirty days.
                c.add(Calendar.DATE, -activity.getLegendModule().getPastMidnightDays());
                request.putString2("startDateTime", sd.format(c.getTime()));

                Calendar c1 = Calendar.getInstance();
                c1.setTime(new Date());
                request.putString2("endDateTime", sd.format(c1.getTime()));
            }
            // Each request asks for at most 100 reservations, and no further pages are requested
            // here.
            request.putInt2(100, "pageSize");
            request.providerId = (activity.getLegendModule()).getProviderIdAsString();
            activity.loading = true;
            request.execute();
        }
    }

    @Override
    public final void syncUserProfile(UserAccount user) {
        super.syncUserProfile(user);
        App.instance.clearPendingItems();
        syncContactGroups();

        loadBookings(true);
    }

    public final LegendModule getLegendModule() {
        return (LegendModule) super.getModule();
    }

    /**
     * The loading guard makes a call return at once while a request is outstanding, and a
     * logged-out user gets the retry error instead of a request. Otherwise only the selected tab's
     * has-bookings flag is reset, and loadComplete stays false until the results arrive.
     */
    public final void loadBookings(boolean showProgress) {
        if (loading) {
            return;
        }
        if (!isLoggedIn()) {
            hideProgress();
            swipeRefreshLayout.setRefreshing(false);
            showError();
            return;
        }

        if (selectedTab == 0)
            hasUpcomingBookings = false;
        else
            hasPastBookings = false;

        loadComplete = false;

        try {
            if (showProgress) {
                showProgress();
            }

            // This activity is passed to the handler; BookingsSuccessTask and BookingsFailureTask
            // cast the handler's payload back to this class.
            ReservationListRequest request = new ReservationListRequest(AppSettings.getInstance().getLegendApi(), new GenericCallbackHandler(2, this));
            request.method = 0;

            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            sd.setTimeZone(TimeZone.getTimeZone("UTC"));
            if (selectedTab == 0) {//upcoming
                request.putString2("startDateTime", sd.format(new Date()));
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                c.add(Calendar.DATE, ((LegendModule) (getModule())).getUntilMidnightDays());
                request.putString2("endDateTime", sd.format(c.getTime()));
            } else {
                //past
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                c.add(Calendar.DATE, -((LegendModule) (getModule())).getPastMidnightDays());
                request.putString2("startDateTime", sd.format(c.getTime()));

                Calendar c1 = Calendar.getInstance();
                c1.setTime(new Date());
                request.putString2("endDateTime", sd.format(c1.getTime()));
            }
            request.putInt2(100, "pageSize");
            request.providerId = (((LegendModule) getModule())).getProviderIdAsString();
            // includeActivities is set on this main request only, not on the per-ticket requests.
            request.includeActivities = ((LegendModule) (getModule())).isActivityLicenesedForMyBookings();

            loading = true;
            request.execute();
        }catch (NullPointerException nl){
            loading = false;
            hideProgress();
        }
    }


    /**
     * With a has-bookings flag and loadComplete both set, showBookingsList shows the list with its
     * filter and button. Otherwise the button is hidden and the selected tab's unfiltered list is
     * shown, or the empty state is shown, which hides the container this branch just made visible.
     */
    public final void refreshList() {
        if ((hasUpcomingBookings || hasPastBookings) && loadComplete) {
            showBookingsList();
        } else {
            fab.setVisibility(View.GONE);
            flashMessage.hide(false);
            findViewById(R.id.coordinatorLayout).setVisibility(View.VISIBLE);
            if (selectedTab == 0) {
                if (upcomingItems.isEmpty()) {
                    showEmptyState();
                } else {
                    adapter.setItems(upcomingItems);
                }
            } else {
                if (pastItems.isEmpty()) {
                    showEmptyState();
                } else {
                    adapter.setItems(pastItems);
                }
            }
        }
    }

    /**
     * Any exception while filling the flash message is swallowed, so the error may simply not
     * appear.
     */
    public final void showError() {
        try {
            flashMessage.setTitleText(getString(R.string.sw__error));
            flashMessage.subTitleView.setText(null);
            flashMessage.subTitleView.setVisibility(View.GONE);
            flashMessage.setButtonText(getString(R.string.retry));
            flashMessage.setOnButtonClickListener(new BookingsErrorHandler(this));
            flashMessage.hideButtonIcon();
            flashMessage.show();
        } catch (Exception ignored) {

        }

    }

    /**
     * Hides the list container and shows a no-events message without a button.
     */
    public final void showEmptyState() {
        findViewById(R.id.coordinatorLayout).setVisibility(View.GONE);
        flashMessage.setTitleText(getString(R.string.legend_schedule_no_events_title));
        flashMessage.setSubTitleText(getString(R.string.legend_schedule_empty_list_message));
        flashMessage.hideButton();
        flashMessage.show();
    }

    public final void showBookingsList() {
        flashMessage.hide(false);
        findViewById(R.id.coordinatorLayout).setVisibility(View.VISIBLE);
        // The button appears only when the selected tab has its has-bookings flag set.
        if ((selectedTab == 0 && hasUpcomingBookings) || (selectedTab == 1 && hasPastBookings)) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
        // In filtered mode, the selected tab's items are filtered and collected through
        // PoolSupplier, and the stored lists are not modified. If no item passes the filter, the
        // empty state is shown.
        if (!showAll) {
            fab.setText(R.string.legend_filter_to_see_my_reservation);
            if (selectedTab == 0) {
                ArrayList<LegendScheduleItem> bookedItems = (ArrayList<LegendScheduleItem>) upcomingItems.stream().filter(new TileFilter(12)).collect(Collectors.toCollection(new PoolSupplier(0)));
                if (bookedItems.isEmpty()) {
                    showEmptyState();
                } else {
                    adapter.setItems(bookedItems);
                }
            } else {
                ArrayList<LegendScheduleItem> bookedItems = (ArrayList<LegendScheduleItem>) pastItems.stream().filter(new TileFilter(13)).collect(Collectors.toCollection(new PoolSupplier(0)));
                if (bookedItems.isEmpty()) {
                    showEmptyState();
                } else {
                    adapter.setItems(bookedItems);
                }
            }
        } else {
            fab.setText(R.string.legend_view_all_reservation);
            if (selectedTab == 0) {
                if (upcomingItems.isEmpty()) {
                    showEmptyState();
                } else {
                    adapter.setItems(upcomingItems);
                }
            } else {
                if (pastItems.isEmpty()) {
                    showEmptyState();
                } else {
                    adapter.setItems(pastItems);
                }
            }
        }
    }

    @Override
    public final Module getModule() {
        return (LegendModule) super.getModule();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultcode, Intent data) {
        super.onActivityResult(requestCode, resultcode, data);
        if (requestCode == 14) {
            if (DefaultSettings.INSTANCE.fromOfferRedeem) {
                loadBookings(true);
                DefaultSettings.INSTANCE.fromOfferRedeem = false;
            }
        } else if (requestCode == 112) {
            if (resultcode == 5) {
                flashMessage.hide(false);
                loadBookings(true);
            } else
                showError();
        }
        // && binds tighter than ||, so result 5 reloads for any request code. If a load has
        // already started above, the loading guard makes this call return at once.
        if (requestCode == 14 && resultcode == 24 || resultcode == 5) {
            loadBookings(true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.navigator = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g__activity_list_schedule);

        this.setTitle(this.getLegendModule().getName());
        AppUtils.setupToolbar(this, true);

        setupActionBar();
        // Contact groups are synced on creation only when no tickets are cached yet.
        if (App.instance.pendingItems.isEmpty()) {
            syncContactGroups();
        }

        findViewById(R.id.tab).setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        recyclerView.setHasFixedSize(true);

        // init extended floating action button;

        fab = findViewById(R.id.fab);
        fab.setTextColor(ThemeStyle.getInstance().getAccentColor());
        // A single empty state set matches every view state, so each list applies one colour
        // whether the view is pressed, focused or idle.
        int[][] states = new int[][]{new int[]{}};
        int[] colors = new int[]{ThemeStyle.getInstance().getPrimaryColor()};
        int[] accentColor = new int[]{ThemeStyle.getInstance().getAccentColor()};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        fab.setBackgroundTintList(colorStateList);
        fab.setIconTint(new ColorStateList(states, accentColor));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        UserAccount userDetails = getCurrentUser();
        BookingListAdapter bookingListAdapter = new BookingListAdapter(2);
        bookingListAdapter.items = new ArrayList<>();
        // Mode 2 slots: members shows the waiting list, state the ticketing details, session the
        // contact members' bookings, module the user.
        bookingListAdapter.members = true;
        bookingListAdapter.state = bookingListAdapter.session = false;
        bookingListAdapter.context = this;
        bookingListAdapter.module = userDetails;
        adapter = bookingListAdapter;

        // When a module is present, its settings replace the adapter defaults set above.
        if ((LegendModule) getModule()!=null) {
            adapter.members = ((LegendModule) getModule()).getShowWaitListDetail();
            adapter.session = ((LegendModule) getModule()).isContactGroupBookingsEnabled();
            adapter.state = ((LegendModule) getModule()).getIsTicketedWithGuests();
        }

        recyclerView.setAdapter(adapter);

        StickyHeaderDecoration stickyHeader = new StickyHeaderDecoration(adapter);
        recyclerView.addItemDecoration(stickyHeader);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new BookingsErrorHandler(this));

        this.setupSwipeRefresh(swipeRefreshLayout);

        flashMessage = findViewById(R.id.flashMessage);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new ScheduleItemClickListener(this)));

        fab.setOnClickListener(new ClickDispatcher(14, this));
        tabLayout = (TabLayout) findViewById(R.id.tab);
        tabLayout.setBackgroundColor(ThemeStyle.getInstance().getPrimaryColor());
        tabLayout.setTabTextColors(ThemeStyle.getInstance().getAccentColor(), ThemeStyle.getInstance().getAccentColor());
        tabLayout.setSelectedTabIndicatorColor(ThemeStyle.getInstance().getAccentColor());
        tabLayout.setVisibility(View.VISIBLE);

        try {
            // Touch listeners are attached to each tab view inside the strip's first child. A
            // missing child throws NullPointerException, which is ignored, so the tabs still work
            // without the listeners.
            LinearLayout layout = (LinearLayout) tabLayout.getChildAt(0);
            for (int i = 0; i < layout.getChildCount(); i++) {
                layout.getChildAt(i).setOnTouchListener(new TouchDispatcher(0, this));
            }
        } catch (NullPointerException ignored) {

        }
        tabLayout.addOnTabSelectedListener(new TabListenerDispatcher(4, this));


        // The first load starts here, with progress shown.
        loadBookings(true);

        flashMessage = findViewById(R.id.flashMessage);
    }
}
