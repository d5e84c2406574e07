/*
 * Schedule screen that lists bookable sessions for the current module, either as one list with
 * sticky headers or as a horizontal day strip above the session list. buildDays turns the module's
 * filter JSON into a range of days, and setupDayStrip then either requests the selected day
 * through loadSchedule or re-filters the items already held. applySearchFilter copies the
 * scheduleItems that match the search query into filteredItems and hands them to the adapter.
 * Results, search, item taps and the linked-members button are routed through callback and
 * dispatcher objects built with this activity. On resume the days are rebuilt when the pause
 * lasted over five minutes or the day changed.
 */
package com.albelix.gsClass;

import com.albelix.myfitapplib.R;

import app.booking2.ListItemClickListener;
import app.booking2.RecyclerScrollListener;
import app.booking2.ScheduleBookingBase;
import app.booking2.ScheduleListCallback;
import app.booking2.SelectionCallback;
import app.booking3.SessionListRequest;
import app.adapter.MultiItemAdapter;
import app.adapter.ScheduleListAdapter;
import app.api.base.CallbackAdapter;
import app.dispatch.CallbackDispatcher;
import app.media.ResultDispatcher;
import app.schedule.decoration.StickyHeaderDecoration;
import app.schedule.view.LegacyStickyHeaderDecoration;
import app.ui.SheetActionRunnable;

import analytics.Analytics;

import state.AppState;

import config.AppConfig;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.albelix.gsClass.modal.DayGroup;
import com.albelix.gsClass.modal.FamilyMember;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.module.Module;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.RecyclerItemClickListener;
import com.albelix.views.SpacingItemDecoration;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class GSActivityScheduleList extends ScheduleBookingBase implements SelectionCallback {


    /**
     * 1 for the single list with sticky headers, 0 for the day strip; onCreate sets it from the
     * module's layout type.
     */
    public int layoutType = 1;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * Current search text; null or empty lets every item through applySearchFilter.
     */
    public String searchQuery = null;

    /**
     * Day key of the last pause in dayFormat, compared on resume to catch a date change.
     */
    public String lastPausedDate = null;
    public final ArrayList<String> headerDates = new ArrayList<>();

    /**
     * Index of the selected day; it keys dayResponses and is added as a day count to today in
     * loadSchedule.
     */
    public int dayOffset = 0;
    /**
     * Responses held per day offset; loadSchedule only runs its request when no entry exists for
     * the current offset.
     */
    public final HashMap<Integer, Object> dayResponses = new HashMap<>();
    /** Set when the linked members are first requested, so they are fetched once per screen. */
    public boolean linkedMembersLoaded = false;
    /**
     * One group per day, built by buildDays and shown by the day strip adapter.
     */
    public final ArrayList<DayGroup> dayGroups = new ArrayList<>();
    public final ArrayList<AppConfig> headers = new ArrayList<>();

    /**
     * Full item set for the current load; applySearchFilter reads it without changing it.
     */
    public ArrayList<GSScheduleItem> scheduleItems = new ArrayList<>();
    /**
     * Items that pass the search; after each filter the activity adapter holds this same list.
     */
    public final ArrayList<GSScheduleItem> filteredItems = new ArrayList<>();

    public RecyclerView dayRecycler;
    public RecyclerView activityRecycler;
    public ScheduleListAdapter dayAdapter;
    public MultiItemAdapter activityAdapter;

    /**
     * Seconds since the epoch at the last pause; 0 until the first pause and again after onResume
     * rebuilds the days.
     */
    public Long lastPauseTime = 0L;


    /**
     * Read by onPrepareOptionsMenu to show or hide the search item.
     */
    public boolean searchVisible = false;
    /** A schedule request is under way (pendingRequest); closing the search clears both. */
    public boolean loading;
    public Object pendingRequest;

    public Boolean fromFavourite = false;

    /**
     * Static, so it outlives this instance until onDestroy clears it; when set, loadSchedule sends
     * it as LinkedMemberId.
     */
    public static String linkedMemberId = null;
    public static Boolean showLinkedBookings = false;
    public String reservationId;
    public GSGlobalInfo globalInfo;
    public SearchView searchView;
    public boolean scheduleLoaded = false;





    /**
     * Day key used for pause dates and for matching item start dates to days; buildDays sets its
     * zone to UTC, which also affects later pause keys.
     */
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MM-yy");
    public final ScheduleListCallback apiCallback = new ScheduleListCallback(GSActivityScheduleList.this);
    /**
     * Used as the search view's query text listener.
     */
    public final CallbackDispatcher searchListener = new CallbackDispatcher(8, GSActivityScheduleList.this);

    public FlashMessage flashMessage ;

    public ExtendedFloatingActionButton linkedBookingsButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.navigator = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gs_activity_schedule_list);
        setTitle(getModule().getName());

        Intent intent = getIntent();
        // Sent as reservationId with every schedule request.
        this.reservationId = intent.getStringExtra("GS_LIST_RESERVATION_ITEM_PARCEL_KEY");


        try{
            // Defaults to false when the extra is absent.
            fromFavourite = getIntent().getBooleanExtra("isFromFavourite",false);
        }catch (Exception e){
            e.printStackTrace();
        }


        AppUtils.setupToolbar(this, true);
        setupActionBar();
        this.activityRecycler = findViewById(R.id.activitySchedule);
        this.activityRecycler.addItemDecoration(new SpacingItemDecoration());
        this.activityRecycler.setHasFixedSize(true);
        this.dayRecycler = findViewById(R.id.dayList);
        this.dayRecycler.setVisibility(View.VISIBLE);
        this.dayRecycler.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());

        // Day taps go to their own ScheduleListCallback, separate from apiCallback.
        this.dayRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new ScheduleListCallback(GSActivityScheduleList.this)));
        this.dayRecycler.addOnScrollListener(new RecyclerScrollListener(this, 0));

        this.activityRecycler.setLayoutManager(new LinearLayoutManager(GSActivityScheduleList.this, LinearLayoutManager.VERTICAL, false));

        // The module's wait-list detail flag is handed to the adapter as its context value.
        Boolean showMarkedAction = getModule().getShowWaitListDetail();
        MultiItemAdapter adapter = new MultiItemAdapter(0);
        adapter.items = new ArrayList<>();
        adapter.host = this;
        adapter.context = showMarkedAction;
        this.activityAdapter = adapter;

        this.activityRecycler.setAdapter(this.activityAdapter);

        Module module = getModule();
        if (module != null) {
            // A LIST layout hides the day strip and adds sticky headers to the session list; any
            // other value shows the strip.
            if (module.getLayoutType().equals("LIST")) {
                this.dayRecycler.setVisibility(View.GONE);
                layoutType = 1;
                StickyHeaderDecoration decoration = new StickyHeaderDecoration(activityAdapter);
                this.activityRecycler.addItemDecoration(decoration);
            } else {
                this.dayRecycler.setVisibility(View.VISIBLE);
                layoutType = 0;
            }
        }


        this.swipeRefresh = findViewById(R.id.swipeRefresh);
        this.swipeRefresh.setOnRefreshListener(() -> {
            this.loadSchedule();
        });
        this.swipeRefresh.post(new SheetActionRunnable(17, this));

        setRefreshColors(this.swipeRefresh);

        flashMessage = findViewById(R.id.flashMessage);


        linkedBookingsButton = findViewById(R.id.linkedMemberBookings);
        linkedBookingsButton.setOnClickListener(new ListItemClickListener(this, 0));

        this.activityRecycler.addOnItemTouchListener(new RecyclerItemClickListener(GSActivityScheduleList.this, new ResultDispatcher(10, GSActivityScheduleList.this)));

        // Opened from a favourite, the schedule loads at once; otherwise loading depends on
        // buildDays reaching setupDayStrip.
        if (this.fromFavourite)
            this.loadSchedule();

        // A missing or false sync flag triggers requestLogin.
        Boolean syncStatus = Analytics.getBoolean("SyncGSUserIdStatus", false);
        if (!syncStatus) {
            requestLogin();
        }

        try {
            this.buildDays();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gs_activity_schedule_list, menu);

        //Searchview
        MenuItem searchItem = (MenuItem) menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        LinearLayout searchEditFrame = searchView.findViewById(R.id.search_edit_frame);
        searchEditFrame.setLayoutTransition(new LayoutTransition());
        //Search Listener
        if(searchView != null){

            // The query listener is set only once the search view is found.
            this.searchView.setOnQueryTextListener(this.searchListener);
            MenuItem searchMenuItem = menu.findItem(R.id.action_search);
            searchMenuItem.setVisible(true);
        }

        //Search
        int contrastColor = ThemeStyle.getMfStyle().getThemeContrastColor();

        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextColor(contrastColor);
        this.searchView.setQueryHint("Search Here");
        searchAutoComplete.setHintTextColor(contrastColor);
        this.searchView.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());

        ImageView searchIcon = (ImageView) this.searchView.findViewById(R.id.search_mag_icon);
        searchIcon.setColorFilter(contrastColor, PorterDuff.Mode.SRC_IN);

        ImageView closeIcon = (ImageView)this.searchView.findViewById(R.id.search_close_btn);
        closeIcon.setColorFilter(contrastColor, PorterDuff.Mode.SRC_IN);
        // Opening and closing the search are routed through dispatchers built with this activity.
        this.searchView.setOnSearchClickListener(new ListItemClickListener(this, 1));

        this.searchView.setOnCloseListener(new CallbackAdapter(10, GSActivityScheduleList.this));

        return true;
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem filterMenu = (MenuItem) menu.findItem(R.id.action_filter);
        // The filter item is always hidden; the search item follows searchVisible.
        filterMenu.setVisible(false);

        MenuItem searchItem = (MenuItem) menu.findItem(R.id.action_search);
        if (this.searchVisible) {
            searchItem.setVisible(true);
        } else {
            searchItem.setVisible(false);
        }

        tintMenuIcons(menu);

        return true;
    }

    @Override
    public void markExpired() {
        // Set before updateLinkedBookings, which only loads linked members while expired is true.
        expired = true;
        updateLinkedBookings();
    }

    @Override
    public void onSelectionChanged(boolean markExpired) {
        // When true and a linked member is selected, the button shows that member's initials and
        // colour, and the schedule reloads with the spinner on.
        if (markExpired) {
            FamilyMember linkedMember = selectLinkedMember();
            if (linkedMember != null) {
                showLinkedBookings = true;
                FamilyMember member = selectLinkedMember();
                String name = AppUtils.initialsOf(member.getDisplayName());

                linkedBookingsButton.setText(name);
                linkedBookingsButton.setBackgroundColor(AppUtils.getMemberColor(member.id));
                swipeRefresh.setRefreshing(true);
                loadSchedule();
            }
        }
    }

    public void updateLinkedBookings() {
        // Does nothing unless the style supports linked-member booking, global info has arrived
        // with the feature on, and expired is set; the button is shown only when at least one
        // linked member loads.
        if (ThemeStyle.getGsStyle().supportsLinkedMemberBooking()) {
            if (globalInfo != null && globalInfo.isLinkedMemberBookingsEnabled()) {
                if (expired) {
                    linkedMembers = this.loadLinkedMembers();
                    if (linkedMembers != null && linkedMembers.size() > 0) {
                        linkedBookingsButton.setVisibility(View.VISIBLE);
                    } else {
                        linkedBookingsButton.setVisibility(View.GONE);
                    }
                    if (selectLinkedMember() != null) {
                        FamilyMember member = selectLinkedMember();
                        String name = AppUtils.initialsOf(member.getDisplayName());

                        linkedBookingsButton.setText(name);
                        linkedBookingsButton.setBackgroundColor(AppUtils.getMemberColor(member.id));
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A lastPauseTime of 0 skips both checks, so a resume with no earlier pause never
        // rebuilds.
        if (this.lastPauseTime > 0L) {
            // Both times are in seconds; example: paused at 1000 and resumed at 1301 gives 301 >
            // 300, so the days are rebuilt.
            if (System.currentTimeMillis() / 1000L - this.lastPauseTime > 300L) {
                try {
                    this.swipeRefresh.setRefreshing(true);
                    this.buildDays();
                    this.lastPauseTime = 0L;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // A shorter pause still rebuilds when the day key changed, for example paused at
                // 23:58 and resumed at 00:02.
                if (lastPausedDate != null) {
                    Date currentDate = new Date();
                    String currentDateString = dayFormat.format(currentDate);

                    if (!currentDateString.equals(lastPausedDate)) {
                        Log.d("currentDate", currentDateString);
                        Log.d("backgroundDate", lastPausedDate);
                        try {
                            this.swipeRefresh.setRefreshing(true);
                            this.buildDays();
                            this.lastPauseTime = 0L;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Runs on every resume, whether or not the days were rebuilt.
        updateLinkedBookings();


    }

    @Override
    public void onPause() {
        super.onPause();
        Date currentDate = new Date();
        lastPausedDate = dayFormat.format(currentDate);
        // Stored in seconds to match the division in onResume.
        this.lastPauseTime = System.currentTimeMillis() / 1000L;
    }

    @Override
    public void onDestroy() {
        // Clears the static member id so the next screen starts without a linked member.
        linkedMemberId = null;
        super.onDestroy();
    }







    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 23 reloads only when the shared app state asks for a refresh; code 24 rebuilds the
        // days and rethrows a JSON failure unchecked.
        if (requestCode == 23) {
            if ((AppState.instance.refreshRequired)) {
                this.swipeRefresh.setRefreshing(true);
                this.loadSchedule();
            }
        } else if (requestCode == 24) {
            try {
                this.buildDays();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }




    // filter events
    public void applySearchFilter() {

        // With no items it returns before touching filteredItems or the flash message, so the list
        // already shown stays.
        if (this.scheduleItems.size() == 0) {
            return;
        }

        filteredItems.clear();

        ArrayList<GSScheduleItem> items = this.scheduleItems;
        int len = items.size();

        for (int i = 0; i < len; ++i) {
            GSScheduleItem item = items.get(i);

            if (this.searchQuery != null && this.searchQuery.length() > 0) {
                // Pattern.quote keeps regex characters in the query literal, (?i:) ignores case,
                // and .* at both ends turns the match into a contains test; for example, query
                // "yo" matches a search index "Morning Yoga".
                String regex = "(?i:.*" + Pattern.quote(this.searchQuery) + ".*)";
                String val = item.getSearchIndex();
                boolean predicate = val.matches(regex);
                if (!predicate) {
                    continue;
                }
            }

            filteredItems.add(item);
        }


        // An empty result shows the no-schedule message over the list.
        if (filteredItems.size() == 0) {
            flashMessage.setTitleText(getString(R.string.error_no_schedule));
            flashMessage.setSubTitleText("");
            flashMessage.hideButton();
            flashMessage.show();
        } else {
            flashMessage.hide(true);
        }

        // The adapter receives the filteredItems list itself, so the next clear also empties what
        // the adapter holds.
        this.activityAdapter.items = filteredItems;
        this.activityAdapter.g();
        activityRecycler.setVisibility(View.VISIBLE);
    }


    public void setupDayStrip() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        dayRecycler.setLayoutManager(layoutManager);
        // A fresh day adapter is built on every call, with dayOffset selected.
        this.dayAdapter = new ScheduleListAdapter(0);
        this.dayAdapter.items = this.dayGroups;
        this.dayAdapter.selectedIndex = this.dayOffset;
        this.dayAdapter.host = this;
        this.dayRecycler.setAdapter(dayAdapter);
        ScheduleListAdapter adapter = this.dayAdapter;
        // Walks backwards so removals do not shift the indexes still to visit; this removes any
        // earlier LegacyStickyHeaderDecoration, so repeated calls leave only one.
        for (int i = this.dayRecycler.getItemDecorationCount() - 1; i >= 0; i--) {
            if (this.dayRecycler.getItemDecorationAt(i) instanceof LegacyStickyHeaderDecoration) {
                this.dayRecycler.removeItemDecorationAt(i);
            }
        }
        LegacyStickyHeaderDecoration decoration = new LegacyStickyHeaderDecoration(adapter);
        this.dayRecycler.addItemDecoration(decoration);

        // Requests the selected day only when no response is held for it; otherwise it re-filters
        // the held items.
        Object dayResponse = this.dayResponses.get(this.dayOffset);
        if (dayResponse == null) {
            this.loadSchedule();
        } else {
            this.applySearchFilter();
        }
    }


    public void buildDays() throws JSONException {
        DateFormat dateformat = this.dayFormat;


        // Cleared first so a rebuild does not append to the old days and headers.
        this.dayGroups.clear();
        this.headers.clear();

        Module module = getModule();
        // Nothing is built when the module has no filters, and invalid filter JSON is caught
        // below.
        if (module.getFilters() != null) {
            try {
                JSONObject json = new JSONObject(module.getFilters());


                // The start is now, formatted as a UTC timestamp to the second.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date currentDate = new Date();
                String startDate = formatter.format(currentDate);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                try {

                    // untilMidnightInDays counts today, so the end moves forward by one day less;
                    // for example, 3 gives dateDiff 2 and an end at 23:59:59 local time the day
                    // after tomorrow, while 1 or less keeps today.
                    int dateDiff = json.getInt("untilMidnightInDays") - 1;
                    if (dateDiff > 0)
                        calendar.add(Calendar.DATE, dateDiff);
                } catch (JSONException e) {
                    // no day limit configured: only today is shown
                }
                calendar.set(Calendar.MILLISECOND, 0);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                Date endDate = calendar.getTime();
                String endDateStr = formatter.format(endDate);
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

                DateFormat dateFormatter = new SimpleDateFormat("dd");
                DateFormat dayFormatter = new SimpleDateFormat("E");
                dateformat.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    Date fromDate = formatter.parse(startDate);
                    Date toDate = formatter.parse(endDateStr);

                    // Example: a start at 10:00 and an end two days later at 23:59:59 differ by
                    // 61:59:59, which converts down to 2 days, so the loop runs three times.
                    Long diff = toDate.getTime() - fromDate.getTime();
                    long numOfDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                    Log.d(String.valueOf(numOfDays), "Numberof Days");
                    String currentDate1 = dateformat.format(fromDate);

                    DateFormat monthFormatter = new SimpleDateFormat("MMM");
                    monthFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date myDate = fromDate;
                    // The calendar is moved back to the start so each pass can step one day
                    // forward from it.
                    calendar.setTime(myDate);
                    this.headerDates.add(formatter.format(myDate));

                    String tempMonth = "";
                    for (Long i = 0L; i < numOfDays + 1; ++i) {
                        DayGroup group = new DayGroup();
                        group.items = new ArrayList<>();
                        group.dayName = dayFormatter.format(myDate);
                        group.dayNumber = dateFormatter.format(myDate);
                        group.month = monthFormatter.format(myDate);
                        group.date = myDate;
                        this.dayGroups.add(group);

                        for (int index = 0; index < this.scheduleItems.size(); ++index) {
                            Date date = this.scheduleItems.get(index).getStartTime();
                            if (date != null) {
                                String eventDate = dateformat.format(date);
                                if(eventDate != null && currentDate1 != null) {
                                    if (eventDate.equals(currentDate1)) {
                                        String title = this.scheduleItems.get(index).getTitle();
                                    }
                                }
                            }
                        }
                        // In list layout a group without items is removed right after it is added.
                        if (this.layoutType == 1 && group.items.size() == 0) {
                            int lastIndex = this.dayGroups.size() - 1;
                            this.dayGroups.remove(lastIndex);
                        }
                        calendar.add(Calendar.DAY_OF_YEAR, 1);
                        Date newDate = calendar.getTime();
                        // The new day's key in dateformat is used for matching items on the next
                        // pass.
                        currentDate1 = dateformat.format(newDate);
                        myDate = newDate;
                        String month = monthFormatter.format(myDate);
                        // A header placeholder is added whenever the next day's month differs from
                        // the last month seen; tempMonth starts empty, so the first pass always
                        // adds one.
                        if (tempMonth == "" || !tempMonth.equals(month)) {
                            this.headers.add(new AppConfig(19));
                            tempMonth = month;
                        }
                    }
                    // setupDayStrip may start a request, and applySearchFilter then shows any
                    // items already held.
                    setupDayStrip();
                    applySearchFilter();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                // invalid filter JSON: no days are built
            }

        }
    }




    // fetch schedule data
    public void loadSchedule() {
        SessionListRequest req = new SessionListRequest(apiCallback);

        if (getModule().getParam1() == null) {
            // A module without param1 sends an empty scopeIds.
            req.putString2("scopeIds", "");
        } else {
            req.putString2("scopeIds", getModule().getParam1());
        }

        // Only the day strip layout sends a time window; the list layout asks without fromUTC and
        // toUTC.
        if (layoutType == 0) {

            // Calendar fields 5, 11, 12, 13 and 14 are DATE, HOUR_OF_DAY, MINUTE, SECOND and
            // MILLISECOND, so this takes today plus dayOffset days and truncates to midnight in
            // London time.
            Calendar cal = Calendar.getInstance();
            TimeZone tz = TimeZone.getTimeZone("Europe/London");
            cal.setTimeZone(tz);
            Date start = new Date();
            cal.setTime(start);
            cal.add(5, this.dayOffset);
            start = cal.getTime();
            cal.setTime(start);
            cal.set(11, 0);
            cal.set(12, 0);
            cal.set(13, 0);
            cal.set(14, 0);
            start = cal.getTime();

            long startTime = start.getTime() / 1000L;
            // The end is the next midnight in the same zone, and both are sent in seconds.
            // Example: on a day without a clock change, a start of 1700000000 gives an end of
            // 1700086400.
            cal.add(5, 1);
            long endTime = cal.getTimeInMillis() / 1000L;

            try {
                req.body.put("fromUTC", startTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                req.body.put("toUTC", endTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        req.putString2("reservationId", this.reservationId);
        req.putString2("globalInfo", "1");


        if (GSActivityScheduleList.linkedMemberId != null) {
            req.putString2("LinkedMemberId", GSActivityScheduleList.linkedMemberId);
        }

        req.userKey = getModule().getProviderIdAsString();
        // The request runs only when no response is held for the current day offset.
        if (null == this.dayResponses.get(this.dayOffset)) {
            req.execute();
        }

    }

    /** The schedule items the list shows. */
    public final ArrayList<GSScheduleItem> getScheduleItems() {
        return scheduleItems;
    }

    /** The fragment manager the list's dialogs are shown with. */
    public final androidx.fragment.app.FragmentManager getDialogFragmentManager() {
        return getSupportFragmentManager();
    }
}
