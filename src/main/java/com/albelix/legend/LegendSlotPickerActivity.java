/*
 * Shows a sideways strip of bookable days for one activity at one site and loads their slots one
 * day at a time. onCreate takes the schedule item from the intent or builds one from raw ids. It
 * then builds one day entry per date in the range set by the module's untilMidnightInDays filter,
 * gives the shared days list to the adapter and pager, and starts the first load. loadNextDay
 * picks the next unloaded day, and loadDaySlots sends a facility-uses request for that day's
 * window, with requestInFlight and lastLoadedDay gating these calls. The options menu toggles a
 * Realm favourite record and requests share deep links.
 */
package com.albelix.legend;

import app.account.UserAccount;
import app.adapter.ScheduleListAdapter;
import app.booking2.RecyclerScrollListener;
import app.callbacks.SlotPagerAdapter;
import app.callbacks.SlotPagerListener;
import app.club.AppSettings;
import app.parcel.ParcelUtils;
import app.legend.request.FacilityUsesRequest;
import app.schedule.view.LegacyStickyHeaderDecoration;
import app.ui.SharedHolder;
import util.MarginHelper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.legend.modal.LegendActivity;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.ModalData;
import com.albelix.legend.modal.Site;
import com.albelix.legend.utils.ViewPagerCustomDuration;
import com.albelix.module.LegendModule;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.ClubRecord;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.MultiHelper;
import com.albelix.utils.RecyclerItemClickListener;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LegendSlotPickerActivity extends LegendBaseActivity  {

    public ViewPagerCustomDuration viewPager;
    public ScheduleListAdapter adapter;

    public RecyclerView recyclerView;
    public boolean loadPending = false;
    /** Opened by findFavourite and kept for the records it returns; closed at destroy. */
    public Realm realm;

    public int selectedIndex = 0;

    /**
     * The adapter is given this same list object, so changes to its entries are seen by the
     * adapter without copying; position i holds the day i days after creation.
     */
    public final ArrayList days = new ArrayList<ModalData>();
    /**
     * Gains one entry each time the month abbreviation changes while the days are built; its
     * entries carry no date.
     */
    public final ArrayList monthHeaders = new ArrayList<MultiHelper>();
    /**
     * Holds only the creation instant, formatted with the device time zone offset, added once in
     * onCreate.
     */
    public final ArrayList dateKeys = new ArrayList<String>();

    /**
     * Index into days of the last day passed to loadDaySlots.
     */
    public int currentDayIndex = 0;
    /**
     * -1 means no day counts as loaded, so the first loadNextDay asks for day 0; in this file the
     * value is only read.
     */
    public int lastLoadedDay = -1;
    /**
     * Set just before each request executes; while true, loadNextDay starts no new request.
     */
    public boolean requestInFlight = false;

    @Override
    public final void syncUserProfile(UserAccount userAccount) {
        super.syncUserProfile(userAccount);
        App.instance.clearPendingItems();
        Toast toast = Toast.makeText(this,getString(R.string.item_has_been_added_to_your_diary),Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
        invalidateOptionsMenu();
        loadNextDay();
    }

    /**
     * Reuses the activity's Realm, reopening it when null or closed, so a returned record stays
     * usable until onDestroy. Returns null when there is no item, the item has no favourite id, or
     * the query over ClubRecord for that id yields nothing.
     */
    public final ClubRecord findFavourite() {
        App app = App.instance;
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }

        if ( this.item != null && this.item.getFavouriteId() != null) {
            RealmQuery query = realm.where(ClubRecord.class);
            query.d("id", this.item.getFavouriteId());
            query.c(1, "type");
            ClubRecord result = (ClubRecord) query.f();

            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // Set to null after closing so a later findFavourite opens a fresh instance.
        if (realm != null) {
            realm.close();
            realm = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int i, int j, Intent data) {
        super.onActivityResult(i, j, data);
        // && binds tighter than ||, so this reloads for request 23 with result 24, or for any
        // request whose result is 5; request 7 with result 5 reloads, request 23 with result 6
        // does not.
        if (i == 23 && j == 24 || j == 5) {
            invalidateOptionsMenu();
            loadNextDay();
        }
    }

    /**
     * Requests the slots of days[index] for the stored site and activity, flagging that day as
     * loading before the request goes out; scroll travels with the callback holder. Any error
     * while filling the request body is printed, and the request still executes with whatever
     * fields were set.
     */
    public final void loadDaySlots(int index, boolean scroll) {
        this.currentDayIndex = index;

        ModalData dd = (ModalData) days.get(index);
        // A null entry only skips the flag; the request is still sent.
        if (dd != null) {
            dd.loading = true;
        }
        adapter.g();
        FacilityUsesRequest req = new FacilityUsesRequest(AppSettings.getInstance().getLegendApi(), new SharedHolder(this,scroll));
        try {
            // locationIds always holds the single site id; activityIds stays empty when the item
            // has no activity.
            JSONArray arr = new JSONArray();
            arr.put(item.getSite().getId());
            req.putArray("locationIds",arr);
            arr = new JSONArray();
            if (item.getActivity()!=null) {
                arr.put(item.getActivity().getIdentifier());
            }
            req.putArray("activityIds",arr);

            // Times are computed on a calendar in the device time zone and formatted in UTC, so
            // local midnight becomes a UTC instant; on a device at UTC+1, midnight of the target
            // day prints as 23:00:00+0000 on the day before.
            DateFormat dfS = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            dfS.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date tomorrow  = new Date();
            Calendar c = Calendar.getInstance();
            c.setTime(tomorrow);
            // Moves to the same clock time index days ahead; the time fields below then truncate
            // it to the start of that day.
            c.add(Calendar.DATE, index);

            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.SECOND, 0);
            c.setTimeZone(TimeZone.getDefault());


            req.putString2("dateFrom", dfS.format(c.getTime()));

            // For today the window starts at the current instant instead of midnight, so slots
            // already past are not asked for.
            if(index == 0){
                req.putString2("dateFrom", dfS.format(new Date()));
            }


            // Only the first page, of up to 100 slots, is requested.
            req.putInt2(100,"pageSize");
            req.putInt2(1,"pageNo");
            // Reuses the same calendar, still on the target day, to set the end to 23:59:59 that
            // day.
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.SECOND, 59);
            req.putString2("dateEnd", dfS.format(c.getTime()));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // Set before execute so a loadNextDay triggered while this request is pending does not
        // start a second one.
        requestInFlight = true;
        req.execute();
    }

    /**
     * Loads day lastLoadedDay + 1 only when no request is in flight, that index exists in days,
     * and lastLoadedDay is at most the adjusted limit. With untilMidnightInDays 7 the limit is 5,
     * so days 0 to 6 can be requested, matching the seven entries onCreate builds. A missing or
     * unparsable filter leaves the limit at 0, allowing days 0 and 1.
     */
    public final void loadNextDay() {
        int untilMidnightInDays = 0;
        try {
            JSONObject json = new JSONObject(((LegendModule) getModule()).getFilters());
            untilMidnightInDays = json.getInt("untilMidnightInDays");
            // Values of 0 or 1 are kept; larger ones lose 2, as in onCreate.
            if (untilMidnightInDays>1) {
                untilMidnightInDays -= 2;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!requestInFlight && lastLoadedDay <= untilMidnightInDays && days.size()>(lastLoadedDay+1)) {
            loadDaySlots(lastLoadedDay+1,false);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_legend_slot_picker);

        // read the schedule item from the intent, or build one from the activity and location ids
        this.item = (LegendScheduleItem) ParcelUtils.unwrap(this.getIntent().getParcelableExtra("LegendScheduleItem.PARCEL_KEY"));
        if (this.item != null) {
            this.setTitle(this.item.getTitle());
        }
        else {
            // The fallback item has only an activity identifier, a site id and the activity type,
            // so the title comes from the module name.
            String activityKey = this.getIntent().getStringExtra("detail_view_article_id");
            String locationKey = this.getIntent().getStringExtra("locationId");
            this.item = new LegendScheduleItem();
            this.item.setActivity(new LegendActivity());
            this.item.getActivity().setIdentifier(activityKey);
            this.item.setBookableItemType(LegendActivityScheduleDetails.DetailType.ACTIVITY);
            this.item.setSite(new Site());
            this.item.getSite().setId(locationKey);
            this.setTitle(getModule().getName());
        }
        AppUtils.setupToolbar(this, Boolean.TRUE);
        styleToolbar();

        if (this.item != null && this.item.getSite()!= null) {
            n().A(this.item.getSite().getName());
        }
        viewPager = (ViewPagerCustomDuration)findViewById(R.id.week_pager);
        viewPager.setScrollDurationFactor(2.0);

        this.recyclerView = this.findViewById(R.id.schedule_recycler_view);
        this.recyclerView.setVisibility(View.VISIBLE);
        MarginHelper margin = new MarginHelper(9);
        this.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,margin));
        this.recyclerView.addOnScrollListener(new RecyclerScrollListener(this, 2));
        FlashMessage flash = (FlashMessage)this.findViewById(R.id.schedule_page_status);

        // Same adjustment as loadNextDay; the two must stay equal so the range built here matches
        // the days it will load.
        int untilMidnightInDays = 0;
        try {
            JSONObject json = new JSONObject(((LegendModule) getModule()).getFilters());
            untilMidnightInDays = json.getInt("untilMidnightInDays");
            if (untilMidnightInDays>1) {
                untilMidnightInDays -= 2;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Cleared first so both lists are rebuilt from empty.
        this.days.clear();
        this.monthHeaders.clear();



        TimeZone tz = TimeZone.getDefault();
        Date start  = new Date();
        DateFormat dfDay = new SimpleDateFormat("dd");
        DateFormat dfLabelDay = new SimpleDateFormat("E");
        DateFormat dfLabelMonth = new SimpleDateFormat("dd-MM-yy");
        dfLabelMonth.setTimeZone(tz);
        DateFormat dfLabelYr = new SimpleDateFormat("yyyy-MM-dd");
        // End of the selectable date range
        Date endTime;
        // endTime is now plus the adjusted day count; for a count of 5, five calendar days after
        // start.
        Date tomorrow  = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(tomorrow);
        c.add(Calendar.DATE, untilMidnightInDays);
        endTime = c.getTime();
        DateFormat dfS = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        dfS.setTimeZone(tz);


        try {


            // Find Time difference between two dates.
            long msDiff = endTime.getTime() - start.getTime();
            // Truncates to whole days; start is taken before endTime, so for a count of 5 daysDiff
            // is 5 when no daylight-saving shift falls in the range.
            long daysDiff = TimeUnit.DAYS.convert(msDiff, TimeUnit.MILLISECONDS);

            Log.d(String.valueOf(daysDiff), "Numberof Days");
            dfLabelMonth.format(start);

            DateFormat dfFP = new SimpleDateFormat("MMM");
            dfFP.setTimeZone(tz);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(start);
            String lastViewedDate = "";
            ModalData dd;
            dateKeys.add(dfS.format(start));

            // Builds daysDiff + 2 entries, one per calendar day from today; with daysDiff 5 that
            // is seven days, indexes 0 to 6, each starting unloaded with an empty page map and an
            // index equal to its position.
            for (int i = 0; i < (daysDiff+2); i++) {

                dd = new ModalData();
                dd.loading = false;
                dd.loaded = false;
                dd.failed = false;
                dd.response = null;
                dd.pages = new HashMap<>();
                dd.dayName = dfLabelDay.format(start);
                dd.dayOfMonth = dfDay.format(start);
                dd.monthName = dfFP.format(start);
                dd.date = start;
                dfLabelYr.format(start);
                dd.index = i;
                this.days.add(dd);
                // Advances by a calendar day, not a fixed 24 hours, so each entry keeps the
                // creation time of day across daylight-saving changes.
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                start = calendar.getTime();

                // The month check uses the date just advanced to; the first pass always adds a
                // header since no month has been seen, and later passes add one when the next day
                // starts a new month abbreviation.
                String currentDate = dfFP.format(start);
                if (lastViewedDate == "" || !lastViewedDate.equals(currentDate)) {
                    MultiHelper mh = new MultiHelper(19);
                    this.monthHeaders.add(mh);
                    lastViewedDate = currentDate;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Orientation 0 is horizontal and not reversed, so the days scroll sideways.
        LinearLayoutManager manager = new LinearLayoutManager(this, 0, false);
        this.recyclerView.setLayoutManager(manager);

        this.adapter = new ScheduleListAdapter(2);
        this.adapter.items = this.days;
        this.adapter.selectedIndex = this.selectedIndex;
        this.adapter.host = this;


        this.recyclerView.setAdapter(adapter);

        LegacyStickyHeaderDecoration decor = new LegacyStickyHeaderDecoration(adapter);
        this.recyclerView.addItemDecoration(decor);
        FragmentManager fm;
        fm = getSupportFragmentManager();
        SlotPagerAdapter adapterViewPager = new SlotPagerAdapter(this, fm);
        viewPager.setAdapter(adapterViewPager);
        // Earlier page listeners are dropped so only this one reacts to page changes.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new SlotPagerListener(this, 0));
        // Runs last because loadDaySlots reads days and the adapter, which are only ready here;
        // with lastLoadedDay still -1 it requests day 0.
        loadNextDay();

    }









    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        Log.d("TAG","onCreateOptionsMenu");
        this.getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem item = menu.getItem(0);
        // The star is filled when a favourite record exists and outlined otherwise;
        // invalidateOptionsMenu reruns this to refresh it.
        ClubRecord favourite = this.findFavourite();
        if (favourite != null) {
            menu.findItem(R.id.menu_favourite).setIcon(R.drawable.baseline_star_white_24pt_1x);
        }
        else {
            menu.findItem(R.id.menu_favourite).setIcon(R.drawable.baseline_star_border_white_24pt_1x);
        }
        this.tintMenuIcons(menu);



        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The favourite item toggles the record: it removes an existing one or, when the item has
        // a favourite id, creates one, then records the matching analytics event.
        switch(item.getItemId()) {
            case R.id.menu_favourite:
                ClubRecord favourite = this.findFavourite();
                if (favourite != null) {
                    App app = App.instance;
                    // Removal opens a separate default Realm for the transaction and closes it
                    // afterwards; the record itself came from findFavourite.
                    Realm t = Realm.getDefaultInstance();
                    t.beginTransaction();
                    favourite.deleteFromRealm();
                    t.k();
                    t.close();
                    AnalyticsEventRecorder analyticsEventRecorder = this.getEventRecorder();
                    analyticsEventRecorder.putHeadParam(AnalyticsEvent.LEGEND_FAVOURITE_REMOVED.getValue(), "eventType");
                    analyticsEventRecorder.putHeadParam(this.item.getId(), "sourceId");
                    // activityId is always sent, as null when the item has no activity.
                    if (this.item.getActivity() != null) {
                        analyticsEventRecorder.putHeadParam(this.item.getActivity().getIdentifier(), "activityId");
                    }
                    else {
                        analyticsEventRecorder.putHeadParam(null, "activityId");
                    }
                    trackItemDetails(this.item, null, analyticsEventRecorder);
                    analyticsEventRecorder.recordEvent();
                    analyticsEventRecorder.flushEvents();
                }
                else if (this.item.getFavouriteId() != null) {
                    App app = App.instance;
                    Realm t = Realm.getDefaultInstance();
                    t.beginTransaction();
                    ClubRecord favouriteRecord = (ClubRecord) t.v();
                    favouriteRecord.setSchemaVersion(1);
                    // These calls need both the activity and the site to be non-null.
                    favouriteRecord.realmSet$name(this.item.getActivity().getName());
                    favouriteRecord.realmSet$id(this.item.getFavouriteId());
                    favouriteRecord.setPrimaryLabel(this.item.getSite().getName());
                    favouriteRecord.setQuaternaryLabel("Activity");
                    try {
                        // The secondary label stores the module's favourite filters with
                        // activityIds and locationIds replaced by this item's single activity and
                        // site; if the filters fail to parse, the exception is printed, the label
                        // is left unset, and the remaining steps still run.
                        JSONObject module = new JSONObject(((LegendModule)getModule()).getFavouriteFilters());
                        JSONArray activityNames = new JSONArray();
                        activityNames.put(this.item.getActivity().getIdentifier());
                        JSONArray locationIds = new JSONArray();
                        locationIds.put(this.item.getSite().getId());
                        module.put("activityIds",activityNames);
                        module.put("locationIds", locationIds);
                        favouriteRecord.setSecondaryLabel(module.toString());
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    t.k();

                    t.close();
                    AnalyticsEventRecorder analyticsEventRecorder = this.getEventRecorder();
                    analyticsEventRecorder.putHeadParam(AnalyticsEvent.LEGEND_FAVOURITE_ADDED.getValue(), "eventType");
                    analyticsEventRecorder.putHeadParam(this.item.getId(), "sourceId");
                    if (this.item.getActivity() != null) {
                        analyticsEventRecorder.putHeadParam(this.item.getActivity().getIdentifier(), "activityId");
                    }
                    else {
                        analyticsEventRecorder.putHeadParam(null, "activityId");
                    }
                    trackItemDetails(this.item, null, analyticsEventRecorder);
                    analyticsEventRecorder.recordEvent();
                    analyticsEventRecorder.flushEvents();
                }
                // Makes onPrepareOptionsMenu re-read the record and swap the star.
                this.invalidateOptionsMenu();
                break;
            case R.id.menu_share:
                this.requestDeepLink("share", "/legend/createActivityDeepLink");
                break;
        }

        // Every choice, handled or not, still reaches the base class.
        return super.onOptionsItemSelected(item);
    }



}
