/*
 * Shows one page of a booking schedule as a list, lets the user filter it through a dialog, and
 * keeps the filter state in step with the host MFActivityScheduleList. Sessions come either from a
 * classList passed in the fragment arguments and narrowed by searchText in filterBySearch, or from
 * a schedule request built in loadSchedules. applyFilter takes the dialog's result and switches
 * between a filtered single-list view and the normal paged view. refreshAdapter chooses which list
 * the adapter shows, based on hasActiveFilter. The lifecycle hooks reload on resume and relaunch
 * the activity when the calendar day has changed between pause and resume.
 */
package app.schedule2;

import app.callbacks.CallbackDispatcher;

import app.parcel.ParcelUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api2.ApiRequest;
import app.account.ApiUser;
import app.account.LoginProvider;
import app.account.request.AccountRequest;
import app.booking.adapters.BookingListAdapter;
import app.callbacks.MappingFunction;
import app.callbacks.OfferFilterPredicate;
import app.callbacks.PoolSupplier;
import app.club.AppSettings;
import app.disposables.DisposableSet;
import app.dispatch2.TileFilter;
import app.schedule.decoration.StickyHeaderDecoration;
import app.ui.ClickDispatcher;

import analytics.Analytics;

import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.mfClass.model.FilterOption;
import com.albelix.mfClass.model.FilterSelection;
import com.albelix.mfClass.model.FilterType;
import com.albelix.mfClass.model.MFMetaItems;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.mfClass.model.MFSectionItem;
import com.albelix.module.MFBookingModule;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.DateParser;
import com.albelix.utils.FlashMessage;
import com.albelix.views.PrettyDialog;
import com.albelix.views.SpacingItemDecoration;


import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ScheduleFilterCallback and is set as the filter dialog's listener in showFilterList,
 * so the dialog's choices come back to this page.
 */
public class ScheduleFilterFragment extends ActivityScheduleFragment implements ScheduleFilterCallback {

    public MFMetaItems metaItems;
    /**
     * Matched case-insensitively against each item's search index in filterBySearch; null or empty
     * lets every item through.
     */
    public String searchText;
    /**
     * Read from the EVENT_TYPE_URL argument; when fromEventType is set and this is non-null, it
     * replaces the request URL in loadSchedules.
     */
    public String eventTypeUrl;
    public RelativeLayout filterContainer;
    public ImageView filterStateIcon;
    public ImageView filterButton;
    public FlashMessage flashMessage;
    public MFActivityScheduleList host;
    public RecyclerView recyclerView;
    public ScheduleFilterDialog filterDialog;
    /**
     * Added to the analytics head params as sourceTypeId, but only when non-null.
     */
    public Integer sourceTypeId;
    public BookingListAdapter scheduleAdapter;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Comes from the LAYOUT_STYLE argument. Value 2 adds sticky headers and bypasses the
     * cached-list path in loadSchedules; value 1 selects the services wording in empty messages.
     * applyFilter sets it to 2 for classes or 1 for services, and resets it from host.displayMode
     * when the filter is cleared.
     */
    public int layoutStyle;

    /**
     * True while a filter result is shown; it decides whether refreshAdapter shows
     * filteredItems/displayItems or searchResults, and which state drawable updateFilterIcon uses.
     */
    public Boolean hasActiveFilter = false;
    /**
     * Set by handleActivityResult while a filter is active, so the forced reload passes the early
     * return in loadSchedules; applyFilter skips the applied event while it is set and then clears
     * it.
     */
    public Boolean filterPending = false;
    public Boolean filterDialogShown = false;
    /**
     * When true and the module is not a service module, loadSchedules leaves the date window out
     * and falls back to the module's own filters.
     */
    public Boolean skipNextLoad = false;

    /**
     * Filter sections together with their options' selected state; copied when the dialog opens
     * and replaced by the dialog's sections in applyFilter.
     */
    public ArrayList<MFSectionItem> allItems = new ArrayList<>();
    /**
     * Filter result shown while hasActiveFilter is true; applyFilter and collectTrainerMatches set
     * it and displayItems to separate copies of the same list.
     */
    public ArrayList<MFScheduleItem> filteredItems = new ArrayList<>();

    /**
     * Cleared in afterDestroy, before the base class tears down.
     */
    public final DisposableSet subscriptions = new DisposableSet();

    public final ArrayList<MFSectionItem> pendingItems = new ArrayList<>();
    public ArrayList<MFScheduleItem> selectedItems = new ArrayList<>();
    public ArrayList<MFScheduleItem> displayItems = new ArrayList<>();
    public Boolean restoredState = false;
    /**
     * Shared false initialiser for several Boolean flags here and for the adapter's members flag.
     */
    public final Boolean defaultFlag = false;
    public Boolean searchAllowed = defaultFlag;
    /**
     * Page offset from the INDEX argument. A value of 0 starts the request window now, and any
     * other value shifts it through DateParser.getNextDate. It is also sent as the request's
     * pageIndex.
     */
    public Integer filterIndex = 0;
    public Boolean fromEventType = defaultFlag;
    /**
     * Sessions passed through CLASS_LIST. While this list is non-empty and no filter is active, a
     * non-forced load outside layout 2 serves these sessions through filterBySearch instead of
     * sending a request.
     */
    public ArrayList<MFScheduleItem> classList = new ArrayList<>();
    /**
     * The same instance is reused by filterBySearch and handed to the adapter when no filter is
     * active, so any refill also changes what the adapter holds.
     */
    public final ArrayList<MFScheduleItem> searchResults = new ArrayList<>();
    /**
     * Read as the full session list: its size goes into analytics, and it is the source for
     * reapplyFilters and the dialog.
     */
    public ArrayList<MFScheduleItem> scheduleItems = new ArrayList<>();
    /**
     * Read in afterResume, where false triggers a load, and in refreshAdapter, where it gates the
     * services empty message.
     */
    public boolean loaded = false;
    /**
     * Day string stamped in afterPause and compared in afterResume to detect a change of calendar
     * day.
     */
    public String lastResumeDate = "";
    /**
     * Holds only day, month and year, so two times on the same day format equal; afterPause sets
     * its time zone, and afterResume formats with that same zone.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy");
    public Boolean headerShown = defaultFlag;
    /**
     * Set only when the timezone argument is present; viewCreated copies it to the adapter's
     * state.
     */
    public String timezone = null;
    /**
     * Kept so applyFilter can remove the previous listener before adding a new one, leaving at
     * most one on the view pager.
     */
    private PageChangeListener pageChangeListener;


    public ScheduleFilterFragment() {
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Rebuilds searchResults from classList, keeping the items whose search index contains
     * searchText, and shows the no-sessions message when nothing matches. With an empty classList
     * it returns at once, leaving searchResults and the flash message untouched.
     */
    public final void filterBySearch() {

        if (classList.size() == 0) {
            return;
        }
        searchResults.clear();
        for (MFScheduleItem item : classList) {
            if (searchText != null && searchText.length() > 0) {
                // Pattern.quote makes the text literal, so '.' or '(' match only themselves. The
                // (?i: ...) group ignores case, and .* on both sides turns the whole-string
                // matches call into a contains test: searchText "yo" matches the index "Morning
                // Yoga".
                String pattern = "(?i:.*" + Pattern.quote(searchText) + ".*)";
                if (!item.getSearchIndex().matches(pattern)) {
                    continue;
                }
            }
            searchResults.add(item);
        }
        if (searchResults.size() == 0) {
            flashMessage.setTitleText(string(com.albelix.myfitapplib.R.string.no_sessions_title));
            // layoutStyle 1 uses the services wording; any other value uses the sessions wording.
            flashMessage.setSubTitleText(string(layoutStyle == 1 ? com.albelix.myfitapplib.R.string.no_services_msg : com.albelix.myfitapplib.R.string.no_sessions_msg));
            flashMessage.hideButton();
            flashMessage.show();
            return;
        }
        // Reached only when at least one item matched.
        flashMessage.hide(true);
    }

    /**
     * Narrows classList to the items whose leader's name equals a selected TRAINER option in the
     * host's sections, and sets hasActiveFilter from whether a trainer filter applies. Returns
     * with no changes while the activity is not attached.
     */
    public final void collectTrainerMatches() {

        // Collects every selected option from host.items, each paired with its section's type.
        ArrayList<FilterSelection> selectedList = new ArrayList<>();
        MFActivityScheduleList host = (MFActivityScheduleList) getFragmentActivity();
        if (host == null)
            return;
        ArrayList<MFSectionItem> items = host.items;
        for (MFSectionItem item : items) {
            for (FilterOption option : item.items) {
                if (option.getSelected()) {
                    FilterSelection selection = new FilterSelection(option, item.type);
                    selectedList.add(selection);
                }
            }
        }
        ArrayList<MFScheduleItem> matches = new ArrayList<>();
        Boolean trainerFilterActive = false;

        // With no local classes, the check falls back to allItems. A selected option of any type
        // counts as an active filter, while matches stays empty.
        if (classList.isEmpty()) {
            for (MFSectionItem item : allItems) {
                for (FilterOption option : item.items) {
                    if (option.getSelected()) {
                        trainerFilterActive = true;
                        break;
                    }
                }
            }
        } else {
            // Items with a null leader never match. An item is added once for each trainer
            // selection whose name equals its leader's, so two selections with the same name add
            // it twice.
            for (MFScheduleItem item : classList) {
                for (FilterSelection selection : selectedList) {
                    if (selection.kind.equals(FilterType.TRAINER)) {
                        trainerFilterActive = true;
                        if (item.getLeader() != null) {
                            if (selection.name.equals(item.getLeader().getName())) {
                                matches.add(item);
                            }
                        }
                    }
                }
            }
        }

        // Without a trainer selection every class stays: matches becomes a copy of classList.
        if (!trainerFilterActive) {
            matches = new ArrayList<>(classList);
            hasActiveFilter = false;
        } else {
            hasActiveFilter = true;
        }

        updateFilterIcon();
        filteredItems = new ArrayList<MFScheduleItem>(matches);
        displayItems = new ArrayList<MFScheduleItem>(matches);
    }

    /**
     * Builds a recorder with the module, its identity provider id, sourceTypeId and the BL user's
     * username as head params. Each part is skipped when its source is null. Callers add the event
     * fields, then record and flush.
     */
    public final AnalyticsEventRecorder buildAnalyticsParams() {

        AnalyticsEventRecorder params = new AnalyticsEventRecorder();
        if (getModule() != null) {
            params.module = (MFBookingModule) getModule();
            params.putHeadParam(((MFBookingModule) getModule()).getIdentityProviderId(), "externalIdentityProvider");
        }
        if (sourceTypeId != null) {
            params.putHeadParam(sourceTypeId, "sourceTypeId");
        }
        ApiUser user = ApiUser.findByProvider(LoginProvider.BL);
        if (user != null) {
            params.putHeadParam(user.getUsername(), "externalIdentityId");
        }
        return params;
    }

    /**
     * Either redisplays data already held or sends a schedule request. force is true for
     * pull-to-refresh, activity results and a cleared filter; without it, cached classList data
     * may be reused.
     */
    public final void loadSchedules(Boolean force) {

        // A forced reload is ignored while a filter result is shown, no activity result is pending
        // and sessions exist, so pull-to-refresh keeps the filtered list; only the spinner is
        // stopped.
        if (force && hasActiveFilter && !filterPending && !scheduleItems.isEmpty()) {
            swipeRefresh.setRefreshing(false);
            return;
        }

        MFBookingModule module = (MFBookingModule) getModule();
        MFActivityScheduleList host = (MFActivityScheduleList) getFragmentActivity();

        // Service bookings reuse the sections already held by the host activity
        if (module != null && module.isServiceBooking && host != null) {
            // Applies only once sessions are loaded. host.items replaces allItems only when it is
            // non-empty, so an empty host list keeps the fragment's own sections.
            if (scheduleItems != null && !scheduleItems.isEmpty()) {
                if (!host.items.isEmpty()) {
                    allItems = host.items;
                }
                collectTrainerMatches();
                refreshAdapter();
                swipeRefresh.setRefreshing(false);
                return;
            }
        }
        // A non-forced load outside layout 2 with no filter active uses classList when it has
        // items, so no request is sent.
        if (!hasActiveFilter && layoutStyle != 2 && !force) {
            if (classList != null && classList.size() > 0) {
                filterBySearch();
                // For service modules with a pending host refresh, the host's sections are applied
                // through the trainer match before the list is redrawn.
                if (host != null && host.pendingRefresh && module.classType == MFBookingModule.BookingClassType.SERVICES) {
                    allItems = host.items;
                    collectTrainerMatches();
                }
                refreshAdapter();
                return;
            }
        }

        // A progress wheel is attached to the created view while the request runs.
        if (createdView != null) {
            attachProgressWheel((ViewGroup) createdView);
        }

        JSONObject filters = new JSONObject();
        // The response is delivered to a CallbackDispatcher built with this fragment.
        ApiRequest request = new ApiRequest(new CallbackDispatcher(16, this));

        request.scheduleItems = new ArrayList<>();
        request.isQuery = false;
        request.tagFilters = new ArrayList<>();
        request.includeTypes = new JSONArray();
        new GSGlobalInfo();
        try {
            new HashMap<>();
            JSONObject body = new JSONObject();
            if (getModule() != null) {
                MFBookingModule currentModule = (MFBookingModule) getModule();
                MFBookingModule entity = (MFBookingModule) getModule();
                String timezone = null;
                // The module's timezone, when set, drives the date window; otherwise null is
                // passed on to DateParser.
                if (entity != null) {
                    if (currentModule != null && currentModule.timezone != null) {
                        timezone = currentModule.timezone;
                    }
                }
                Date nowTime = new Date();
                // Request times are written as UTC instants with a literal Z suffix, so 14:30 in a
                // UTC+2 zone is written with hour 12.
                DateFormat zulu = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
                zulu.setTimeZone(TimeZone.getTimeZone("UTC"));
                // The date window is added outside layout 2 unless skipNextLoad is set, and for
                // service modules whatever those flags are.
                if ((layoutStyle != 2 && !skipNextLoad) || (currentModule != null ? currentModule.classType : null) == MFBookingModule.BookingClassType.SERVICES) {
                    filters = new JSONObject(((MFBookingModule) getModule()).getFilters());
                    Calendar now = Calendar.getInstance();
                    now.setTime(new Date());
                    // Index 0 starts the window at the current time; any other index moves the
                    // start through DateParser.getNextDate, and the until bound is derived from
                    // that start.
                    if (filterIndex == 0) {
                        filters.put("from", zulu.format(nowTime));
                    }
                    if (filterIndex != 0) {
                        nowTime = DateParser.getNextDate(nowTime, filterIndex, timezone);
                        filters.put("from", zulu.format(nowTime));
                    }
                    filters.put("until", zulu.format(DateParser.getUntilDate(timezone, nowTime)));
                }
                // When filters is still empty, for instance because the window step was skipped,
                // the module's own filters are sent unchanged.
                if (filters.length() == 0) {
                    filters = new JSONObject(((MFBookingModule) getModule()).getFilters());
                }
                body.put("filters", filters);
                request.filters = filters;
                if (currentModule.getId() != null) {
                    body.put("moduleId", currentModule.getId());
                }
                request.putBodyParam(body, "data");
                // pageIndex carries the same filterIndex that chose the window.
                request.pageIndex = filterIndex;
            }

            // Event-type pages query their own URL; a null eventTypeUrl keeps the default URL with
            // isQuery false.
            if (fromEventType) {
                if (eventTypeUrl != null) {
                    request.url = eventTypeUrl;
                    request.isQuery = fromEventType;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.execute();
    }

    /**
     * Opens the filter dialog on rebuilt copies of allItems' sections, or shows a notice dialog
     * when no section has more than one option.
     */
    public final void showFilterList() {
        // Cleared so the next load builds its date window again.
        skipNextLoad = false;
        ArrayList<MFSectionItem> sections = new ArrayList<>();
        if (getModule() != null) {

            MFBookingModule module = (MFBookingModule) getModule();
            // The dialog works on copies of the sections
            for (MFSectionItem section : allItems) {
                MFSectionItem filteredSection = new MFSectionItem();
                filteredSection.isOpen = false;
                filteredSection.filterType = FilterType.NONE;
                filteredSection.items = new ArrayList<>();
                filteredSection.title = section.title;
                filteredSection.limit = section.limit;
                filteredSection.type = section.type;
                filteredSection.style = section.style;
                // filterType is derived from the copied type string, replacing the NONE set a few
                // steps above.
                filteredSection.filterType = FilterType.fromString(filteredSection.type);

                for (FilterOption option : section.items) {
                    filteredSection.items.add(new FilterOption(option, section));
                }

                // A section starts expanded only when it has options and at least one of them
                // passes the OfferFilterPredicate built with this section.
                filteredSection.isOpen = (!filteredSection.items.isEmpty() && filteredSection.items.stream().filter(new OfferFilterPredicate(5, filteredSection)).findAny().isPresent());
                try {
                    // Labels come from the module's filter configuration JSON, one key per filter
                    // type. A missing key or bad JSON is swallowed and leaves titleLabel as it
                    // was.
                    JSONObject item = new JSONObject(module.getFilterConfigurations());
                    switch (filteredSection.filterType) {
                        case EVENTTYPE:
                            filteredSection.titleLabel = item.getString("eventTypeLabel");
                            break;
                        case TRAINER:
                            filteredSection.titleLabel = item.getString("trainerLabel");
                            break;
                        case STATUS:
                            filteredSection.titleLabel = item.getString("statusLabel");
                            break;
                        case DURATION:
                            filteredSection.titleLabel = item.getString("durationLabel");
                            break;
                        default:
                            filteredSection.titleLabel = null;
                            break;
                    }
                } catch (Exception ignored) {

                }
                // Sections with zero or one option are left out; if none remain, the notice dialog
                // is shown instead of the filter dialog.
                if (filteredSection.items.size() > 1) {
                    sections.add(filteredSection);
                }
            }
        }
        if (!sections.isEmpty()) {
            // The load-success event records how many sessions the page holds when the dialog
            // opens.
            AnalyticsEventRecorder recorder = buildAnalyticsParams();
            Analytics.putEvent(AnalyticsEvent.SCHEDULE_FILTER_VIEW_LOAD_SUCCESS, recorder, "eventType", "sourceId", null);
            recorder.putHeadParam(scheduleItems.size(), "totalCount");
            recorder.recordEvent();
            recorder.flushEvents();
            ArrayList<MFScheduleItem> items = scheduleItems;
            Context context = getContext();
            ScheduleFilterDialog dialog = new ScheduleFilterDialog();
            // The dialog's fields are reset to empty values before the sections and sessions are
            // attached.
            dialog.copiedItems = new ArrayList<>();
            dialog.filteredItems = new ArrayList<>();
            dialog.hasSessions = false;
            dialog.allowEmpty = false;
            dialog.activeFilters = new ArrayList<>();
            dialog.scheduleItems = new ArrayList<>();
            dialog.lastDate = "";
            dialog.dateFormat = new SimpleDateFormat("dd-MM-yy");
            dialog.matchCount = 0;
            dialog.context = context;
            dialog.copiedItems = sections;
            dialog.scheduleItems = items;
            // allowEmpty and hasSessions start equal, which lets the dialog compare them later.
            dialog.allowEmpty = dialog.hasSessions = sections.stream().flatMap(new MappingFunction(8)).anyMatch(new TileFilter(18));
            filterDialog = dialog;
            // The page that opened the dialog takes the filters chosen there.
            dialog.listener = this;
            dialog.showInManager(getManager(), filterDialog.TAG);
            filterDialogShown = true;
            // A SubscribeTask built with 0 is posted to run one second later on this thread's
            // looper.
            new Handler().postDelayed(new SubscribeTask(this, 0), 1000L);
        } else {
            String title = string(com.albelix.myfitapplib.R.string.no_filters_title);
            String defaultMessage = string(com.albelix.myfitapplib.R.string.no_filters_message);
            String message = defaultMessage;
            // Service modules get the services variant of the message.
            if (((MFBookingModule) getModule()).classType == MFBookingModule.BookingClassType.SERVICES) {
                message = string(com.albelix.myfitapplib.R.string.no_services_alt_msg);
            }
            String buttonLabel = string(com.albelix.myfitapplib.R.string.lbl_bs_ok);

            Context context = getContext();

            final PrettyDialog dialog = new PrettyDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setIcon(com.albelix.myfitapplib.R.drawable.ic_status_portfolio);
            dialog.setIconTint(com.albelix.myfitapplib.R.color.blue);
            // The single OK button is wired through a ScheduleCallback holding this fragment and
            // the dialog.
            dialog.addButton(buttonLabel, com.albelix.myfitapplib.R.color.white, new ScheduleCallback(2, this, dialog));
            dialog.show();
        }
    }

    /**
     * Takes the matching sessions and the sections back from the dialog. An empty items list means
     * the filter is cleared: lists and header decorations are reset, the layout comes back from
     * host.displayMode, and a forced reload follows. A non-empty list switches to the filtered
     * single-list view, with layout 2 for classes and 1 for services.
     */
    public final void applyFilter(ArrayList<MFScheduleItem> items, ArrayList<MFSectionItem> allItems) {

        // For service modules the host keeps the sections, and pendingRefresh records whether any
        // option is selected; loadSchedules, refreshAdapter and afterResume read that flag.
        if (((MFBookingModule) getModule()).classType == MFBookingModule.BookingClassType.SERVICES) {
            MFActivityScheduleList host = (MFActivityScheduleList) getFragmentActivity();
            if (host != null) {
                host.items = allItems;

                host.pendingRefresh = false;

                for (MFSectionItem section : allItems) {
                    for (FilterOption item : section.items) {
                        if (item.getSelected()) {
                            host.pendingRefresh = true;
                            break;
                        }
                    }
                }
            }

        }
        skipNextLoad = false;

        // Two separate copies, so later changes to one list leave the other and the caller's list
        // as they are.
        filteredItems = new ArrayList<>(items);
        displayItems = new ArrayList<>(items);
        this.allItems = allItems;

        if (filteredItems.isEmpty()) {
            MFActivityScheduleList host = (MFActivityScheduleList) getFragmentActivity();
            // With classList emptied, later non-forced loads cannot fall back to the cached
            // classes.
            classList.clear();
            hasActiveFilter = false;
            filterPending = false;
            host.singleFragmentMode = false;

            // Drop the sticky headers added for the filtered list
            for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
                final int count = recyclerView.getItemDecorationCount();
                if (i < 0 || i >= count) {
                    throw new IndexOutOfBoundsException(i + " is an invalid index for size " + count);
                }
                RecyclerView.ItemDecoration decoration = recyclerView.getItemDecorationAt(i);
                if (decoration instanceof StickyHeaderDecoration) {
                    recyclerView.removeItemDecoration(decoration);
                }
            }

            headerShown = false;
            AnalyticsEventRecorder recorder = buildAnalyticsParams();
            recorder.putHeadParam(AnalyticsEvent.SCHEDULE_FILTER_CLEARED.getValue(), "eventType");
            recorder.putHeadParam(null, "sourceId");
            recorder.recordEvent();
            recorder.flushEvents();
            // The layout comes back from the host; in layout 1 the date strip and pager are
            // enabled again.
            layoutStyle = host.displayMode;
            if (layoutStyle == 1) {
                host.dateRecyclerView.setVisibility(View.VISIBLE);
                host.viewPager.setEnabled(true);
            }
            // hasActiveFilter was just cleared, so the forced load passes the early return in
            // loadSchedules.
            loadSchedules(true);
        } else {
            MFActivityScheduleList host = (MFActivityScheduleList) getFragmentActivity();
            hasActiveFilter = true;
            if (host != null) {
                // host.singleFragmentMode is set here and cleared again when the filter is cleared
                // or the day changes.
                host.singleFragmentMode = true;
            }
            flashMessage.hide(true);
            MFBookingModule module = (MFBookingModule) getModule();
            if (module.classType == MFBookingModule.BookingClassType.CLASSES) {
                layoutStyle = 2;
            } else if (module.classType == MFBookingModule.BookingClassType.SERVICES) {
                layoutStyle = 1;
            }
            MFActivityScheduleList activityHost = (MFActivityScheduleList) getFragmentActivity();

            if (activityHost != null) {
                // Any earlier listener is removed first, so repeated filtering leaves a single
                // PageChangeListener on the pager.
                if (pageChangeListener != null) {
                    activityHost.viewPager.removeOnPageChangeListener(pageChangeListener);
                }
                pageChangeListener = new PageChangeListener(this, activityHost);
                activityHost.viewPager.addOnPageChangeListener(pageChangeListener);
            }

            // While filterPending is set the applied event is skipped; the flag is cleared right
            // after.
            if (!filterPending) {
                AnalyticsEventRecorder recorder = buildAnalyticsParams();
                Analytics.putEvent(AnalyticsEvent.SCHEDULE_FILTER_APPLIED, recorder, "eventType", "sourceId", null);
                recorder.putHeadParam(filteredItems.size(), "filteredCount");
                recorder.recordEvent();
                recorder.flushEvents();
            }
            filterPending = false;
            // Outside service modules, the date strip is hidden and the pager disabled while the
            // filter result is shown.
            if (module.classType != MFBookingModule.BookingClassType.SERVICES) {
                if (host != null) {
                    host.dateRecyclerView.setVisibility(View.GONE);
                    host.viewPager.setEnabled(false);
                }
            }
            refreshAdapter();

        }
        updateFilterIcon();
    }

    /**
     * Adds a sticky header decoration for layout 2, then points the adapter at the list that
     * matches the filter state.
     */
    public final void refreshAdapter() {
        if (layoutStyle == 2 && !searchAllowed && !headerShown) {
            StickyHeaderDecoration decoration = new StickyHeaderDecoration(scheduleAdapter);
            recyclerView.addItemDecoration(decoration);
            headerShown = true;
        }
        MFActivityScheduleList host = (MFActivityScheduleList) getFragmentActivity();
        // headerShown prevents a second decoration. Together with the check above, layout 2 gets
        // one header decoration whatever searchAllowed is, until applyFilter removes it and resets
        // the flag.
        if (layoutStyle == 2 && !headerShown) {
            StickyHeaderDecoration decoration = new StickyHeaderDecoration(scheduleAdapter);
            recyclerView.addItemDecoration(decoration);
            headerShown = true;
        }
        // With a filter active, filteredItems is shown, falling back to displayItems when it is
        // empty. Without a filter, the adapter shares the searchResults instance itself.
        if (hasActiveFilter) {
            if (filteredItems.isEmpty()) {
                scheduleAdapter.items = displayItems;
                scheduleAdapter.notifyAllChanged();
            } else {
                scheduleAdapter.items = filteredItems;
                scheduleAdapter.notifyAllChanged();
            }
        } else {
            scheduleAdapter.items = searchResults;
            scheduleAdapter.notifyAllChanged();
        }
        if (!hasActiveFilter) {
            searchResults.isEmpty();
        }
        MFBookingModule module = (MFBookingModule) getModule();
        // For service modules, once data has loaded, a pending host refresh with an empty display
        // list shows the no-sessions message.
        if (loaded && host != null && host.pendingRefresh && displayItems.isEmpty() && module.classType == MFBookingModule.BookingClassType.SERVICES) {
            flashMessage.setTitleText(string(com.albelix.myfitapplib.R.string.no_sessions_title));
            flashMessage.setSubTitleText(string(layoutStyle == 1 ? com.albelix.myfitapplib.R.string.no_services_msg : com.albelix.myfitapplib.R.string.no_sessions_msg));
            flashMessage.hideButton();
            flashMessage.show();
        }
    }

    /** Clears every selected filter option; applyFilter treats the empty result as the filter cleared. */
    public final void resetFilters() {
        for (MFSectionItem section : allItems) {
            for (FilterOption option : section.items) {
                option.setSelected(false);
            }
        }
        // Every option is now deselected, so applyFilter takes the cleared path, and for service
        // modules host.pendingRefresh ends false.
        applyFilter(new ArrayList<>(), allItems);
    }

    public final void reapplyFilters() {
        // Runs scheduleItems through an OfferFilterPredicate built with this fragment, collects
        // the result into the list supplied by PoolSupplier, and hands it to applyFilter with the
        // current sections; no matches clears the filter.
        applyFilter((ArrayList) scheduleItems.stream().filter(new OfferFilterPredicate(3, this)).collect(Collectors.toCollection(new PoolSupplier(0))), allItems);
    }

    /**
     * Hides the filter control when the host turns UI filters off or a search was requested.
     * Otherwise it tints the filter icon with the theme color and chooses the blue notification
     * circle when a filter is active, or the grey outline when none is.
     */
    public final void updateFilterIcon() {
        MFActivityScheduleList host = (MFActivityScheduleList) getFragmentActivity();
        // Returns early while detached or finishing, so the views of a closing activity are not
        // touched.
        if (host == null) return;
        if (host.isFinishing()) return;
        if (!host.showUIFilter || host.searchRequested) {
            filterContainer.setVisibility(View.GONE);
        } else {
            Drawable icon = resources().getDrawable(com.albelix.myfitapplib.R.drawable.ic_icon_filter);
            // Only a VectorDrawable is tinted and set; any other drawable type leaves the button's
            // current image in place.
            if (icon instanceof VectorDrawable) {
                ((VectorDrawable) icon).setTint(ThemeStyle.getMfStyle().getThemeColor());
                filterButton.setImageDrawable(icon);
            }
            if (hasActiveFilter) {
                filterStateIcon.setImageResource(com.albelix.myfitapplib.R.drawable.circle_notification_blue);
            } else {
                filterStateIcon.setImageResource(com.albelix.myfitapplib.R.drawable.circle_outline_grey);
            }
            filterContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so this branch runs for request 23 with result 24, or for
        // result 5 or 29 from any request.
        if (requestCode == 23 && resultCode == 24 || resultCode == 5 || resultCode == 29) {
            if (hasActiveFilter) {
                // With a filter shown, filterPending lets the forced load pass the early return in
                // loadSchedules, and skipNextLoad keeps the date window out of the request for
                // non-service modules.
                filterPending = true;
                skipNextLoad = true;

                loadSchedules(true);
            } else {
                MFActivityScheduleList host = (MFActivityScheduleList) this.getContext();
                // Without a filter, the host fetches its cart and then the schedule reloads.
                host.fetchCart();
                loadSchedules(true);
            }
        }
    }

    @Override
    public final void X(Context context) {
        // Keeps the attach context as host when it is an MFActivityScheduleList; a failed cast is
        // swallowed and host stays as it was.
        super.X(context);
        try {
            this.host = (MFActivityScheduleList) context;

        } catch (Exception e) {
            // The Activity doesn't implement the callback interface
        }
    }

    @Override
    public final void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // Reads the page setup from fragmentArguments. timezone and classList change only when
        // their arguments are present, and CLASS_LIST is unwrapped once to test it and again to
        // store it.
        this.filterIndex = fragmentArguments.getInt("INDEX");
        this.layoutStyle = fragmentArguments.getInt("LAYOUT_STYLE");
        this.eventTypeUrl = fragmentArguments.getString("EVENT_TYPE_URL");
        if (fragmentArguments.getString("timezone") != null) {
            this.timezone = fragmentArguments.getString("timezone");
        }
        if (ParcelUtils.unwrap(fragmentArguments.getParcelable("CLASS_LIST")) != null) {
            this.classList = (ArrayList) ParcelUtils.unwrap(fragmentArguments.getParcelable("CLASS_LIST"));
        }
        this.fromEventType = fragmentArguments.getBoolean("IS_FROM_EVENT_TYPE");
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return Analytics.inflate(container, com.albelix.myfitapplib.R.layout.schedule_filter_fragment, container, false);
    }

    @Override
    public final void afterDestroy() {
        subscriptions.clear();
        super.afterDestroy();
    }

    @Override
    public final void afterPause() {
        super.afterPause();

        // The day is stamped in the module's time zone, or the device's when none is set, and
        // afterResume formats with the same object so both strings use one zone. Paused at 23:50
        // and resumed at 00:10 gives two different dd-MM-yy strings, which triggers the relaunch.
        MFBookingModule module = (MFBookingModule) getModule();
        if (module != null && module.timezone != null) {
            dateFormat.setTimeZone(TimeZone.getTimeZone(module.timezone));
        } else {
            dateFormat.setTimeZone(TimeZone.getDefault());
        }
        lastResumeDate = dateFormat.format(new Date());
    }

    @Override
    public final void afterResume() {
        super.afterResume();
        Log.d("WWWWWWW", "onResume");

        Date now = new Date();
        String currentDate = dateFormat.format(now);

        // Restart the activity when the date changed since the last pause
        MFActivityScheduleList host = (MFActivityScheduleList) getFragmentActivity();
        // An empty lastResumeDate, as before the first pause, never triggers a relaunch.
        if (lastResumeDate != null && !lastResumeDate.isEmpty() && !currentDate.equals(lastResumeDate)) {

            // Filter state and the host's page selection are reset before the activity finishes
            // and is started again with its own intent.
            hasActiveFilter = false;
            MFActivityScheduleList host1 = (MFActivityScheduleList) getFragmentActivity();
            host1.singleFragmentMode = false;
            host1.selectedIndex = 0;

            Intent returnIntent = getFragmentActivity().getIntent();
            getFragmentActivity().finish();
            launchActivity(returnIntent);

        } else if (loaded == false) {
            loadSchedules(false);
        } else {
            if (host != null && host.pendingRefresh) {
                loadSchedules(false);

            }
        }
        MFBookingModule module = (MFBookingModule) getModule();
        // Service modules also reload on every resume, on top of any load above, so a single
        // resume can send two loads.
        if (module != null && module.classType == MFBookingModule.BookingClassType.SERVICES) {
            loadSchedules(false);
        }
    }

    @Override
    public final void afterStop() {
        super.afterStop();
    }

    @Override
    public final void viewCreated(View view, Bundle savedInstanceState) {

        // Binds views, the adapter and listeners. updateFilterIcon runs as soon as its views are
        // found, before the adapter exists.
        recyclerView = view.findViewById(com.albelix.myfitapplib.R.id.rv_booking_list);
        swipeRefresh = view.findViewById(com.albelix.myfitapplib.R.id.swiperefresh);
        filterContainer = view.findViewById(com.albelix.myfitapplib.R.id.action_move_notice);
        filterStateIcon = view.findViewById(com.albelix.myfitapplib.R.id.iv_action_icon);
        filterButton = view.findViewById(com.albelix.myfitapplib.R.id.filter_logo);
        updateFilterIcon();

        // Clicks on the filter button go through a ClickDispatcher built with this fragment.
        filterButton.setOnClickListener(new ClickDispatcher(23, this));

        // Pull-to-refresh forces a load; with a filter shown and sessions present, loadSchedules
        // only stops the spinner.
        final SwipeRefreshLayout.OnRefreshListener pullToRefresh = () -> loadSchedules(true);
        swipeRefresh.setOnRefreshListener(pullToRefresh);
        recyclerView.addItemDecoration(new SpacingItemDecoration());

        flashMessage = view.findViewById(com.albelix.myfitapplib.R.id.flash_message);

        Context context = getContext();
        MFBookingModule entity = (MFBookingModule) getModule();

        // The adapter starts with an empty list; refreshAdapter later points its items at the list
        // to show.
        BookingListAdapter adapter = new BookingListAdapter(4);
        adapter.items = new ArrayList<>();
        adapter.state = null;
        adapter.context = context;
        adapter.module = entity;
        scheduleAdapter = adapter;
        scheduleAdapter.members = defaultFlag;
        scheduleAdapter.session = this.fromEventType;
        if (timezone != null) {
            scheduleAdapter.state = timezone;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(scheduleAdapter);

        // When a trainer is stored locally, an account request is sent with its username and
        // password, plus the accountId header when one is set. The result goes to a
        // ScheduleCallback built with the username.
        Trainer trainer = Trainer.getFromLocalStore();
        if (trainer != null) {

            final String username = trainer.getUsername();
            final String password = trainer.getPassword();

            ScheduleCallback handle = new ScheduleCallback(3, this, username);

            AccountRequest request = new AccountRequest(handle);
            request.argument = password;
            request.putParam(username, "username");
            request.putParam(password, "password");
            String accountId = AppSettings.getAccountId();
            if (accountId != null) {
                request.addHeader("accountId", accountId);
            }
            request.execute();
        }

        // A SubscribeTask built with 1 runs off the main thread through AsyncTask.execute.
        AsyncTask.execute(new SubscribeTask(this, 1));

    }
}
