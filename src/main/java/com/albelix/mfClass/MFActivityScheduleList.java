/*
 * Shows a booking schedule as pages of a ViewPager fed by ScheduleTabsAdapter, with an optional
 * horizontal strip of days and toolbar items for search, filter, basket and checkout. onCreate
 * reads the intent extras, then the module's layout type sets displayMode. Mode 1 (TABBED) builds
 * the days from today in the module's time zone and shows them in dateRecyclerView; mode 2 hides
 * the list recycler and disables the pager view. Activity results go to the first active fragment
 * in singleFragmentMode, and to every active fragment otherwise.
 */
package com.albelix.mfClass;

import app.ui.ClickDispatcher;

import app.booking2.RecyclerScrollListener;

import app.adapter.ScheduleListAdapter;

import app.callbacks.SlotPagerListener;

import app.callbacks.CallbackAdapter;

import app.charset.TaggedDispatcher;

import app.schedule2.BookingBaseActivity;
import app.schedule2.ScheduleFilterFragment;
import app.schedule2.ScheduleFilterHost;
import app.schedule2.ScheduleTabsAdapter;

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
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManagerWrapper;
import androidx.fragment.app.AppFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.schedule.view.LegacyStickyHeaderDecoration;

import app.api.module.AppHelper;

import app.account.ApiUser;
import app.account.LoginProvider;

import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.mfClass.model.ScheduleDay;
import com.albelix.module.MFBookingModule;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.MultiHelper;
import com.albelix.utils.RecyclerItemClickListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class MFActivityScheduleList extends BookingBaseActivity implements ScheduleFilterHost {

    /**
     * Created in the constructor so it exists before onCreateOptionsMenu, where it becomes the
     * search field's query text listener.
     */
    public final TaggedDispatcher queryListener;
    public RecyclerView dateRecyclerView;
    public RecyclerView recyclerView;
    public ScheduleListAdapter dateAdapter;
    /**
     * One ScheduleDay per day in the strip, with index 0 being today. The same list object becomes
     * dateAdapter's items.
     */
    public final ArrayList dates = new ArrayList();
    public final ArrayList monthHeaders = new ArrayList();
    public SearchView searchView;
    /**
     * 1 means tabbed with a day strip, and 2 means inline. setupViewPager disables the pager when
     * the value is 2.
     */
    public int displayMode = 1;
    /**
     * Stays 0 unless set elsewhere, so today is the strip's first selected day.
     */
    public int selectedIndex;
    public String timezone = null;
    public ArrayList items = new ArrayList();
    public ViewPager viewPager;
    public final HashMap pageCache = new HashMap<>();
    public String selectedFilter = "";
    public Boolean isFromEventTypeDetail = Boolean.FALSE, singleFragmentMode = Boolean.FALSE;
    public String eventTypeUrl = "";
    /** The name the screen is tracked under when a page is selected; empty: not tracked. */
    public String screenName = "";
    public boolean searchRequested = false;
    public boolean showSearchItem = true;
    public boolean showBasketItem = true;
    public Boolean showCheckoutItem = Boolean.FALSE;
    public boolean showUIFilter = false;
    public Boolean pendingRefresh = Boolean.FALSE;

    public MFActivityScheduleList() {
        this.queryListener = new TaggedDispatcher(4, this);
    }

    /**
     * Copies the module's program id into the inherited programId before the base class opens the
     * cart; without a module, programId is left as it was.
     */
    @Override
    public final void openCart() {

        MFBookingModule mfBookingModule = (MFBookingModule) getModule();
        if (mfBookingModule != null) {
            programId = mfBookingModule.getProgramId();
        }

        super.openCart();
    }

    /**
     * Each call creates a new tabs adapter and adds one more page-change listener. onCreate calls
     * it once on each path.
     */
    public final void setupViewPager() {
        if (displayMode == 2) {
            viewPager.setEnabled(false);
        } else {
            viewPager.setEnabled(true);
        }
        ScheduleTabsAdapter scheduleTabsAdapter = new ScheduleTabsAdapter(this, fragmentManager());

        viewPager.setAdapter(scheduleTabsAdapter);
        viewPager.addOnPageChangeListener(new SlotPagerListener(this, 1));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // In singleFragmentMode only the fragment at index 0 receives the result, and a null
        // manager or empty list skips delivery. Otherwise every active fragment receives it in
        // list order.
        if (singleFragmentMode) {
            FragmentManagerWrapper fragmentManager = fragmentManager();
            AppFragment fragment = null;


            if (fragmentManager != null) {
                List fragments = fragmentManager.activeFragments.getFragments();
                if (fragments != null && !fragments.isEmpty()) {
                    fragment = (AppFragment) fragments.get(0);
                }
                if (fragment != null) {
                    fragment.handleActivityResult(requestCode, resultCode, intent);
                }
            }
        } else {
            List fragments = fragmentManager().activeFragments.getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                AppFragment mFragment = (AppFragment) fragments.get(i);
                mFragment.handleActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        navigator = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mf_schedule_list);

        // Extras are read in separate try blocks, so a failure in one does not skip the others.
        try {
            isFromEventTypeDetail = getIntent().getBooleanExtra("isFromEventTypeDetail", false);
            getIntent().getBooleanExtra("isShowFavourite", false);


        } catch (Exception e) {
        }

        try {
            timezone = getIntent().getStringExtra("timezone");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // eventTypeUrl keeps "" when the extra is absent, so it is never null here.
        try {
            if (getIntent().getStringExtra("eventTypeUrl") != null) {
                eventTypeUrl = getIntent().getStringExtra("eventTypeUrl");
            }
        } catch (Exception e) {
        }


        // Opening from an event type detail starts in inline mode, but a present module's layout
        // type below still decides the final mode.
        if (isFromEventTypeDetail) {
            displayMode = 2;
        }

        if (getIntent().getStringExtra("fav") != null) {
            Log.d(getIntent().getStringExtra("fav"), "favourite");
        }

        // The title is cleared first, so a screen opened from an event type detail, or one whose
        // module has no name, shows no title.
        setTitle("");

        if (!isFromEventTypeDetail && this.getModule() != null && this.getModule().getName() != null) {
            setTitle(this.getModule().getName());
        }


        String reservationItemParcelKey = getIntent().getStringExtra("MF_LIST_RESERVATION_ITEM_PARCEL_KEY");

        AppUtils.setupToolbar(this, true);

        applyThemeColors();


        viewPager = findViewById(R.id.viewPager);


        dateRecyclerView = findViewById(R.id.date_recycler_view);
        // The day strip starts hidden and is made visible only in displayMode 1, after the module
        // check.
        dateRecyclerView.setVisibility(View.GONE);

        recyclerView = findViewById(R.id.list_recycler_view);
        dateRecyclerView.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());


        dateRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new AppHelper(14)));

        dateRecyclerView.addOnScrollListener(new RecyclerScrollListener(this, 3));
        MFBookingModule module = (MFBookingModule) this.getModule();
        if (module != null) {

            // The comparison is exact: only "TABBED" gives mode 1. Any other value, including
            // "tabbed", gives inline mode and hides the list recycler.
            if (module.getLayoutType().equals("TABBED")) {
                // Schedule Display mode is tabbed/full display
                this.displayMode = 1;
            } else {
                // Schedule Display mode is inline/compressed display
                recyclerView.setVisibility(View.GONE);
                this.displayMode = 2;
            }

            showUIFilter = module.getIsShowUIFilter();
        }
        FlashMessage flashMessage = findViewById(R.id.flashMessage);


        if (this.displayMode == 1) {

            final MFBookingModule mfBookingModule = (MFBookingModule) this.getModule();

            if (mfBookingModule != null) {

                // The day count defaults to 7. The module's filters JSON can override it through
                // untilMidnightInDays, while unparseable filters or a missing key keep 7. For
                // example, {"untilMidnightInDays": 3} gives today and the next two days, and 0 or
                // less adds no days.
                int maxNoOfDays = 7;

                try {
                    maxNoOfDays = new JSONObject(mfBookingModule.getFilters()).getInt("untilMidnightInDays");
                } catch (Exception e) {

                }
                Date now = new Date();

                TimeZone androidTimeZone = TimeZone.getDefault();
                String modTimeZoneString = mfBookingModule.timezone;

                // With no module time zone, the device default is used. TimeZone.getTimeZone
                // returns GMT for an id it does not recognise.
                if (modTimeZoneString != null) {
                    androidTimeZone = TimeZone.getTimeZone(modTimeZoneString);
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                simpleDateFormat.setTimeZone(androidTimeZone);

                DateFormat dayFormat = new SimpleDateFormat("dd");
                dayFormat.setTimeZone(androidTimeZone);

                DateFormat weekDayFormat = new SimpleDateFormat("E");
                weekDayFormat.setTimeZone(androidTimeZone);

                DateFormat dateFormat = new SimpleDateFormat("dd-MM-yy");
                dateFormat.setTimeZone(androidTimeZone);

                String todayDateString = dateFormat.format(now);

                String lastMonth = "";
                DateFormat monthFormat = new SimpleDateFormat("MMM");
                monthFormat.setTimeZone(androidTimeZone);


                // The calendar uses the same zone as the formatters, so adding DAY_OF_YEAR steps
                // through calendar days in that zone, across month and year ends, keeping the time
                // of day.
                final Calendar calendar2 = Calendar.getInstance();
                calendar2.setTimeZone(androidTimeZone);
                calendar2.setTime(now);

                for (int i1 = 0; i1 < maxNoOfDays; ++i1) {
                    ScheduleDay dayModel = new ScheduleDay();
                    dayModel.dayName = weekDayFormat.format(now);
                    dayModel.dayOfMonth = dayFormat.format(now);
                    dayModel.monthName = monthFormat.format(now);
                    // Today's entry holds the current instant, and each later entry holds the same
                    // time of day on the following days.
                    dayModel.date = now;
                    dayModel.title = dayModel.dayName;
                    dayModel.subtitle = dayModel.dayOfMonth;
                    dayModel.label = dayModel.monthName;
                    dates.add(dayModel);
                    calendar2.add(Calendar.DAY_OF_YEAR, 1);

                    now = calendar2.getTime();
                    String day = dateFormat.format(now);

                    String month = monthFormat.format(now);

                    // The header check uses the month of the next day, after the calendar has
                    // advanced. For 7 days starting on 30 January: the first pass sees January
                    // (lastMonth is empty) and adds a header, the second sees February and adds
                    // another, and the remaining passes add none, giving 2 headers.
                    if (lastMonth == "" || !lastMonth.equals(month)) {
                        MultiHelper mh = new MultiHelper(19);
                        monthHeaders.add(mh);
                        lastMonth = month;
                    }
                }
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                dateRecyclerView.setLayoutManager(mLayoutManager);
                final int defaultIndex = selectedIndex;
                ScheduleListAdapter adapter = new ScheduleListAdapter(4);
                adapter.items = new ArrayList();
                // The adapter gets the dates list itself, not a copy, so later changes to dates
                // show up in the adapter.
                adapter.items = dates;
                adapter.selectedIndex = defaultIndex;
                adapter.host = this;
                this.dateAdapter = adapter;
                dateRecyclerView.setAdapter(dateAdapter);

                LegacyStickyHeaderDecoration decoration = new LegacyStickyHeaderDecoration(dateAdapter);
                dateRecyclerView.addItemDecoration(decoration);
                setupViewPager();
            }
            // The strip is shown in mode 1 even without a module. In that case no adapter is
            // attached and setupViewPager is not called.
            dateRecyclerView.setVisibility(View.VISIBLE);
        } else {
            setupViewPager();
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_mf_schedule_list, menu);


        MenuItem searchItem = menu.findItem(R.id.menu_item_search);

        searchView = (SearchView) searchItem.getActionView();

        LinearLayout searchbar = searchView.findViewById(R.id.search_bar);


        // A 100 ms layout transition animates the search bar's children as the field expands and
        // collapses.
        LayoutTransition transition = new LayoutTransition();
        transition.setDuration(100);
        searchbar.setLayoutTransition(transition);


        if (searchView != null) {

            searchView.setOnQueryTextListener(queryListener);
            searchItem.setVisible(true);

        }


        // The themed contrast colour is applied to the text, hint and both icons, and the theme
        // colour to the background, so the search field matches the themed toolbar.
        int defaultContrastColor = ThemeStyle.getMfStyle().getThemeContrastColor();
        final TextView searchTextView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        searchTextView.setTextColor(defaultContrastColor);
        searchView.setQueryHint("Search Here");
        searchTextView.setHintTextColor(defaultContrastColor);
        searchView.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
        ImageView searchIcon = (ImageView) searchView.findViewById(R.id.search_button);
        searchIcon.setColorFilter(defaultContrastColor, PorterDuff.Mode.SRC_IN);
        ImageView closeIV = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeIV.setColorFilter(defaultContrastColor, PorterDuff.Mode.SRC_IN);

        searchView.setOnSearchClickListener(new ClickDispatcher(21, this));

        this.searchView.setOnCloseListener(new CallbackAdapter(12, this));

        return true;

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {

        int itemId = menuItem.getItemId();
        // The filter item returns true without calling super. If no ScheduleFilterFragment has a
        // filterIndex matching the current page, nothing happens.
        if (itemId == R.id.menu_item_filter) {
            // The filter item acts as the shown page's own filter button.
            for (Object fragment : fragmentManager().activeFragments.getFragments()) {
                if (fragment instanceof ScheduleFilterFragment && ((ScheduleFilterFragment) fragment).filterIndex == viewPager.getCurrentItem()) {
                    ((ScheduleFilterFragment) fragment).filterButton.performClick();
                }
            }
            return true;
        }
        if (itemId == R.id.menu_item_search) {
            // The search flag is recorded, and the item still goes on to super.
            searchRequested = true;
        }
        return super.onOptionsItemSelected(menuItem);

    }


    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {

        ApiUser apiUser = ApiUser.findByProvider(LoginProvider.BL);


        MFBookingModule mfBookingModule1 = (MFBookingModule) getModule();

        if (mfBookingModule1 != null) {

            // Re-read from the module on every menu preparation, so the module's setting replaces
            // any earlier value of showBasketItem.
            showBasketItem = mfBookingModule1.getIsShowBasket();
        }

        MenuItem checkoutMenu = menu.findItem(R.id.menu_item_checkout);


        // Checkout is visible only when showCheckoutItem is TRUE and no user is stored for
        // LoginProvider.BL.
        if (showCheckoutItem) {
            if (apiUser != null) {
                checkoutMenu.setVisible(false);
            } else {
                checkoutMenu.setVisible(true);
            }
        } else {
            checkoutMenu.setVisible(false);
        }


        MenuItem searchItem = menu.findItem(R.id.menu_item_search);

        if (showSearchItem) {
            searchItem.setVisible(true);
        } else {
            searchItem.setVisible(false);
        }


        MenuItem basketMenu = menu.findItem(R.id.menu_item_basket);

        if (showBasketItem) {
            basketMenu.setVisible(true);
        } else {
            basketMenu.setVisible(false);
        }

        // The badge and icon tint are applied after all visibility changes.
        updateCartBadge(menu);

        tintMenuIcons(menu);

        return true;
    }





}
