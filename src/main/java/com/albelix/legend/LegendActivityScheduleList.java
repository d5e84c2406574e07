/*
 * Shows a paged, searchable list of schedule items for a module, either as one continuous list
 * with sticky headers or one day at a time chosen from a horizontal day strip. onCreate builds the
 * views and wraps the list adapter in a footer adapter that asks for more pages on scroll. It then
 * builds one header per day of the configured range and hands control to setupDayStrip and
 * applyFilter. Per-day state lives in dayStates: loadPage sends a sessions request for the
 * selected day and page and marks that day as loading, and applyFilter rebuilds the visible list
 * from the day's cached entries, the availability flag and the search query. A profile sync and
 * certain activity results reset or reload the cached pages.
 */
package com.albelix.legend;

import app.callbacks.Coords;
import app.callbacks.DispatchRunnable;
import app.callbacks.ParseState;
import app.callbacks.ScheduleListCallback;
import app.callbacks.ScheduleListClickListener;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.ScheduleDay;
import com.albelix.module.LegendModule;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DateParser;
import com.albelix.utils.DefaultSettings;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.RecyclerItemClickListener;
import com.albelix.views.SpacingItemDecoration;

import app.account.UserAccount;
import app.adapter.MultiItemAdapter;
import app.adapter.ScheduleListAdapter;
import app.api.base.CallbackAdapter;
import config.AppConfig;
import app.schedule.decoration.StickyHeaderDecoration;
import app.dispatch.CallbackDispatcher;
import app.bradalor.FooterAdapter;
import app.bradalor.FooterSpanSizeLookup;
import app.bradalor.ScrollListener;
import app.schedule.view.LegacyStickyHeaderDecoration;
import app.api.module.AppHelper;
import margin.MarginHelper;
import observer.DataObserver;
import paging.HeaderPositionHelper;
import app.dispatch4.ActionDispatcher;
import app.legend.request.ScheduleItemsRequest;
import app.media.ResultDispatcher;
import app.booking2.RecyclerScrollListener;
import app.club.AppSettings;
import span.SpanConfig;
import strings.StringHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeField;
import org.joda.time.DateTimeZone;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that holds the schedule list state; selectedDay keys dayStates and is the selected
 * index of the strip built over dayHeaders, and every load, filter and loading flag works on that
 * day's state.
 */
public class LegendActivityScheduleList extends LegendBaseActivity {
    public static final int DEFAULT_OFFSET = 0;
    public RecyclerView scheduleList;
    public SearchView searchView;
    public MultiItemAdapter listAdapter;
    public FlashMessage flashMessage;
    public RecyclerView stripList;
    public SwipeRefreshLayout refreshLayout;
    /**
     * 1 when the module's layout type is LIST, meaning one list over the whole date range, and 0
     * for the day strip; loadPage uses it to choose between a range request and a single-day
     * request.
     */
    public int layoutMode = 0;
    public ExtendedFloatingActionButton fab;
    public ScheduleListAdapter stripAdapter;
    /**
     * Items compared against each day's date key while headers are built in onCreate; this class
     * never clears it.
     */
    public final ArrayList allItems = new ArrayList();
    /**
     * After the first applyFilter this same object is the adapter's item list, so clearing it at
     * the start of applyFilter also empties what the adapter holds until notifyDataSetChanged
     * runs.
     */
    public final ArrayList filteredItems = new ArrayList();
    /** The section rows of the list; cleared with the items when a load fails on an empty day. */
    public final ArrayList sections = new ArrayList();
    /** The last list response; dropped when a load fails on an empty day. */
    public ScheduleItemsRequest lastResponse;
    /**
     * Sent as the pageSize parameter of each sessions request.
     */
    public final int pageSize = 100;
    /**
     * Drives the loading footer; it is set in onCreate, and its loading flag is cleared before
     * forced reloads.
     */
    public HeaderPositionHelper paginationHelper;
    /**
     * Null or empty means no text filter; otherwise applyFilter keeps only items whose search
     * index contains this text, ignoring case.
     */
    public String searchQuery = null;
    /** Whether the search box is open; closing it resets the selection and the query. */
    public boolean searchActive;
    /** Set when a result or a click asks for the list to be loaded again. */
    public boolean reloadPending;
    /**
     * True when the selected day has at least one cached item before filtering;
     * onPrepareOptionsMenu shows the search action only then.
     */
    public boolean hasItems = false;
    /**
     * When true, applyFilter drops items that are not available under the module's wait-list
     * setting.
     */
    public boolean filterAvailable = false;
    /**
     * Incremented by every request loadPage sends; once it exceeds 5, the next call shows an error
     * and resets it to 0 instead of sending anything.
     */
    public int retryCount = 0;
    /**
     * Receives the start of the header range, formatted as a UTC timestamp, each time headers are
     * built.
     */
    public final ArrayList dateKeys = new ArrayList();
    /**
     * One ScheduleDay per day of the range; this same list object is the day strip adapter's item
     * list, so it is cleared and refilled rather than replaced.
     */
    public final ArrayList dayHeaders = new ArrayList();
    /**
     * Gets one MarginHelper each time the month changes while days are generated.
     */
    public final ArrayList monthMarkers = new ArrayList();
    /**
     * Index of the chosen day, counted from today; it is the key into dayStates, the day offset in
     * requests and the strip's selected index.
     */
    public int selectedDay = 0;
    /**
     * Maps a boxed day index to its ParseState: entries maps keys to lists of cached items, limit
     * is the page count that nextPageNo adds one to, flagged hides the footer, and dirty marks a
     * request in flight.
     */
    public final HashMap dayStates = new HashMap();
    /**
     * Passed to each sessions request to receive its response.
     */
    public final ScheduleListCallback responseCallback = new ScheduleListCallback(this);
    /**
     * Registered as the search view's query listener; a separate instance of the same callback
     * class.
     */
    public final ScheduleListCallback queryListener = new ScheduleListCallback(this);

    /**
     * After a profile sync, drops every cached page and reloads from page one: each day's entries,
     * limit, flags and count are reset, so nextPageNo returns 0 + 1 = 1. The pagination flag is
     * cleared and the refresh spinner is shown before the load starts. The menu is invalidated so
     * onPrepareOptionsMenu re-evaluates search visibility and the basket.
     */
    @Override
    public final void syncUserProfile(UserAccount user) {
        super.syncUserProfile(user);
        App.instance.clearPendingItems();
        this.syncContactGroups();
        Toast toast = Toast.makeText(this, this.getString(R.string.action_success_msg), Toast.LENGTH_SHORT);
        // Gravity 17 is Gravity.CENTER, so the success message appears in the middle of the
        // screen.
        toast.setGravity(17, 0, 0);
        toast.show();
        this.invalidateOptionsMenu();
        this.paginationHelper.setLoading(false);
        this.refreshLayout.setRefreshing(true);
        this.flashMessage.hide(true);

        // States are reset in place rather than removed, so the map keeps the same ParseState
        // objects; clearing dirty lets the loadPage call below pass its guard.
        for (Map.Entry entry : (Set<Map.Entry>) this.dayStates.entrySet()) {
            ParseState state = (ParseState) entry.getValue();
            if (state != null) {
                state.entries.clear();
                state.limit = 0;
                state.flagged = false;
                state.dirty = false;
                state.count = 0;
            }
        }

        this.loadPage(this.nextPageNo());
    }

    /**
     * Rebuilds filteredItems for the selected day from its cached entries and shows them. A state
     * must already exist for selectedDay, because getDayState returns null for an unknown day;
     * onCreate ensures this by calling setupDayStrip, which creates the state through loadPage
     * when nothing is cached, before it calls this.
     */
    public final void applyFilter() {
        this.filteredItems.clear();
        ParseState ss = this.getDayState(this.selectedDay);
        // If nothing is cached for the selected day, the method returns here and the list stays
        // empty until a page arrives.
        if (ss.entries.size() == 0) {
            this.listAdapter.notifyDataSetChanged();
            return;
        }
        // The floating button is made visible only once the day has cached items.
        this.fab.setVisibility(View.VISIBLE);

        // Copying the entries into a TreeMap walks the cached lists in ascending key order,
        // whatever order the HashMap holds them in.
        for (Iterator iterator = new TreeMap(ss.entries).values().iterator(); iterator.hasNext(); ) {
            ArrayList dayItems = (ArrayList) iterator.next();
            int size = dayItems.size();
            int i = 0;
            while (i < size) {
                Object entry = dayItems.get(i);
                i++;
                LegendScheduleItem item = (LegendScheduleItem) entry;
                if (this.filterAvailable && !item.isAvailable(((LegendModule) this.getModule()).getShowWaitListDetail())) {
                    continue;
                }

                if (this.searchQuery != null && this.searchQuery.length() > 0) {
                    // Case-insensitive "contains" match on the item's search index
                    String pattern = StringHelper.concat("(?i:.*", Pattern.quote(this.searchQuery), ".*)");
                    if (!item.getSearchIndex().matches(pattern)) {
                        continue;
                    }
                }

                this.filteredItems.add(item);
            }
        }

        // hasItems counts every cached item of the day, not the filtered ones, so the search
        // action stays available when a search finds nothing.
        if (this.countItems(this.selectedDay) > 0) {
            this.hasItems = true;
        } else {
            this.hasItems = false;
        }

        // An empty result shows the no-result title with an empty subtitle and no button; any
        // result hides the message.
        if (this.filteredItems.size() == 0) {
            this.flashMessage.setTitleText(this.getString(R.string.search_noresult_title));
            this.flashMessage.setSubTitleText("");
            this.flashMessage.hideButton();
            this.flashMessage.show();
        } else {
            this.flashMessage.hide(true);
        }

        this.listAdapter.items = this.filteredItems;
        this.listAdapter.notifyDataSetChanged();
        this.scheduleList.setVisibility(View.VISIBLE);
    }

    /**
     * Page to request next for the selected day: limit + 1, or 1 when the day has no state.
     * Example: after a reset limit is 0, so page 1 is requested.
     */
    public final int nextPageNo() {
        ParseState ss = this.getDayState(this.selectedDay);
        return ss != null ? ss.limit + 1 : 1;
    }

    /**
     * Returns the day's state, or creates and stores a zeroed one with an empty entry map on first
     * use; later calls return that same object, so changes made through it persist in dayStates.
     */
    public final ParseState getOrCreateDayState(int day) {
        ParseState existing = this.getDayState(day);
        if (existing != null) {
            return existing;
        } else {
            ParseState state = new ParseState();
            state.count = 0;
            state.flagged = false;
            state.limit = 0;
            state.dirty = false;
            state.entries = new HashMap();
            this.dayStates.put(day, state);
            return state;
        }
    }

    /**
     * Lookup only: returns null for a day with no state, so callers that dereference the result
     * rely on the state having been created already.
     */
    public final ParseState getDayState(int day) {
        ParseState state = (ParseState) this.dayStates.get(day);
        return state != null ? state : null;
    }

    /**
     * Sums the sizes of all cached item lists for the day, or returns 0 when the day has no state.
     * Example: entries holding lists of 3 and 2 items give 5.
     */
    public final int countItems(int day) {
        ParseState ss = this.getDayState(day);
        int count = 0;
        if (ss != null) {
            Iterator iterator = ss.entries.values().iterator();

            while (iterator.hasNext()) {
                ArrayList dayItems = (ArrayList) iterator.next();
                count += dayItems.size();
            }
        }

        return count;
    }

    /**
     * Builds the horizontal day strip over dayHeaders with the selected day marked, then either
     * shows the cached items for that day or starts loading its next page.
     */
    public final void setupDayStrip() {
        // Orientation 0 is horizontal, and false keeps the normal left-to-right order.
        LinearLayoutManager dayLayoutManager = new LinearLayoutManager(this, 0, false);
        this.stripList.setLayoutManager(dayLayoutManager);
        int index = this.selectedDay;
        ScheduleListAdapter dayAdapter = new ScheduleListAdapter(1);
        new ArrayList();
        dayAdapter.items = new ArrayList();
        new ArrayList();
        // The adapter uses dayHeaders itself, so the headers built later in onCreate are the
        // strip's items.
        dayAdapter.items = this.dayHeaders;
        dayAdapter.selectedIndex = index;
        dayAdapter.host = this;
        this.stripAdapter = dayAdapter;
        this.stripList.setAdapter(dayAdapter);
        LegacyStickyHeaderDecoration stickyHeaderDecoration = new LegacyStickyHeaderDecoration(this.stripAdapter);
        this.stripList.addItemDecoration(stickyHeaderDecoration);
        ParseState ss = this.getDayState(this.selectedDay);
        // With cached entries no request is sent; otherwise loadPage fetches the next page and
        // also creates the day's state.
        if (ss != null && ss.entries.size() > 0) {
            this.applyFilter();
            return;
        }
        this.loadPage(this.nextPageNo());
    }

    /**
     * Sends one sessions request for the selected day and page, unless that day already has a
     * request in flight (dirty), in which case the call does nothing.
     */
    public final void loadPage(int pageNo) {
        if (!this.getOrCreateDayState(this.selectedDay).dirty) {
            int retries = this.retryCount;
            int until = 0;
            // Stop retrying after repeated attempts and show an error instead
            if (retries > 5) {
                this.flashMessage.setTitleText(this.getString(R.string.inits_error_msg));
                this.flashMessage.setSubTitleText(this.getString(R.string.session_invalid_msg));
                this.flashMessage.hideButton();
                this.flashMessage.show();
                // Resetting the counter here means the call after this error sends a request
                // again.
                this.retryCount = 0;
                return;
            }
            this.retryCount = retries + 1;
            LegendModule module = (LegendModule) this.getModule();
            String baseUrl = AppSettings.getInstance().getLegendApi();
            ScheduleItemsRequest request = new ScheduleItemsRequest(null, this.responseCallback);
            request.items = new ArrayList();
            request.totalRecords = 0;
            request.url = io.realm.j_2.i(baseUrl, "/sessions");
            request.wrapperKey = null;
            request.method = 1;
            request.authMode = 8003;
            int day = this.selectedDay;
            Coords coords = new Coords();
            coords.x = day;
            coords.y = pageNo;
            // The tag carries the day index in x and the page number in y for the request being
            // built.
            request.tag = coords;
            // The query parameters, including the date range and paging, are added only when the
            // module has filters; if the filter text is not valid JSON, the request is sent with
            // none of them.
            if (module.getFilters() != null) {
                try {
                    String filter = module.getFilters();
                    JSONObject filter_Json = new JSONObject(filter);
                    Iterator<String> keys = filter_Json.keys();

                    while (keys.hasNext()) {
                        String key = keys.next();

                        try {
                            // Each top-level filter key is copied into the request under the same
                            // name; a key that fails is logged and skipped.
                            request.putObject(filter_Json.get(key), key);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    int mode = this.layoutMode;
                    // LIST mode asks for the whole range, from today through untilMidnightInDays
                    // days ahead; the strip asks for the selected day alone. Example: strip mode
                    // with selectedDay 2 sends dateFrom for offset 2 and a dateEnd at the end of
                    // that same day.
                    int from = mode == 1 ? 0 : this.selectedDay;
                    try {
                        // The lookup runs only in LIST mode; a missing key there leaves until at
                        // 0, so the range ends today.
                        until = mode == 1 ? filter_Json.getInt("untilMidnightInDays") : this.selectedDay;
                    } catch (JSONException e) {
                    }

                    request.putString2("dateFrom", DateParser.formatDayOffset(from));
                    // The end date is computed in London time: now, plus until days when until is
                    // not 0, then moved to the last millisecond of that day. Example: until 3
                    // gives 23:59:59.999 three days ahead, printed in ISO form with its offset.
                    DateTime cal = new DateTime(DateTimeZone.forID("Europe/London"));
                    if (until != 0) {
                        cal = cal.withMillis(cal.getChronology().days().add(cal.getMillis(), until));
                    }

                    DateTimeField field = cal.getChronology().millisOfDay();
                    DateTime endOfRange = cal.property(field.getType()).withMaximumValue();
                    request.putString2("dateEnd", org.joda.time.format.ISODateTimeFormat.dateTime().print(endOfRange));
                    request.putInt2(this.pageSize, "pageSize");
                    request.putInt2(pageNo, "pageNo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            request.providerId = this.getModule().getProviderIdAsString();
            // Marks the day as loading before the request runs, so repeated scroll or refresh
            // calls for this day are ignored until the flag is cleared.
            this.setLoading(true);
            request.execute();
            HeaderPositionHelper helper = this.paginationHelper;
            if (helper != null) {
                helper.setLoading(true);
            }
        }
    }

    /**
     * For results with request code 23 or 32, the cart count is refreshed, and when
     * DefaultSettings is enabled the current page is fetched again. setLoading(false) must come
     * before loadPage, or the dirty guard would skip the load. Passing limit instead of nextPageNo
     * asks again for the last counted page rather than the next one.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 23 || requestCode == 32) {
            this.refreshCartCount();
            if (DefaultSettings.INSTANCE.enabled) {
                this.refreshLayout.setRefreshing(true);
                this.paginationHelper.setLoading(false);
                ParseState dayState = this.getDayState(this.selectedDay);
                this.setLoading(false);
                this.loadPage(dayState.limit);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.navigator = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.module_legend_activity_list);
        this.setTitle(this.getModule().getName());
        Boolean enabled = Boolean.TRUE;
        AppUtils.setupToolbar(this, enabled);
        this.setupActionBar();
        // Contact groups are synced here only when the app has no pending items.
        if (App.instance.pendingItems.isEmpty()) {
            this.syncContactGroups();
        }

        this.scheduleList = (RecyclerView) this.findViewById(R.id.schedule_list);
        this.scheduleList.addItemDecoration(new SpacingItemDecoration());
        this.scheduleList.setHasFixedSize(true);
        this.fab = (ExtendedFloatingActionButton) this.findViewById(R.id.activity_legend_schedule_fab);
        this.fab.setText(R.string.label_schedule_view);
        this.fab.setTextColor(ThemeStyle.getMfStyle().getThemeContrastColor());
        // A single empty state set matches every view state, so the button gets one theme colour
        // for its background and one for its icon.
        int[][] states = new int[][]{new int[0]};
        int[] colors = new int[]{ThemeStyle.getMfStyle().getThemeColor()};
        this.fab.setBackgroundTintList(new ColorStateList(states, colors));
        int[] iconColors = new int[]{ThemeStyle.getMfStyle().getThemeContrastColor()};
        this.fab.setIconTint(new ColorStateList(states, iconColors));
        this.fab.setOnClickListener(new ScheduleListClickListener(this, 0));
        this.stripList = (RecyclerView) this.findViewById(R.id.dayslist);
        // Hidden until the module's layout type is known; it stays hidden when there is no module.
        this.stripList.setVisibility(View.GONE);
        this.stripList.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
        RecyclerView dayStrip = this.stripList;
        AppConfig dayClickHandler = new AppConfig(9);
        dayStrip.addOnItemTouchListener(new RecyclerItemClickListener(this, dayClickHandler));
        this.stripList.addOnScrollListener(new RecyclerScrollListener(this, 1));
        LinearLayoutManager scheduleListLayoutManager = new LinearLayoutManager(this);
        this.scheduleList.setLayoutManager(scheduleListLayoutManager);
        MultiItemAdapter itemAdapter = new MultiItemAdapter(1);
        itemAdapter.items = new ArrayList();
        // context starts as TRUE and is replaced by the module's wait-list setting when a module
        // is present.
        itemAdapter.context = enabled;
        itemAdapter.host = this;
        this.listAdapter = itemAdapter;
        if ((LegendModule) this.getModule() != null) {
            this.listAdapter.context = ((LegendModule) this.getModule()).getShowWaitListDetail();
        }

        this.scheduleList.setAdapter(this.listAdapter);
        LegendModule module = (LegendModule) this.getModule();
        if (module != null) {
            // The LIST layout hides the strip and adds sticky headers to the list; any other
            // layout shows the strip and loads one day at a time.
            if (module.getLayoutType().equals("LIST")) {
                this.stripList.setVisibility(View.GONE);
                this.layoutMode = 1;
                MultiItemAdapter headerAdapter = this.listAdapter;
                StickyHeaderDecoration stickyHeaderDecoration = new StickyHeaderDecoration(headerAdapter);
                this.scheduleList.addItemDecoration(stickyHeaderDecoration);
            } else {
                this.stripList.setVisibility(View.VISIBLE);
                this.layoutMode = 0;
            }
        }

        this.refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.schedule_refresh_layout);
        this.refreshLayout.setOnRefreshListener(new ActionDispatcher(24, this));
        this.setupSwipeRefresh(this.refreshLayout);
        this.flashMessage = (FlashMessage) this.findViewById(R.id.flashmessage);
        RecyclerView itemList = this.scheduleList;
        ResultDispatcher itemClickDispatcher = new ResultDispatcher(26, this);
        itemList.addOnItemTouchListener(new RecyclerItemClickListener(this, itemClickDispatcher));
        // Orientation 1 is portrait.
        this.setRequestedOrientation(1);
        CallbackAdapter loadMoreListener = new CallbackAdapter(27, this);

        // Detach any earlier pagination setup, restoring the wrapped adapter and scroll position
        HeaderPositionHelper previousHelper = this.paginationHelper;
        if (previousHelper != null) {
            RecyclerView recyclerView = (RecyclerView) previousHelper.recyclerView;
            ScrollListener previousScrollListener = (ScrollListener) previousHelper.scrollListener;
            recyclerView.removeOnScrollListener(previousScrollListener);
            if (recyclerView.getAdapter() instanceof FooterAdapter) {
                RecyclerView.Adapter innerAdapter = ((FooterAdapter) recyclerView.getAdapter()).wrapped;
                DataObserver previousObserver = (DataObserver) previousHelper.dataObserver;
                innerAdapter.unregisterAdapterDataObserver(previousObserver);
                RecyclerView.LayoutManager currentLayoutManager = recyclerView.getLayoutManager();
                if (currentLayoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) currentLayoutManager;
                    int position = linearLayoutManager.findFirstVisibleItemPosition();
                    View firstView = currentLayoutManager.findViewByPosition(position);
                    int left;
                    int top;
                    // The first visible view's offset is kept so that the same pixel position can
                    // be restored after the adapters are swapped; in a reversed layout it is
                    // measured from the right and bottom edges. Example: item 4 visible with its
                    // top at -30 leads to scrollToPosition(4) and then scrollBy(0, 30).
                    if (firstView != null) {
                        if (!linearLayoutManager.getReverseLayout()) {
                            left = firstView.getLeft();
                            top = firstView.getTop();
                        } else {
                            left = firstView.getRight() - recyclerView.getWidth();
                            top = firstView.getBottom() - recyclerView.getHeight();
                        }
                    } else {
                        top = 0;
                        left = 0;
                    }
                    recyclerView.setAdapter(innerAdapter);
                    recyclerView.scrollToPosition(position);
                    recyclerView.scrollBy(-left, -top);
                } else if (currentLayoutManager instanceof StaggeredGridLayoutManager) {
                    recyclerView.setAdapter(innerAdapter);
                    Handler handler = new Handler();
                    StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) currentLayoutManager;
                    handler.post(new DispatchRunnable(14, staggeredLayoutManager));
                }
            }
            // Puts back the grid's original span lookup, which the footer lookup had wrapped.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                FooterSpanSizeLookup previousLookup = (FooterSpanSizeLookup) previousHelper.spanLookup;
                if (previousLookup != null) {
                    SpanSizeLookup innerLookup = previousLookup.delegate;
                    ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(innerLookup);
                }
            }
        }

        // Wrap the list adapter with a loading footer and load further pages on scroll
        RecyclerView pagedList = this.scheduleList;
        AppHelper footerItemCreator = new AppHelper(9);
        // These checks need the adapter and layout manager set earlier in this method; setting
        // them after this point would throw.
        if (pagedList.getAdapter() == null) {
            throw new IllegalStateException("Adapter needs to be set!");
        }
        if (pagedList.getLayoutManager() == null) {
            throw new IllegalStateException("LayoutManager needs to be set on the RecyclerView");
        }
        RecyclerView.LayoutManager layoutManager = pagedList.getLayoutManager();
        // Grid layouts pass their span count to the footer span lookup; other layouts use 1.
        SpanConfig spanConfig = new SpanConfig(0, 0);
        if (layoutManager instanceof GridLayoutManager) {
            spanConfig.spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else {
            spanConfig.spanCount = 1;
        }

        HeaderPositionHelper helper = new HeaderPositionHelper();
        ScrollListener footerListener = new ScrollListener(0, helper);
        helper.scrollListener = footerListener;
        DataObserver dataObserver = new DataObserver(1, helper);
        helper.dataObserver = dataObserver;
        helper.recyclerView = pagedList;
        helper.callback = loadMoreListener;
        pagedList.addOnScrollListener(footerListener);
        RecyclerView.Adapter wrappedAdapter = pagedList.getAdapter();
        FooterAdapter footerAdapter = new FooterAdapter(wrappedAdapter, footerItemCreator);
        helper.footerAdapter = footerAdapter;
        // The load-more callback's target is cast back to this activity class so the selected
        // day's state can be read; the footer is shown unless that state is flagged.
        LegendActivityScheduleList target = (LegendActivityScheduleList) loadMoreListener.target;
        target.getOrCreateDayState(target.selectedDay);
        footerAdapter.setShowFooter(!target.getOrCreateDayState(target.selectedDay).flagged);
        // The observer watches the inner list adapter, so data changes in listAdapter still reach
        // the helper after the list shows the footer adapter.
        wrappedAdapter.registerAdapterDataObserver(dataObserver);
        pagedList.setAdapter(footerAdapter);
        if (pagedList.getLayoutManager() instanceof GridLayoutManager) {
            SpanSizeLookup wrappedLookup = ((GridLayoutManager) pagedList.getLayoutManager()).getSpanSizeLookup();
            FooterSpanSizeLookup footerSpanSizeLookup = new FooterSpanSizeLookup(wrappedLookup, spanConfig, footerAdapter);
            helper.spanLookup = footerSpanSizeLookup;
            ((GridLayoutManager) pagedList.getLayoutManager()).setSpanSizeLookup(footerSpanSizeLookup);
        }

        helper.attach();
        this.paginationHelper = helper;
        ArrayList scheduleItems = this.allItems;
        // Headers and month markers are rebuilt from scratch, but only when the module has
        // filters; invalid filter JSON leaves them empty and skips the strip setup and the
        // filtering below.
        this.dayHeaders.clear();
        this.monthMarkers.clear();
        LegendModule legendModule = (LegendModule) this.getModule();
        if (legendModule.getFilters() != null) {
            try {
                String filter = legendModule.getFilters();
                JSONObject filter_Json = new JSONObject(filter);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String from = simpleDateFormat.format(new Date());
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());

                try {
                    // A missing or non-positive untilMidnightInDays keeps the end on today.
                    if (filter_Json.getInt("untilMidnightInDays") > 0) {
                        c.add(5, filter_Json.getInt("untilMidnightInDays"));
                    }
                } catch (JSONException e) {
                }

                // Calendar fields 14, 13, 12 and 11 are millisecond, second, minute and hour of
                // day, so the end is 23:59:59.000 of the last day, in the device time zone.
                c.set(14, 0);
                c.set(13, 59);
                c.set(12, 59);
                c.set(11, 23);
                String to = simpleDateFormat.format(c.getTime());
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
                SimpleDateFormat weekdayFormat = new SimpleDateFormat("E");
                SimpleDateFormat dateKeyFormat = new SimpleDateFormat("dd-MM-yy");
                dateKeyFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                try {
                    Date fromDate = simpleDateFormat.parse(from);
                    long diff = simpleDateFormat.parse(to).getTime() - fromDate.getTime();
                    // Whole days between now and that end, rounded down; the loop makes days + 1
                    // headers. Example: untilMidnightInDays 6 at 10:00 gives about 6 days 13 h 59
                    // min, so 6, which yields seven headers starting today.
                    long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                    Log.d(String.valueOf(days), "Numberof Days");
                    String dateKey = dateKeyFormat.format(fromDate);
                    SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
                    monthFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Calendar calCopy = Calendar.getInstance();
                    calCopy.setTime(fromDate);
                    this.dateKeys.add(simpleDateFormat.format(fromDate));
                    String prevMonth = "";

                    // One header per day from now until the end of the configured range
                    for (int index = 0; index < days + 1L; index++) {
                        ScheduleDay day1 = new ScheduleDay();
                        day1.scheduleItems = new ArrayList();
                        new ArrayList();
                        day1.weekday = weekdayFormat.format(fromDate);
                        day1.dayOfMonth = dayFormat.format(fromDate);
                        day1.month = monthFormat.format(fromDate);
                        day1.date = fromDate;
                        day1.title = day1.weekday;
                        day1.subtitle = day1.dayOfMonth;
                        day1.label = day1.month;
                        this.dayHeaders.add(day1);

                        for (int i = 0; i < scheduleItems.size(); i++) {
                            if (dateKeyFormat.format(((LegendScheduleItem) scheduleItems.get(i)).getStartTime()).equals(dateKey)) {
                                ((LegendScheduleItem) scheduleItems.get(i)).getTitle();
                            }
                        }

                        // In LIST mode, a header whose scheduleItems list is still empty is
                        // removed again.
                        if (this.layoutMode == 1 && day1.scheduleItems.size() == 0) {
                            this.dayHeaders.remove(this.dayHeaders.size() - 1);
                        }

                        // Field 6 is day of year, so adding one moves to the next day; the date
                        // key and month are then taken from that next day.
                        calCopy.add(6, 1);
                        fromDate = calCopy.getTime();
                        dateKey = dateKeyFormat.format(fromDate);
                        String month = monthFormat.format(fromDate);
                        // prevMonth starts as the same empty literal, so the first pass always
                        // adds a marker; after that, a marker is added whenever the next day's
                        // month differs from the last one recorded.
                        if (prevMonth == "" || !prevMonth.equals(month)) {
                            this.monthMarkers.add(new MarginHelper(19));
                            prevMonth = month;
                        }
                    }

                    // setupDayStrip runs first because, with nothing cached, it creates the
                    // selected day's state through loadPage; applyFilter then reads that state
                    // and, finding no entries, only refreshes the empty list.
                    this.setupDayStrip();
                    this.applyFilter();
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Inflates the menu, connects the search view to queryListener and themes its text, hint,
     * icons and background with the theme colours; returning true shows the menu.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_legendscheduleactivity, menu);
        this.searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        ((LinearLayout) this.searchView.findViewById(R.id.search_bar)).setLayoutTransition(new LayoutTransition());
        if (this.searchView != null) {
            this.searchView.setOnQueryTextListener(this.queryListener);
            menu.findItem(R.id.action_search).setVisible(true);
        }

        int contrastColor = ThemeStyle.getMfStyle().getThemeContrastColor();
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextColor(contrastColor);
        this.searchView.setQueryHint("Search Here");
        searchAutoComplete.setHintTextColor(contrastColor);
        this.searchView.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
        ImageView searchIcon = (ImageView) this.searchView.findViewById(R.id.search_mag_icon);
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
        // SRC_IN tints the icon shapes with the contrast colour and keeps their transparent areas.
        searchIcon.setColorFilter(contrastColor, mode);
        ((ImageView) this.searchView.findViewById(R.id.search_close_btn)).setColorFilter(contrastColor, mode);
        this.searchView.setOnSearchClickListener(new ScheduleListClickListener(this, 1));
        this.searchView.setOnCloseListener(new CallbackDispatcher(23, this));
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Home closes the screen and the details item starts login; in both cases control then reaches
     * the superclass, whose result is returned.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;
            case R.id.bl_activity_schedule_details_view_2:
                this.startLogin();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs again after invalidateOptionsMenu; the search action is shown only when hasItems is
     * true, and the basket item is refreshed.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (this.hasItems) {
            searchItem.setVisible(true);
        } else {
            searchItem.setVisible(false);
        }

        this.updateBasketMenu(menu);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    /**
     * Sets the loading flag of whichever day is selected at call time, creating its state if
     * needed; loadPage skips that day while the flag is true.
     */
    public final void setLoading(boolean loading) {
        this.getOrCreateDayState(this.selectedDay).dirty = loading;
    }
}
