/*
 * Shows the bookable slots of one schedule item for a day chosen within the week starting today in
 * the site's time zone. onCreate unwraps the item from the intent, builds a slot status provider
 * for the slot view and a day adapter reaching from today's site midnight to site midnight seven
 * days later, wires both selection listeners and loads day 0. loadDay serves a day from slotCache,
 * keyed by the day index as a string, or sends an AvailabilityRequest for that day's UTC window to
 * the shared responseListener. The loading flag drops further loadDay calls while it is set. A
 * FlashMessage view is added to the container only on demand and removed by hideFlashMessage.
 */
package com.albelix.gsActivity;

import com.albelix.myfitapplib.R;

import app.actions.SingleDaySlotPickerBridge;
import app.api.base.CallbackAdapter;
import app.api.request.AvailabilityRequest;
import app.booking.ScheduleItemActivity;
import app.dispatch4.ActivityHolder;
import parsing.ResponseParser;
import app.parcel.ParcelUtils;
import app.schedule.ActivitySlotStatusProvider;
import app.schedule.ScheduleHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.albelix.gsActivity.entity.BookableItem;
import com.albelix.gsActivity.entity.BookingSchedule;
import com.albelix.gsActivity.views.DayPickerView;
import com.albelix.gsActivity.views.GSSingleDaySlotPickerView;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.module.Module;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.SourceInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

/**
 * scheduleItem, getModule, showProgress and setupActionBar are not declared here and are inherited
 * through ScheduleItemActivity.
 */
public class SingleDaySlotPickerActivity extends ScheduleItemActivity {
    public DayPickerView dayPickerView;
    public GSSingleDaySlotPickerView slotPickerView;
    public BookableItem bookableItem;
    /**
     * loadDay takes the day-zero start time and the time zone from this object; it is built from
     * the bookable id and the site's zone.
     */
    public ResponseParser dateFormatter;
    public ScheduleHelper dayAdapter;
    /**
     * The index of the day loaded when the screen opens, meaning the first day in the picker.
     */
    public static final int initialDayIndex = 0;
    public ActivitySlotStatusProvider slotPickerAdapter;
    /**
     * Keyed by Integer.toString of the day index, so the first day is "0"; a hit skips the network
     * entirely.
     */
    public final HashMap<String, BookingSchedule> slotCache = new HashMap<String, BookingSchedule>();
    public FlashMessage flashMessage;
    public boolean loading = false;
    public final LinkedList pendingRequests = new LinkedList<>();

    /**
     * One adapter instance receives the response of every availability request this activity
     * sends.
     */
    public final CallbackAdapter responseListener = new CallbackAdapter(4,this);

    /**
     * Module, schedule and source info are wrapped with ParcelUtils, while the bookable item goes
     * in directly as a Parcelable. The activity starts with request code 5, so the result comes
     * back to the details screen under that code.
     */
    public static void start(GSActivityScheduleDetails scheduleDetails, Module module, SourceInfo sourceInfo, GSScheduleItem schedule, BookableItem bookableItem){
        Intent intent = new Intent(scheduleDetails, SingleDaySlotPickerActivity.class);
        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(Module.class,module));
        intent.putExtra("GSScheduleItem.PARCEL_KEY", ParcelUtils.wrap(GSScheduleItem.class,schedule));
        intent.putExtra("GS_BOOKABLE_ITEM_PARCEL_KEY", bookableItem);
        intent.putExtra("SourceInfo_PARCEL_KEY", ParcelUtils.wrap(SourceInfo.class,sourceInfo));
        scheduleDetails.startActivityForResult(intent, 5);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.bookableItem = (BookableItem) getIntent().getExtras().getParcelable("GS_BOOKABLE_ITEM_PARCEL_KEY");
        this.scheduleItem = (GSScheduleItem) ParcelUtils.unwrap(getIntent().getParcelableExtra("GSScheduleItem.PARCEL_KEY"));
        // With more than one bookable item, the first entry is removed from the unwrapped list; a
        // single item is kept. loadDay later hands this same list to the adapter.
        if(this.scheduleItem.getBookableItems().size() > 1){
            this.scheduleItem.getBookableItems().remove(0);
        }
        TimeZone timeZone = this.scheduleItem.getSite().timezone;
        final Module module = getModule();
        // The provider gets empty caches and the module before it is attached to the slot view
        // below.
        ActivitySlotStatusProvider slotStatusProvider = new ActivitySlotStatusProvider();
        slotStatusProvider.statusCache = new HashMap<>();
        slotStatusProvider.detailCache = new HashMap<>();
        slotStatusProvider.slotCache = new HashMap<>();
        new ArrayList<>();
        slotStatusProvider.module = module;
        Calendar dayStart = new GregorianCalendar();
        dayStart.setTimeZone(timeZone);
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        this.slotPickerAdapter = slotStatusProvider;
        this.dateFormatter = new ResponseParser(this.bookableItem.bookableId, this.scheduleItem.getSite().timezone);
        this.setTitle((CharSequence) this.getString(R.string.schedule_selectday));
        this.setContentView(R.layout.gs_activity_schedule_day_slot_picker);
        AppUtils.setupToolbar(this,true);
        setupActionBar();
        this.slotPickerView = (GSSingleDaySlotPickerView) findViewById(R.id.GSslotPickerView);
        this.slotPickerView.setSlotPickerAdapter(this.slotPickerAdapter);
        this.dayPickerView = (DayPickerView) findViewById(R.id.dayPickerView);
        TimeZone siteTimeZone = this.scheduleItem.getSite().timezone;
        // helper.third is assigned the firstDay object itself, so the set calls that follow change
        // the calendar the helper holds, leaving it at today's site midnight.
        ScheduleHelper helper = new ScheduleHelper(0);
        helper.first = new ArrayList<>();
        new ArrayList<>();
        helper.fourth = 0L;
        helper.value = 0;
        helper.second = siteTimeZone;
        Calendar firstDay = new GregorianCalendar();
        helper.third = firstDay;
        firstDay.setTimeZone(siteTimeZone);
        firstDay.set(Calendar.HOUR_OF_DAY, 0);
        firstDay.set(Calendar.MINUTE, 0);
        firstDay.set(Calendar.SECOND, 0);
        firstDay.set(Calendar.MILLISECOND, 0);
        this.dayAdapter = helper;
        // the picker offers days up to a week ahead
        Calendar lastDay = new GregorianCalendar();
        // Like firstDay, this uses the site's time zone, so the end bound is site midnight
        // seven days ahead.
        lastDay.setTimeZone(siteTimeZone);
        // The calendar moves a week ahead and is then cut to midnight; for example, 15:30 site
        // time today becomes 00:00 on the day seven days later.
        lastDay.add(Calendar.DATE, 7);
        lastDay.set(Calendar.HOUR_OF_DAY, 0);
        lastDay.set(Calendar.MINUTE, 0);
        lastDay.set(Calendar.SECOND, 0);
        lastDay.set(Calendar.MILLISECOND, 0);
        // buildMonths takes the end time in seconds.
        this.dayAdapter.buildMonths(lastDay.getTimeInMillis() / 1000L);
        this.dayPickerView.setAdapter(this.dayAdapter);
        // Day taps go through an ActivityHolder tagged 4 with this activity, and slot taps through
        // the bridge.
        this.dayPickerView.setDidSelectDayListener(new ActivityHolder(4,this));
        this.slotPickerView.setDidSelectSlotListener(new SingleDaySlotPickerBridge(this));
        this.loadDay(initialDayIndex);
    }



    public final void loadDay(int day) {
        // While a request is outstanding, every call returns at once, so a newly tapped day is not
        // queued and has to be loaded again.
        if (this.loading) {
            return;
        }
        String key = Integer.toString(day);
        // On a cache hit, the adapter gets the stored schedule and the bookable list, the view is
        // laid out and redrawn, and any flash message is removed.
        if (this.slotCache.containsKey(key)) {
            BookingSchedule schedule = this.slotCache.get(Integer.toString(day));
            List<BookableItem> bookableItems = this.scheduleItem.getBookableItems();
            this.slotPickerAdapter.activeSchedule = schedule;
            this.slotPickerAdapter.scheduleItems = bookableItems;
            this.slotPickerView.updateLayout(true);
            this.slotPickerView.invalidate();
            loading = false;
            this.hideFlashMessage();
        } else {
            showProgress();

            AvailabilityRequest availabilityRequest = new AvailabilityRequest(this.responseListener);
            availabilityRequest.userKey = getModule().getProviderIdAsString();
            // The day index travels on the request as its requestCode.
            availabilityRequest.requestCode = day;
            this.scheduleItem.getId();
            // One day, midnight to midnight in the site's zone, in UTC seconds. Without a clock
            // change, day 2 is start+172800 to start+259200.
            Calendar dayStart = Calendar.getInstance(this.dateFormatter.timeZone);
            dayStart.setTimeInMillis(this.dateFormatter.startTime);
            dayStart.add(Calendar.DAY_OF_MONTH, day);
            availabilityRequest.putLong("fromUTC", dayStart.getTimeInMillis() / 1000L);
            dayStart.add(Calendar.DAY_OF_MONTH, 1);
            availabilityRequest.putLong("toUTC", dayStart.getTimeInMillis() / 1000L);
            availabilityRequest.putString2("activityId", this.scheduleItem.getId());
            availabilityRequest.parseEntity = true;
            // The linked member filter is added only when the static linkedMemberId on
            // GSActivityScheduleList has been set.
            String linkedMemberId = GSActivityScheduleList.linkedMemberId;
            if (null != linkedMemberId) {
                availabilityRequest.putString2("LinkedMemberId", linkedMemberId);
            }
            availabilityRequest.execute();
            // The flag is raised only on the network path, after execute.
            this.loading = true;
        }
    }

    /**
     * The field is cleared so that the next getFlashMessage call builds and adds a new view.
     */
    public final void hideFlashMessage() {
        if (this.flashMessage != null) {
            ((ViewGroup) findViewById(R.id.container_view)).removeView(this.flashMessage);
            this.flashMessage = null;
        }
    }

    /**
     * Creates the view once and adds it to container_view. The nested getFlashMessage call returns
     * right away because the field is already set by then.
     */
    public final FlashMessage getFlashMessage() {
        if (this.flashMessage == null) {
            this.flashMessage = new FlashMessage(this, null);
            ViewGroup mainView = findViewById(R.id.container_view);
            mainView.addView(this.getFlashMessage());
        }
        return this.flashMessage;
    }

    /**
     * Reloads the day last selected in the picker, which is also subject to the loading guard.
     */
    @Override
    public final void reloadData() {
        loadDay(dayPickerView.getLastSelectIndex());
    }
}
