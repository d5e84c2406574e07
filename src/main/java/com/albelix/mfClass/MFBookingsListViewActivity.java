/*
 * Lists bookings under two tabs, upcoming and past, fetching them with a reservations request
 * whose UTC date window is chosen by filterMode. Every fetch in this class goes through
 * loadBookings, which onCreate, pull-to-refresh and several activity results call; the
 * requestInFlight flag makes it do nothing while a fetch is outstanding. Tab touches and
 * selections, list taps and the request's response are handed to dispatcher and listener objects
 * built with this activity. A deep link's eventId and function query parameters are kept for
 * showBookingDialog. A launch flag from the cart screen sends Back to the home screen.
 */
package com.albelix.mfClass;

import app.actions.TabListenerDispatcher;

import app.api2.ReservationsRequest;

import app.booking.adapters.ScheduleAdapter;

import app.callbacks.CallbackAdapter;
import app.callbacks.TouchDispatcher;

import app.schedule2.BookingBaseActivity;
import app.schedule2.BookingsListFragment;
import app.schedule2.BookingsListListener;

import spatial.RequestHandler;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.albelix.R;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.home.MainActivity;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.MFBookingModule;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DefaultSettings;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.GrantResponse;
import com.albelix.utils.RecyclerItemClickListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.account.AccountIdHolder;

public class MFBookingsListViewActivity extends BookingBaseActivity {

    public final AccountIdHolder eventHelper = new AccountIdHolder();

    /**
     * Filled from the deep link's query parameters in onCreate; getQueryParameter yields null for
     * a missing key, so after a deep link these may be null rather than empty.
     */
    public String deepLinkEventId = "";
    public String deepLinkFunction = "";
    public TabLayout tabLayout;


    /**
     * True when launched with isFromCartAfterPaymentSuccess, as the cart screen does after a
     * navigation success action; Back then opens MainActivity before finishing.
     */
    public Boolean fromCartAfterPayment = false;

    /**
     * While true, loadBookings returns without doing anything, so a pull-to-refresh during a fetch
     * does not start a second request.
     */
    public boolean requestInFlight = false;
    public RecyclerView recyclerView;

    public ScheduleAdapter adapter;

    /**
     * The same list object becomes adapter.items in onCreate, so filling it and calling
     * notifyDataSetChanged updates what the list shows.
     */
    public final ArrayList<MFBookingsItem> bookings = new ArrayList<>();

    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;

    public ArrayList<MFScheduleItem> upcomingItems = new ArrayList<>();
    public ArrayList<MFScheduleItem> pastItems = new ArrayList<>();

    @Override
    public final MFBookingModule getModule() {
        return (MFBookingModule) super.getModule();
    }

    /**
     * Besides choosing the date window, the value is attached to the request as its payload, so
     * the response carries which filter it was fetched for.
     */
    public int filterMode = 0; // 0 upcoming bookings filter - 1 past booking filter

    @Override
    public final void onBookingError(final GrantResponse response) {
        // Errors are passed straight to the shared RequestHandler with true; the cart screen
        // instead passes false after setting up a callback on the handler.
        RequestHandler.getInstance().handleRequest(response, true);
    }

    /**
     * Builds and sends one reservations request for the current filter. Both windows are measured
     * from the current instant: the upcoming window runs forward from now, and the past window
     * runs back to now.
     */
    public final void loadBookings(boolean showProgress) {
        if(!requestInFlight) {

            try {
                if (showProgress) {
                    showProgress();
                }
                ReservationsRequest request = new ReservationsRequest(new BookingsListListener(MFBookingsListViewActivity.this));
                request.scheduleItems = new ArrayList<>();

                request.dateFrom = null;
                request.dateTo = null;

                // ISO-8601 text with a literal Z suffix; setting the zone to UTC is what makes the
                // Z correct, and the fixed locale keeps the output independent of the device
                // locale.
                DateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
                gmtFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                if (filterMode == 0) {
                    Calendar calendar = Calendar.getInstance();
                    Date today = new Date();
                    calendar.setTime(today);

                    // Counted in days, since it is added with Calendar.DATE; 730 is used unless
                    // the module gives a positive value. Example: with a module value of 30, the
                    // window runs from now to the same time 30 days later.
                    Integer futureMonths = 730; // Default 730 days
                    if (getModule() != null && getModule().getUntilMidnightDays() > 0) {
                        futureMonths = getModule().getUntilMidnightDays();
                    }

                    calendar.add(Calendar.DATE, futureMonths);

                    // dateFrom is the current instant rather than the start of the day.
                    Date today2 = new Date();

                    request.dateFrom = gmtFormat.format(today2);
                    request.dateTo = gmtFormat.format(calendar.getTime());
                } else {
                    Calendar calendar = Calendar.getInstance();
                    Date today = new Date();
                    calendar.setTime(today);

                    // The past window runs from pastDays ago to now, 14 days unless the module
                    // gives a positive value; with 14, a request made now covers the preceding two
                    // weeks up to this moment.
                    Integer pastDays = 14; // Default value (14 days)
                    if (getModule() != null && getModule().getPastMidnightDays() > 0) {
                        pastDays = getModule().getPastMidnightDays();
                    }

                    calendar.add(Calendar.DATE, -pastDays);

                    Calendar calendar2 = Calendar.getInstance();
                    Date today2 = new Date();
                    calendar2.setTime(today2);

                    request.dateFrom = gmtFormat.format(calendar.getTime());
                    request.dateTo = gmtFormat.format(calendar2.getTime());
                }

                // The flag is set only after the request is fully built, so if building throws,
                // the NullPointerException is swallowed and later calls can still try again.
                requestInFlight = true;
                request.payload = filterMode;
                request.execute();
            } catch (NullPointerException nullPointerException) {
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Starting MainActivity before the normal back handling means Back after a successful
        // checkout lands on the home screen instead of the previous screen.
        if (fromCartAfterPayment) {

            startActivity(new Intent(MFBookingsListViewActivity.this, MainActivity.class));
        }
        super.onBackPressed();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        navigator = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        try {
            // A missing extra reads as false.
            fromCartAfterPayment = getIntent().getBooleanExtra("isFromCartAfterPaymentSuccess", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.mf_activity_bookings_list);

        if (getModule() != null && getModule().getName() != null) {
            setTitle(getModule().getName());
        }
        AppUtils.setupToolbar(MFBookingsListViewActivity.this, true);

        initViews();
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setVisibility(View.VISIBLE);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // deepLinkInfo comes from the base activity; when present, its app URL is parsed only for
        // the eventId and function parameters, and a parse failure leaves the previous values.
        DeepLinkInfo info = deepLinkInfo;
        if (info != null) {

            String deepLink = info.getAppUrl();

            try {

                Uri uri = Uri.parse(deepLink);

                deepLinkEventId = uri.getQueryParameter("eventId");
                deepLinkFunction = uri.getQueryParameter("function");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // specify an adapter
        adapter = new ScheduleAdapter(2);
        adapter.items = new ArrayList<>();
        recyclerView.setAdapter(adapter);

        // The placeholder list set above is replaced by bookings itself, so the adapter reads the
        // activity's list directly.
        adapter.items = bookings;
        adapter.notifyDataSetChanged();

        swipeRefresh = findViewById(R.id.swipeRefresh);
        // Passes false so no progress overlay appears on top of the refresh spinner.
        swipeRefresh.setOnRefreshListener(() -> loadBookings(false));

        styleRefreshLayout(swipeRefresh);

        flashMessage = findViewById(R.id.flash_message);


        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new BookingsListListener(this)));

        tabLayout.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
        tabLayout.setTabTextColors(ThemeStyle.getMfStyle().getThemeContrastColor(), ThemeStyle.getMfStyle().getThemeContrastColor());
        tabLayout.setSelectedTabIndicatorColor(ThemeStyle.getMfStyle().getThemeContrastColor());


        // The TabLayout's first child is the strip holding one view per tab, and each tab view
        // gets a touch dispatcher. If the strip is missing, the NullPointerException is ignored
        // and the tabs keep their default touch handling.
        try {
            ViewGroup vg = (LinearLayout) tabLayout.getChildAt(0);
            int tabsCount = vg.getChildCount();
            for (int j = 0; j < tabsCount; j++) {
                View vgTab = vg.getChildAt(j);

                vgTab.setOnTouchListener(new TouchDispatcher(2, this));
            }
        } catch (NullPointerException e) {
        }

        tabLayout.addOnTabSelectedListener(new TabListenerDispatcher(7, this));

        // The first fetch shows progress; filterMode is still 0 here, so the upcoming window is
        // requested.
        loadBookings(true);
        flashMessage = findViewById(R.id.flash_message);

    }

    /**
     * Opens the booking dialog for the deep-linked event. deepLinkFunction is cleared so the
     * deep-link function is handled only once. Any exception, including one from show, is
     * swallowed and leaves the progress overlay as it was.
     */
    public final void showBookingDialog() {
        try {
            showProgress();
            BookingsListFragment dialog = new BookingsListFragment();
            dialog.sourceType = getSourceInfo().getSourceType();
            dialog.eventId = deepLinkEventId;
            dialog.module = getModule();
            deepLinkFunction = "";
            dialog.activity = MFBookingsListViewActivity.this;

            dialog.show(fragmentManager(), dialog.getTag());

        } catch (Exception e) {

        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 14 reloads only when DefaultSettings is enabled. Request 112 with result 5 hides
        // the flash message and reloads; any other 112 result shows a server-error flash whose
        // button is wired to callback 14.
        if (requestCode == 14) {
            if (DefaultSettings.INSTANCE.enabled
            ) {

                loadBookings(true);
            }
        } else if (requestCode == 112) {
            if (resultCode == 5) {
                flashMessage.hide(false);
                loadBookings(true);
            } else {
                try {
                    flashMessage.setTitleText(getString(R.string.general_server_error_title));
                    flashMessage.setSubTitleText((String) null);
                    flashMessage.setButtonText(getString(R.string.something_went_wrong_okay));
                    flashMessage.setOnButtonClickListener(new CallbackAdapter(14, this));
                    flashMessage.hideButtonIcon();
                    flashMessage.show();
                } catch (Exception e) {

                }
            }
        }

        // && binds tighter than ||, so this reads as (request 14 and result 24) or any result 5. A
        // 112 result of 5 therefore calls loadBookings twice; the second call finds
        // requestInFlight set by the first and does nothing.
        if (requestCode == 14 && resultCode == 24 || resultCode == 5) {
            if (filterMode == 1) {
                eventHelper.getClass();
            }
            loadBookings(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar Up button goes through onBackPressed, so the after-payment redirect to
        // MainActivity applies to it as well.
        if (id == android.R.id.home) {
            onBackPressed();
            return super.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }

}
