/*
 * Screen for picking a slot of a bookable item across many days. startSlotPicker packs the module,
 * source info, schedule item and bookable item into an intent and starts it for result. onCreate
 * unpacks them and builds a SlotAvailability adapter whose 24 linked month sections begin today in
 * the site's time zone. It then wires the picker view and sends the first availability request.
 * Requests go out only through loadSchedules, which is gated by isRequested, and their results
 * come back through resultHandler.
 */
package com.albelix.gsActivity;

import com.albelix.myfitapplib.R;

import app.actions.SlotPickerBridge;

import app.schedule.SlotAvailability;

import app.timeslot.TimeNodeAlt;

import app.parcel.ParcelUtils;

import android.content.Intent;
import android.os.Bundle;

import app.dispatch4.ActionDispatcher;

import app.api.request.AvailabilityRequest;
import app.callbacks.CallbackDispatcher;
import app.booking.ScheduleItemActivity;
import parsing.ResponseParser;

import com.albelix.gsActivity.views.GSMulitDaySlotPickerView;
import com.albelix.gsActivity.entity.BookableItem;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.module.Module;
import com.albelix.utils.SourceInfo;
import com.albelix.utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class SlotPickerActivity extends ScheduleItemActivity {

    public GSMulitDaySlotPickerView slotPickerView;
    public SlotAvailability slotPickerAdapter;
    public BookableItem bookableItem;

    public static final int DEFAULT_FLAG =0;


    /**
     * Built in onCreate from the bookable id and the site time zone. Its startTime sets the
     * request window, and it is attached to each request as its parser.
     */
    public ResponseParser dateRange;
    /**
     * Set true once a request is sent; while it stays true, loadSchedules does nothing.
     */
    public boolean isRequested = false;
    /**
     * loadSchedules shows progress only when this is null or holds no slots.
     */
    public ResponseParser cachedSlots;

    /**
     * The caller receives request code 5 in its result. The module, source info and schedule item
     * are wrapped with ParcelUtils, while the bookable item goes in directly as a Parcelable,
     * matching how onCreate reads each one back.
     */
    public static void startSlotPicker( GSActivityScheduleDetails activityScheduleDetails, Module gsActivityModule, SourceInfo sourceInfo, GSScheduleItem scheduleItem, BookableItem bookableItem){
        Intent intent = new Intent(activityScheduleDetails, SlotPickerActivity.class);
        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(Module.class,gsActivityModule));
        intent.putExtra("SourceInfo_PARCEL_KEY", ParcelUtils.wrap(SourceInfo.class,sourceInfo));
        intent.putExtra("GSScheduleItem.PARCEL_KEY", ParcelUtils.wrap(GSScheduleItem.class,scheduleItem));
        intent.putExtra("GS_BOOKABLE_ITEM_PARCEL_KEY",bookableItem);
        activityScheduleDetails.startActivityForResult(intent,5);
    }
    @Override
    public final void reloadData() {
        loadSchedules();

    }

    public final void loadSchedules() {
        if(!isRequested) {
            // Progress appears only when nothing is cached, so a reload with slots already on
            // screen updates without a spinner.
            if(cachedSlots==null || cachedSlots.slots.size() ==0)
                showProgress();
            AvailabilityRequest request = new AvailabilityRequest(resultHandler);
            request.parser = dateRange;
            scheduleItem.getId();
            // userKey is the module's provider id as a string.
            request.userKey = getModule().getProviderIdAsString();
            // request window: eight days from the range start, in seconds
            request.putLong("fromUTC",dateRange.startTime/1000);
            // The window is 8*24*60*60 = 691200 seconds added to startTime/1000.
            request.putLong("toUTC",dateRange.startTime/1000+8*24*60*60);
            request.putString2("activityId", scheduleItem.getId());
            // LinkedMemberId is sent only when the static GSActivityScheduleList.linkedMemberId is
            // non-null.
            if(GSActivityScheduleList.linkedMemberId!=null)
            request.putString2("LinkedMemberId", GSActivityScheduleList.linkedMemberId);

            request.execute();
            // The flag is set right after execute, so a second call before a result arrives sends
            // nothing.
            isRequested = true;
        }
    }

    /**
     * Results of the availability requests arrive through this dispatcher, which is bound to this
     * activity.
     */
    public final ActionDispatcher resultHandler = new ActionDispatcher(5, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();

        // The schedule item must be read before the adapter and dateRange, because both use its
        // site time zone.
        scheduleItem = ParcelUtils.unwrap( getIntent().getParcelableExtra("GSScheduleItem.PARCEL_KEY"));
        bookableItem = extras.getParcelable("GS_BOOKABLE_ITEM_PARCEL_KEY");
        // Any exception while setting the title is ignored, and the title is left unchanged.
        try {
            this.setTitle(bookableItem.name);
        }
        catch (Exception e){

        }


        TimeZone scheduleTimeZone = scheduleItem.getSite().timezone;
        Module module = getModule();
        SlotAvailability adapter = new SlotAvailability();
        // Each cache and list starts empty, and lastUpdated receives the month sections built
        // below.
        adapter.slotCache = new HashMap<>();
        adapter.detailCache = new HashMap<>();
        adapter.statusCache = new HashMap<>();
        adapter.lastUpdated = new ArrayList<>();
        adapter.slotDays = new ArrayList<>();
        adapter.slots = module;
        // This calendar is set to today at midnight in the site's time zone, and the adapter keeps
        // this same instance.
        GregorianCalendar calendar = new GregorianCalendar();
        adapter.calendar = calendar;
        calendar.setTimeZone(scheduleTimeZone);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // one linked section per month for the next 24 months; the first one starts today
        Calendar monthCalendar = (Calendar) calendar.clone();
        // Day 1 keeps the month arithmetic from spilling over; for example, 31 January moved to
        // February would roll into March.
        monthCalendar.set(Calendar.DAY_OF_MONTH, 1);
        TimeNodeAlt previous = null;
        int dayOffset = 0;
        for (int i = 0; i < 24; i++) {
            monthCalendar.set(Calendar.YEAR, adapter.calendar.get(Calendar.YEAR));
            // MONTH may go past 11, and the lenient calendar carries it into later years, so month
            // 11 + 2 = 13 becomes February of the next year.
            monthCalendar.set(Calendar.MONTH, adapter.calendar.get(Calendar.MONTH) + i);
            TimeNodeAlt month = new TimeNodeAlt();
            month.count = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            month.text = monthCalendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
            if (i == 0) {
                // On the 20th of a 31-day month, 31 - 20 + 1 = 12 days, counting today.
                month.count = month.count - calendar.get(Calendar.DAY_OF_MONTH) + 1;
            }
            // index is the running day count. After a 12-day first section, the next starts
            // at 12.
            month.index = dayOffset;
            dayOffset += month.count;
            // The sections form a doubly linked list in month order.
            if (previous != null) {
                previous.next = month;
                month.previous = previous;
            }
            adapter.lastUpdated.add(month);
            previous = month;
        }
        slotPickerAdapter = adapter;
        // dateRange needs bookableItem and the site time zone, and it must exist before
        // loadSchedules reads its startTime.
        dateRange = new ResponseParser(bookableItem.bookableId, scheduleItem.getSite().timezone);
        setContentView(R.layout.activity_multi_day_slot_picker);
       AppUtils.setupToolbar(this,true);
        initActionBar();
        slotPickerView = findViewById(R.id.gsSlotPicker);
        slotPickerView.setSlotPickerAdapter(slotPickerAdapter);
        // End-of-page events go to a CallbackDispatcher bound to this activity, and slot
        // selections go to a SlotPickerBridge.
        slotPickerView.setDidReachedEndOfPageListener(new CallbackDispatcher(4,this));

        slotPickerView.setDidSelectSlotListener(new SlotPickerBridge(this));

        // This is the first request; later ones come through reloadData.
        loadSchedules();


    }

}
