/*
 * Models one bookable scheduled activity: readIO fills it from a JSON object, and the other
 * methods turn its booking status, slot counts and start time into text, drawable and color values
 * for display. Times live in the BLSlot and are mostly formatted in the BLSite's time zone; both
 * objects start out non-null. Strings and colors come from App.instance, so that global must exist
 * before readIO or any display method runs. Several display methods share one order of checks on
 * bookingStatus, waitingListEnabled, waitListCount and slotsAvailable, and changing one of them
 * usually means changing the others to match.
 */
package com.albelix.blClass.model;

import app.parcel.DateFormatter;

import android.content.Context;
import android.text.TextUtils;

import com.albelix.gsActivity.entity.ActivityRef;
import com.albelix.gsActivity.entity.BookableItem;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import booking.BookingStatus;

public class BLScheduleItem{
    public static final String PARCEL_KEY = "BLScheduleItem_PARCEL_KEY";
    /**
     * Starts non-null so readIO can set name, id and time zone on it without a null check.
     */
    public BLSite site = new BLSite();
    public String description;
    public String title;
    /**
     * A value of -1 survives only on items not built by readIO, because readIO overwrites it with
     * NumberOnWaitingList, which defaults to 0.
     */
    public int waitListCount=-1;
    private ActivityRef type;
    public boolean reqPay;
    /**
     * -1 stands for unknown: readIO replaces it only when Capacity is above 0, and
     * getAvailabilityInfo shows nothing while it stays -1.
     */
    public int slotsAvailable = -1;
    public int slotsTotal;
    public int slotsBooked;
    public String imageURL;
    /**
     * Starts non-null; readIO writes start time, end time and price into it, and the formatters
     * read the start time from it.
     */
    private BLSlot slot = new BLSlot();
    /**
     * Null until both start and end times are known; getDurationToDisplay then falls back to the
     * slot times.
     */
    public Integer duration;
    /**
     * Defaults to UNKNOWN for items not built from JSON; readIO overwrites it.
     */
    public BookingStatus bookingStatus = BookingStatus.UNKNOWN;
    public String id;
    /**
     * Starts empty rather than null; only setBookableItems or a parcel read can make it null.
     */
    private List<BookableItem> bookableItems = new ArrayList<>();
    private String timeSlotId;
    public String bookedResourceName;
    private String summary;
    public String shortDescription;
    public boolean waitingListEnabled;
    private String statusDesc;
    private String activityId;
    /**
     * readIO replaces -1 with NumberOnReservations' value, 0 when absent;
     * getWaitingListPositionStatus treats anything up to 0 as no known position.
     */
    public  int waitListPos=-1;
    private String searchIndex;
    private String resourceName;
    private int bookingRef;
    private String bookingId;
    private String priceToDisplay;
    private String reservationId;
    public boolean showBook;
    public boolean showCancel;
    public boolean showPay;
    private String statusText;
    private String priceRange;
    private String priceDescription;

    public BLScheduleItem(){

    }

    /**
     * Any JSONException from a required key propagates, so a partly filled item is never returned
     * from this constructor.
     */
    public BLScheduleItem(JSONObject blScheduleItemJSon) throws JSONException, java.io.IOException {
        readIO(blScheduleItemJSon);
    }

    /**
     * Keys fetched with getString, getInt or getBoolean outside a try, such as InstanceID,
     * Capacity, ShowBook and PaymentRequired, are required: a missing one throws JSONException out
     * of readIO and leaves the fields set so far in place. Optional keys are wrapped in try blocks
     * or read with opt methods.
     */
    public final void readIO(JSONObject json) throws JSONException {
        this.id = json.getString("InstanceID");
        this.timeSlotId = json.getString("TimeslotID");
        this.title = json.getString("ActivityName");
        this.activityId = json.getString("ActivityID");
        // shortDescription and description both take ActivityDescription, and bookedResourceName
        // takes ActivityName just like title.
        this.shortDescription = json.getString("ActivityDescription");
        this.description = json.getString("ActivityDescription");
        this.bookedResourceName = json.getString("ActivityName");
        try {
            // A JSON null StaffName leaves resourceName unchanged and an empty one sets it to
            // null, so searchIndex only sees a non-empty name or nothing.
            if (!json.isNull("StaffName")) {
                this.resourceName = json.getString("StaffName");
                if (this.resourceName.length() == 0) this.resourceName = null;
            }
        }catch (JSONException ignored){}

        // the club time zone is only read when the club name and id are present
        try {
            String clubName = json.getString("ClubName");
            String clubID = json.getString("ClubID");
            this.site.setName(clubName);
            this.site.setId(clubID);

            try {
                // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so a bad
                // ClubTimezone gives GMT rather than an error; a missing one leaves the site's
                // zone as it was.
                TimeZone tz = TimeZone.getTimeZone(json.getString("ClubTimezone"));
                this.site.setTimeZone(tz);
            }catch (JSONException ignored){

            }catch (NullPointerException ignored){}
        }catch (JSONException ignored){
        }

        try {
            // Only NullPointerException is caught around this block, so a missing StartTimeUTC
            // still throws JSONException out of readIO; a value that fails to parse is printed and
            // leaves the start time unset.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); // Quoted "Z" to indicate UTC, no timezone offset
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The pattern demands fractional seconds before the Z, so a value ending in :00Z
            // without them fails to parse.
            String jso = json.getString("StartTimeUTC");
            try {
                Date d = df.parse(jso);
                Date now = new Date();
                this.slot.setStartTime(d);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }catch (NullPointerException ignored){

        }

        try {
            // Same rules as the start time: EndTimeUTC is required, and a parse failure leaves the
            // end time unset.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); // Quoted "Z" to indicate UTC, no timezone offset
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            String jso = json.getString("EndTimeUTC");
            try {
                Date d = df.parse(jso);
                this.slot.setEndTime(d);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }catch (NullPointerException ignored){

        }

        // The millisecond difference is cast to int before dividing by 60 and 1000, giving whole
        // minutes rounded toward zero, e.g. 2,700,000 ms gives 45; duration stays null when either
        // time is missing.
        if( this.slot.getStartTime() != null && this.slot.getEndTime() != null){
            this.duration = (int)(this.slot.getEndTime().getTime() - this.slot.getStartTime().getTime())/60/1000;
        }


        try {
            // Price is optional; a present value has £ removed and is parsed as a double, so
            // "£12.5" stores 12.5 on the slot and sets priceToDisplay to "£ 12.50". A value that
            // is not a number once £ is removed throws NumberFormatException, which this catch
            // does not cover.
            String price = json.getString("Price");
            if (price != null) {
                if (price.length() > 0) {
                    if (this.getSlot() != null) {
                        String value = price.replace("£", "");
                        double newPrice = Double.parseDouble(value);
                        this.getSlot().setPrice(newPrice);
                        DecimalFormat format = new DecimalFormat("0.00");
                        format.setMaximumFractionDigits(2);
                        this.priceToDisplay = "£ " + format.format(this.getSlot().getPrice());
                    }
                }

            }
        } catch (JSONException e) {

        }

        try {
            // A type key creates a fresh ActivityRef with that name and id "0"; without the key,
            // type stays as it was.
            String typeName = json.getString("type");
            this.type = new ActivityRef();
            this.type.name = typeName;
            this.type.id = "0";
        }catch (JSONException ignored){

        }
        try {
            this.reservationId = json.getString("reservationId");
        }catch (JSONException ignored){

        }

        // Capacity is required; with 0 or less, NumberOfBookings is not read and slotsAvailable
        // keeps its previous value, -1 on a new item. Capacity 20 with 17 bookings gives 3
        // available.
        this.slotsTotal = json.getInt("Capacity");
        if( this.slotsTotal > 0){
            this.slotsBooked = json.getInt("NumberOfBookings");
            this.slotsAvailable =  (this.slotsTotal - this.slotsBooked);
        }

        // opt reads default to 0 or false when a key is absent, so waitListPos and waitListCount
        // become 0, not -1, on every item read here.
        this.waitListPos = json.optInt("NumberOfReservations");
        this.waitingListEnabled = json.optBoolean ("WaitingListEnabled");
        this.waitListCount = json.optInt ("NumberOnWaitingList", 0);
        this.showCancel = json.getBoolean("ShowCancel");
        this.showBook = json.getBoolean("ShowBook");
        this.showPay = json.getBoolean("ShowPay");
        // statusText and, below, statusDesc both hold UserBookingStatusMsg; the key is required
        // here, so the later try only repeats the same read.
        this.statusText = json.getString("UserBookingStatusMsg");
        this.bookingStatus = BookingStatus.getFromString(json.getString("UserBookingStatus"));

        try{
            // UserBookingId is optional; any exception, not only JSONException, leaves bookingId
            // unchanged.
            this.bookingId = json.getString("UserBookingId");
        }catch (Exception ignored){

        }

        try {
            this.setStatusDesc(json.getString("UserBookingStatusMsg"));
        }catch (JSONException ignored){}
        this.reqPay = json.getBoolean("PaymentRequired");
        // priceDescription is always set to the store's free text, whatever Price held.
        this.setPriceDescription(App.instance.getString(R.string.store_free_text));
        // Runs last because the index is built from title, start time, staff name, site name and
        // section title, all set above.
        this.updateSearchIndex();
    }

    /**
     * Parts are joined with ", " after the title and " ," after that, so title "Yoga" and time
     * "07:30" start the index as "Yoga, 07:30". getSectionTitle never returns null, so its part is
     * always appended, as " ," alone when the date cannot be formatted.
     */
    public void updateSearchIndex(){
        this.searchIndex = "";
        if( this.title != null){
            this.searchIndex += this.title;
        }

        // The start time is checked first because getTimeForList formats it directly.
        if( this.slot.getStartTime() != null && this.getTimeForList(App.instance) != null){
            this.searchIndex += ", " + this.getTimeForList(App.instance);
        }
        if( this.getResourceName() != null){
            this.searchIndex += " ," +  this.getResourceName();
        }
        if(this.getSite() != null && this.getSite().getName() != null){
            this.searchIndex += " ," +  this.getSite().getName();
        }
        if( this.getSectionTitle() != null){
            this.searchIndex += " ," +  this.getSectionTitle();
        }
    }

    public String getStatusText() {
        return statusText;
    }

    public String getResourceName() {
        return resourceName;
    }

    /**
     * Returns the internal list, not a copy, so changes made through it affect this item.
     */
    public List<BookableItem> getBookableItems() {
        return bookableItems;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getActivityId() {
        return activityId;
    }

    /**
     * hh:mm gives the 12-hour time without an AM/PM marker, so 19:05 shows as 07:05; getMeridiem
     * supplies the marker separately. The result is in the site's time zone, not the device's.
     */
    public String getTimeForList(Context context){
        String timeFormat = "";
        boolean _24HourMode = android.text.format.DateFormat.is24HourFormat(context);
        if( _24HourMode){
            timeFormat = "HH:mm";
        }
        else{
            timeFormat = "hh:mm";
        }

        SimpleDateFormat df = new SimpleDateFormat(timeFormat, Locale.getDefault());
        df.setTimeZone(this.site.getTimeZone());
        return  df.format(this.slot.getStartTime());

    }

    public boolean isWaitingListEnabled() {
        return waitingListEnabled;
    }

    public boolean allowsBooking() {
        return this.showBook;
    }

    public boolean allowsCancelling() {
        return this.showCancel;
    }

    /**
     * Produces the same text as getTimeForList, reaching the site through getSite().
     */
    public String getTimeForBookingsList(Context context){
        String timeFormat = "";
        boolean _24HourMode = android.text.format.DateFormat.is24HourFormat(context);
        if( _24HourMode){
            timeFormat = "HH:mm";
        }
        else{
            timeFormat = "hh:mm";
        }

        SimpleDateFormat df = new SimpleDateFormat(timeFormat, Locale.getDefault());
        df.setTimeZone(this.getSite().getTimeZone());
        return  df.format(this.slot.getStartTime());

    }

    /**
     * Encodes the start date in the site's zone with pattern yyMdd: two-digit year, month without
     * padding, two-digit day, so a day in month 3 yields five digits and one in month 11 six. Any
     * exception, such as from a missing start time, gives 0.
     */
    public long getListSectionId(){
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyMdd", Locale.getDefault());
            df.setTimeZone(this.site.getTimeZone());
            return Long.valueOf(df.format(this.slot.getStartTime()));
        }catch (Exception e){

        }

        return 0;
    }

    /**
     * Returns null while slotsAvailable is -1, as after readIO with no positive capacity.
     * Otherwise the first line shows available and total slots, and a waiting-list line follows
     * only when waiting is enabled and waitListCount is not -1; lines are joined with newlines.
     */
    public String getAvailabilityInfo(){
        ArrayList<String> list = new ArrayList();
        if( this.slotsAvailable != -1){
            list.add(String.format(App.instance.getString(R.string.spots_available_format), this.slotsAvailable, this.slotsTotal));
            if( this.waitListCount!= -1 && this.isWaitingListEnabled()){
                list.add(String.format(App.instance.getString(R.string.wl_spots_available_format), this.waitListCount));
            }

        }

        if( list.size() > 0){
            return TextUtils.join("\n", list);
        }

        return null;
    }
    /**
     * Checks run in a fixed order and the first match wins: booked or waitlisted gives null, then
     * UPCOMING, then full when there is no waiting list, then the join-waiting-list text. With
     * capacity 0, slotsAvailable is -1, so an item without a waiting list reads as full. If
     * nothing matches, e.g. waiting list enabled, waitListCount negative and no slots left, null
     * is returned.
     */
    public String getAvailabilityString() {
        String availabiliyString = null;
        if ((bookingStatus == BookingStatus.BOOKED) || (bookingStatus == BookingStatus.BOOKED_WAITLIST))
            return null;
        if (bookingStatus == BookingStatus.UPCOMING)
            return App.instance.getResources().getString(R.string.bl_activity_status_upcoming);
        else if (!waitingListEnabled && slotsAvailable < 1)
            return App.instance.getResources().getString(R.string.bl_full_text);
        else if (waitingListEnabled && waitListCount > 0)
            return String.format(App.instance.getResources().getString(R.string.join_waiting_list_button), waitListCount);
        else if (waitingListEnabled && waitListCount == 0 && slotsAvailable < 1 )
            return String.format(App.instance.getResources().getString(R.string.join_waiting_list_button), waitListCount);
        else if (slotsAvailable > 0){
            // Exactly one free slot uses the singular message; two or more use the plural one.
            if (slotsAvailable > 1)
                return String.format(App.instance.getResources().getString(R.string.spots_available_message), this.slotsAvailable);
            else
                return String.format(App.instance.getResources().getString(R.string.spot_available_message), this.slotsAvailable);
        }

        return availabiliyString;


    }

    public String getMyBookingId() {
        return bookingId;
    }

    /**
     * slotsAvailable != 0 lets -1 count as available, so an item with no capacity and
     * waitListCount 0 or below gets the available background; outside the first two cases, only
     * exactly 0 slots or a positive waitListCount gives the full background.
     */
    public int getAvailabilityBgDrawable() {
        if (bookingStatus == BookingStatus.UPCOMING)
            return R.drawable.bg_activity_status_chip_upcome_solid;
        else if (bookingStatus == BookingStatus.BOOKED_WAITLIST && slotsAvailable > 0)
            return R.drawable.bg_activity_status_chip_available_solid;
        else if (waitListCount <= 0 && slotsAvailable != 0)
            return R.drawable.bg_activity_status_chip_available_solid;
        else
            return R.drawable.bg_activity_status_chip_full_solid;
    }

    /**
     * Follows the same check order as getAvailabilityString so the chip border matches its text;
     * an item without a waiting list that has free slots matches no branch and gets the upcoming
     * border.
     */
    public int getAvailabilityBorderDrawable() {
        if ((bookingStatus == BookingStatus.BOOKED_WAITLIST) || (bookingStatus == BookingStatus.BOOKED))
            return R.drawable.bg_activity_status_chip_upcome;

        if (bookingStatus == BookingStatus.UPCOMING)
            return R.drawable.bg_activity_status_chip_upcome;
        else if (!waitingListEnabled && slotsAvailable < 1)
            return R.drawable.bg_activity_status_chip_full;
        else if (waitingListEnabled && waitListCount > 0)
            return R.drawable.bg_activity_status_chip_join_waitlist;
        else if (waitingListEnabled && waitListCount == 0 && slotsAvailable < 1 )
            return R.drawable.bg_activity_status_chip_join_waitlist;
        else if (waitingListEnabled && waitListCount == 0 && slotsAvailable > 0){
            return R.drawable.bg_activity_status_chip_available;
        }
        return R.drawable.bg_activity_status_chip_upcome;
    }

    /**
     * Mirrors getAvailabilityBorderDrawable branch for branch and returns raw int color values, so
     * text color and border change together; keep the two methods in step.
     */
    public int getAvailabilityTextColor() {
        if ((bookingStatus == BookingStatus.BOOKED_WAITLIST) || (bookingStatus == BookingStatus.BOOKED))
            return -7297874;

        if (bookingStatus == BookingStatus.UPCOMING)
            return -7297874;
        else if (!waitingListEnabled && slotsAvailable < 1)
            return -2604268; // 0xffd84314
        else if (waitingListEnabled && waitListCount > 0)
            return -28927;
        else if (waitingListEnabled && waitListCount == 0 && slotsAvailable < 1 )
            return -28927;
        else if (waitingListEnabled && waitListCount == 0 && slotsAvailable > 0){
            return -13730509;
        }
        return -7297874;
    }

    /**
     * Order matters: UPCOMING first, then a waitlisted booking with free slots shows "available /
     * total", e.g. "3 / 20". A full item with an empty waiting list, or any item with people
     * waiting, shows the waiting-list label and count only when the list is enabled; BOOKED then
     * gives null, and every other case falls back to "available / total".
     */
    public String getWaitingListCountString() {
        if (bookingStatus == BookingStatus.UPCOMING)
            return App.instance.getResources().getString(R.string.bl_activity_status_upcoming);
        if (bookingStatus == BookingStatus.BOOKED_WAITLIST && slotsAvailable > 0)
            return slotsAvailable + " / " + slotsTotal;
        else if (((waitListCount == 0 && slotsAvailable == 0) || waitListCount > 0) && waitingListEnabled)
            return  App.instance.getResources().getString(R.string.waiting_list_count_label) + " " + waitListCount;
        else if (bookingStatus == BookingStatus.BOOKED)
            return null;

        return slotsAvailable + " / " + slotsTotal;
    }

    /**
     * Position 2 gives the position label followed by " 2"; 0 or -1 gives the plain waiting-list
     * text.
     */
    public String getWaitingListPositionStatus() {
        if( waitListPos > 0){
            return App.instance.getResources().getString(R.string.book_list_status_waiting_list_position) + " " + waitListPos;
        }
        else{
            return App.instance.getResources().getString(R.string.book_list_status_waiting_list);
        }
    }

    /**
     * Medium date and short time in the default locale are passed with the site's zone to
     * DateFormatter.formatDate; any exception yields null.
     */
    public String getDateAndTimeToDisplay(){
        try {
            DateFormat df  = DateFormat.getDateTimeInstance(
                    java.text.DateFormat.MEDIUM,
                    java.text.DateFormat.SHORT);
            String str = DateFormatter.formatDate(df, this.site.getTimeZone(), this.slot.getStartTime());

            return str;
        }catch (Exception e){

        }

        return null;
    }

    public String getTitle() {
        return title;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Only the AM/PM marker, in the default locale and the site's zone, to go with the 12-hour
     * form of getTimeForList.
     */
    public String getMeridiem() {
        SimpleDateFormat df = new SimpleDateFormat("a", Locale.getDefault());
        df.setTimeZone(this.site.getTimeZone());
        return  df.format(this.slot.getStartTime());
    }

    /**
     * Full weekday name in the site's zone; only NullPointerException, such as from a missing
     * start time, is turned into null.
     */
    public String getDay() {
        try {
            SimpleDateFormat df = new SimpleDateFormat("EEEE", Locale.getDefault());
            df.setTimeZone(this.site.getTimeZone());
            return df.format(this.slot.getStartTime());
        }catch (NullPointerException e){}
        return null;
    }
    /**
     * Takes the zone from the slot, while the formatting methods in this class use
     * site.getTimeZone(); the two are separate values.
     */
    public TimeZone getTimeZone(){
        return this.slot.getSiteTimezone();
    }

    /**
     * Prefers the stored duration; without it, the minutes between the slot times are computed and
     * one is added, so a 59 minute gap gives 60. Zero gives null. From 60 up, hours and minutes
     * are shown only when the leftover minutes exceed 1: 90 uses the hour-and-minute text with 1
     * and 30, while 60 and 61 both use the hours-only text.
     */
    public String getDurationToDisplay() {
       int duration = 0;
       if(this.duration != null){
           duration = this.duration;
       }
       else{
           if( this.getSlot().getStartTime() != null && this.getSlot().getEndTime() != null){
               Date start =  this.getSlot().getStartTime();
               Date end = this.getSlot().getEndTime();
               duration = (int) (end.getTime() - start.getTime())/60/1000;
               duration += 1;
           }
       }

       if( duration == 0){
           return null;
       }

       if( duration >= 60){
           int mins = duration%60;
           if( mins > 1){
               return String.format(App.instance.getString(R.string.duration_hour_and_min), duration/60, mins);
           }
           return String.format(App.instance.getString(R.string.duration_hour), duration/60);
       }
       else{
           return String.format(App.instance.getString(R.string.duration_min), duration);
       }
    }

    /**
     * Builds "<full weekday>, <default date format>" in the site's zone, with the weekday in the
     * default locale. Any exception yields an empty string, never null.
     */
    public String getSectionTitle(){

        String sectionTitle = "";
        try {
            DateFormat df = DateFormat.getDateInstance();
          String str = DateFormatter.formatDate(df, this.site.getTimeZone(), this.slot.getStartTime());

            DateFormat dayFormat = new SimpleDateFormat("EEEE");
            dayFormat.setTimeZone(this.site.getTimeZone());

            sectionTitle = dayFormat.format(this.slot.getStartTime())+", "+str;
        }catch (Exception e){
            sectionTitle = "";
        }
        return sectionTitle;
    }

    /**
     * Formats the slot price with the default locale's currency layout but the UK currency, pound
     * sterling; unlike getPriceDisplay, which returns the "£ 0.00"-style text stored by readIO, it
     * gives null when the slot has no price.
     */
    public String getPriceToDisplay(){
        NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
        Currency currency = Currency.getInstance(Currency.getInstance(Locale.UK).getCurrencyCode());
        currencyFormatter.setCurrency(currency);

        if( this.getSlot()!= null && this.getSlot().getPrice() != null){
            return currencyFormatter.format( this.getSlot().getPrice());
        }
        return null;

    }

    public String getImageURL(){
        return imageURL;
    }


    /**
     * Stores the given list itself, so later changes to it show up in this item and in its parcel
     * form.
     */
    public void setBookableItems(List<BookableItem> bookableItems) {
        this.bookableItems = bookableItems;
    }

    public String getId() {
        return this.id;
    }

    public String getBookingId() {
        return bookingId;
    }

    public String getPriceDisplay() {
        return priceToDisplay;
    }

    public String getReservationId() {
        return reservationId;
    }

    public BookingStatus getBookingStatus() {
        return bookingStatus;
    }

    public int getWaitListCount() {
        return waitListCount;
    }

    public int getWaitListPos() {
        return waitListPos;
    }

    public BLSlot getSlot() {
        return slot;
    }

    public BLSite getSite() {
        return site;
    }

    /**
     * Each of the four named statuses gets a background, with UPCOMING and OVERLAP sharing the
     * solid yellow one; every other status, including UNKNOWN and null, gets the striped white
     * one.
     */
    public int getBlBookingStatusBgResource() {

        if(bookingStatus == BookingStatus.BOOKED)
        {
            return R.drawable.background_booking_status_white_bulb;
        }
        else if(bookingStatus == BookingStatus.UPCOMING)
        {
            return R.drawable.background_booking_status_solid_yellow;
        }
        else if(bookingStatus == BookingStatus.BOOKED_WAITLIST)
        {
            return R.drawable.background_booking_status_waitlist_white_bulb;
        }
        else if(bookingStatus == BookingStatus.OVERLAP)
        {
            return R.drawable.background_booking_status_solid_yellow;
        }
        else {
            return R.drawable.background_booking_status_white_with_stripes;
        }
    }

    /**
     * Same status order as getBlBookingStatusBgResource with different drawables; UPCOMING reuses
     * the solid chip background that getAvailabilityBgDrawable returns for upcoming items.
     */
    public int getBookingStatusBgResource() {

        if(bookingStatus == BookingStatus.BOOKED)
        {
            return R.drawable.background_booking_status_white;
        }
        else if(bookingStatus == BookingStatus.UPCOMING)
        {
            return R.drawable.bg_activity_status_chip_upcome_solid;
        }
        else if(bookingStatus == BookingStatus.BOOKED_WAITLIST)
        {
            return R.drawable.background_booking_status_waitlist_white;
        }
        else if(bookingStatus == BookingStatus.OVERLAP)
        {
            return R.drawable.background_booking_status_solid_yellow_with_stripes;
        }
        else {
            return R.drawable.background_booking_status_white_with_stripes;
        }
    }

    /**
     * Only BOOKED, UPCOMING, BOOKED_WAITLIST and OVERLAP get distinct colors; the UNKNOWN,
     * AVAILABLE and NONE branches return the same color as the final else.
     */
    public int getBookingStatusBgDetailColor() {

        if(bookingStatus == BookingStatus.BOOKED)
        {
            return App.instance.getColor(R.color.booking_status_white);
        }
        else if(bookingStatus == BookingStatus.UPCOMING)
        {
            return App.instance.getColor(R.color.booking_status_yellow);
        }
        else if(bookingStatus == BookingStatus.BOOKED_WAITLIST)
        {
            return App.instance.getColor(R.color.booking_status_waitlist_white);
        }
        else if(bookingStatus == BookingStatus.OVERLAP)
        {
            return App.instance.getColor(R.color.booking_status_yellow_yellow);
        }
        else if(bookingStatus == BookingStatus.UNKNOWN)
        {
            return App.instance.getColor(R.color.booking_status_white_white);
        }
        else if(bookingStatus == BookingStatus.AVAILABLE)
        {
            return App.instance.getColor(R.color.booking_status_white_white);
        }
        else if(bookingStatus == BookingStatus.NONE)
        {
            return App.instance.getColor(R.color.booking_status_white_white);
        }
        else {
            return App.instance.getColor(R.color.booking_status_white_white);
        }
    }

    /**
     * Differs from getBookingStatusBgDetailColor for OVERLAP, which gets the white-white color,
     * for UNKNOWN and AVAILABLE, which are transparent, and for NONE, which uses the waiting-list
     * color.
     */
    public int getBookingStatusBgColor() {

        if(bookingStatus == BookingStatus.BOOKED)
        {
            return App.instance.getColor(R.color.booking_status_white);
        }
        else if(bookingStatus == BookingStatus.UPCOMING)
        {
            return App.instance.getColor(R.color.booking_status_yellow);
        }
        else if(bookingStatus == BookingStatus.BOOKED_WAITLIST)
        {
            return App.instance.getColor(R.color.booking_status_waitlist_white);
        }
        else if(bookingStatus == BookingStatus.OVERLAP)
        {
            return App.instance.getColor(R.color.booking_status_white_white);
        }
        else if(bookingStatus == BookingStatus.UNKNOWN)
        {
            return App.instance.getColor(android.R.color.transparent);
        }
        else if(bookingStatus == BookingStatus.AVAILABLE)
        {
            return App.instance.getColor(android.R.color.transparent);
        }
        else if(bookingStatus == BookingStatus.NONE)
        {
            return App.instance.getColor(R.color.colorWaitList);
        }
        else
        {
            return App.instance.getColor(R.color.booking_status_white_white);
        }
    }

    /**
     * Every status gets a text here; NONE and any status not listed share the none text.
     */
    public String getBookingStatusDisplayName() {

        if(bookingStatus == BookingStatus.BOOKED)
        {
            return App.instance.getResources().getString(R.string.bl_booking_status_booked);
        }
        else if(bookingStatus == BookingStatus.UPCOMING)
        {
            return App.instance.getResources().getString(R.string.bl_activity_status_upcoming);
        }
        else if(bookingStatus == BookingStatus.BOOKED_WAITLIST)
        {
            return App.instance.getResources().getString(R.string.bl_booking_status_booked_waitlist);
        }
        else if(bookingStatus == BookingStatus.OVERLAP)
        {
            return App.instance.getResources().getString(R.string.bl_activity_status_overlap);
        }
        else if(bookingStatus == BookingStatus.UNKNOWN)
        {
            return App.instance.getResources().getString(R.string.bl_booking_status_unknown);
        }
        else {
            return App.instance.getResources().getString(R.string.bl_booking_status_booked_none);
        }
    }

    /**
     * Returns null for UPCOMING and for any status other than BOOKED, BOOKED_WAITLIST and OVERLAP,
     * so callers must handle null.
     */
    public String getBookingStatusDisplayShortName() {

        if(bookingStatus == BookingStatus.BOOKED)
        {
            return App.instance.getResources().getString(R.string.bl_booking_status_booked2);
        }
        else if(bookingStatus == BookingStatus.UPCOMING)
        {
            return null;
        }
        else if(bookingStatus == BookingStatus.BOOKED_WAITLIST)
        {
            return App.instance.getResources().getString(R.string.bl_activity_status_wl);
        }
        else if(bookingStatus == BookingStatus.OVERLAP)
        {
            return App.instance.getResources().getString(R.string.bl_activity_status_overlap);
        }
        else {
            return null;
        }
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ActivityRef getType() {
        return type;
    }

    public void setType(ActivityRef type) {
        this.type = type;
    }

    public void setBookingRef(int bookingRef) {
        this.bookingRef = bookingRef;
    }

    public int getBookingRef() {
        return bookingRef;
    }

    public void setWaitListPos(int waitListPos) {
        this.waitListPos = waitListPos;
    }

    public int getSlotsTotal() {
        return slotsTotal;
    }

    public int getSlotsBooked() {
        return slotsBooked;
    }

    /**
     * Replacing the slot replaces the start time, end time and price that every formatter reads;
     * duration is not recomputed.
     */
    public void setSlot(BLSlot slot) {
        this.slot = slot;
    }

    /**
     * The new site's time zone is used by the formatting methods from then on; searchIndex keeps
     * the old site name until updateSearchIndex runs again.
     */
    public void setSite(BLSite site) {
        this.site = site;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    /**
     * Sets the preformatted text returned by getPriceDisplay, not the slot price that
     * getPriceToDisplay formats.
     */
    public void setPriceDisplay(String s) {
        this.priceToDisplay = s;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public void setShowPay(boolean showPay) {
        this.showPay = showPay;
    }

    /**
     * Holds the value from the last updateSearchIndex call; setters such as setTitle do not
     * refresh it.
     */
    public String getSearchIndex() {
        return searchIndex;
    }

    public void setBookingStatus(BookingStatus bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShowBook(boolean showBook) {
        this.showBook = showBook;
    }

    public boolean isShowBook() {
        return showBook;
    }

    public boolean isShowPay() {
        return showPay;
    }

    public boolean isShowCancel() {
        return showCancel;
    }

    public String getPriceDescription() {
        return priceDescription;
    }

    public void setPriceDescription(String priceDescription) {
        this.priceDescription = priceDescription;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public void setStatusDesc(String statusDesc ) {
        this.statusDesc = statusDesc;
    }

    public String getTimeSlotId() {
        return timeSlotId;
    }

    public void setTimeSlotId(String timeSlotId) {
        this.timeSlotId = timeSlotId;
    }
}
