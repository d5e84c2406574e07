/*
 * Holds one schedule entry with its times, location, leader, booking state, prices and
 * availability. An item is built either from a server JSON object through readIO or empty for the
 * parcel reader. readIO fills the fields, replaces the top-level counts with the reservation's
 * availability counts, and ends by building searchIndex. Most other methods turn this state into
 * display values: badge drawables and colors from bookingStatus and eventStatus, availability
 * texts, and dates and times in the site's time zone. Those methods read site and call App for
 * strings and colors, so they need a site and an App instance. Two nested enums map strings to
 * constants with fixed fallbacks.
 */
package com.albelix.mfClass.model;

import com.albelix.myfitapplib.R;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;

import app.club.AppSettings;
import app.parcel.DateFormatter;
import com.albelix.locationFinder.Location;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AppUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MFScheduleItem {
    /**
     * Pattern for the "start" and "end" timestamps in readIO, which end in a zone offset.
     */
    private static final String __DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";
    public static final String PARCEL_KEY = "MFScheduleItem_PARCEL_KEY";

    /**
     * Leaves every field at its declared default for the parcel reader to fill. No JSON is parsed,
     * and searchIndex and sectionKey stay null until something sets them.
     */
    public MFScheduleItem() {
    }

    /**
     * Parses at once through readIO. A missing "location" object makes this constructor throw
     * JSONException, while most other bad keys are only logged.
     */
    public MFScheduleItem(JSONObject specificationObject) throws JSONException, java.io.IOException {
        readIO(specificationObject);
    }

    /**
     * Filled from the "id" of the "provider" object, and stays null when either is missing.
     */
    public  Integer providerId;

    public  String providerType;
    /**
     * Most date and time formatters read site.getTimeZone(), so they need this field. readIO sets
     * it from the required "location" object.
     */
    public  Location site;
     public String getProgramId() {
        return programId;
    }

    public  String programId;
    public String getId() {
        return id;
    }

    public  String id;
    public  String eventId;
    public  String title;
    public  String description;
    public  String imageURL;
    public  String statusName;
    /**
     * statusDesc takes the "msg" of the "status" object. If that is still null, it takes the
     * top-level "userStatusTitle", and only when "userStatusMsg" is also present. statusText takes
     * "userStatusMsg".
     */
    private String statusDesc;
    private String statusText;
    public String availBadgeInList;
    private String activityId;
    public String formattedPriceText;

    /**
     * readIO sets these true only when "allowedActions" names PAY, BOOK or CANCEL, and nothing in
     * readIO sets them back to false. reqPay is not touched by readIO.
     */
    public boolean showBook;
    public boolean showCancel;
    public boolean showPay;
    public boolean reqPay;

    public boolean isShowBook() {
        return showBook;
    }

    public String getTimeSlotId() {
        return timeSlotId;
    }

    private  String timeSlotId;
    private  String secondaryName;


    private MFScheduleItemType type;
    private  Date startTime;
    private Date endTime;
    private String facility;

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getReservationId() {
        return reservationId;
    }

    private String reservationId;
    public String bookedResourceName;
    public String bookedBadgeInList;

    private String resourceName;
    public String shortDescription;

    public String getStatusDesc() {

        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public Integer getDuration() {
        return duration;
    }

    public  Integer duration;
    public  Location subSite;
    /**
     * Starts from the top-level "maximumAttendeeCapacity" and is replaced by the reservation's
     * capacity when a reservation with availability is present.
     */
    public  int maximumAttendeeCapacity;
    /**
     * These defaults stay when the JSON lacks the key, because a failed read in readIO leaves the
     * field unchanged.
     */
    public  Boolean isShowShare = false;
    public  Boolean isShowAddToCal = false;
    public  Boolean detailNavigationAvailable = true;
    public  Boolean isShowFavourite = false;
    public  Boolean isDetailsAvailable = false;
    public  String searchIndex;
     public Location getSubSite() {
        return subSite;
    }

    public Boolean getShowFavourite() {
        return isShowFavourite;
    }

    public void setShowFavourite(Boolean showFavourite) {
        isShowFavourite = showFavourite;
    }


    public String availBadgeColor;
    public String bookedBadgeColor;
    /**
     * Reads isWaitListEnabled, not the waitingListEnabled field below, and unboxes it to a
     * primitive.
     */
    public boolean isWaitingListEnabled() {
        return isWaitListEnabled;
    }

    public boolean waitingListEnabled;

    public int getWaitListCount() {
        return waitListCount;
    }

    /**
     * -1 marks a count that is not set. readIO sets waitListCount to 0 before it looks at the
     * reservation, and the reservation's availability then overwrites it.
     */
    public int waitListCount = -1;
    public int waitListPos = -1;
    /**
     * Stays -1 until set. getAvailabilityBgDrawable and getFilterStatus treat only 0 as no places
     * left, so -1 counts as places open.
     */
    public int remainingAttendeeCount = -1;

    private String bookingId;
    private String priceRange;

    public BookingStatus getBookingStatus() {
        return bookingStatus;
    }

    /**
     * UNKNOWN and NONE remain when the JSON has no usable "userStatus", reservation status or
     * "status" id.
     */
    public BookingStatus bookingStatus = BookingStatus.UNKNOWN;
    public ReservationState eventStatus = ReservationState.NONE;

    private  String summary;
    private boolean isFilteredItem;
    public Boolean getRefreshDetail() {
        return refreshDetail;
    }

    public void setRefreshDetail(Boolean refreshDetail) {
        this.refreshDetail = refreshDetail;
    }

    public Boolean refreshDetail = true;
    public Boolean isWaitListEnabled = false;



    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Boolean showWaitDetail = false;


    private String priceToDisplay;
    /**
     * readIO takes this from the first offer, or sets 0.0 when the offers array exists but has no
     * priced first offer. It stays null when "offers" is missing altogether.
     */
    public Double price;
    /**
     * readIO appends to these lists without clearing them, and the parcel reader replaces them
     * wholesale.
     */
    ArrayList<MFScheduleItemOffer> offers = new ArrayList<MFScheduleItemOffer>();
    public ArrayList<MFEventScheduleButtons> scheduleButtons = new ArrayList<MFEventScheduleButtons>();

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
    ArrayList<MFEventStatusOriginals> originals =  new ArrayList<>();
    public MFScheduleItemLeader getLeader() {
        return leader;
    }
    public MFScheduleItemLeader leader;

    public MFPrice getPaidPrice() {
        return paidPrice;
    }

    public MFPrice paidPrice;
    public Location getSite() {
        return site;
    }

    public Date getStartTime() {
        return startTime;
    }

    public int getMaximumAttendeeCapacity() {
        return maximumAttendeeCapacity;
    }

    public int getSlotsBooked() {
        return attendeeCount;
    }
    public int attendeeCount;
    public String getImageURL() {
        return imageURL;
    }

    public boolean allowsBooking() {
        return showBook;
    }

    public boolean allowsCancelling() {
        return showCancel;
    }

    /**
     * Returns the string readIO built from the currency symbol and the price. It stays null when
     * "offers" was missing.
     */
    public String getPriceDisplay() {
        return priceToDisplay;
    }

    /**
     * Formats price with the default locale's currency format but forces the UK locale's currency,
     * and does not read the currency field. For example, 12.5 on an English device gives £12.50. A
     * null price gives null.
     */
    public String getPriceToDisplay() {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        Currency gbpCurrency = Currency.getInstance(Currency.getInstance(Locale.UK).getCurrencyCode());
        format.setCurrency(gbpCurrency);

        if (getPrice() != null){
          return  format.format(getPrice());
        }
        return null;
    }

    public Double getPrice() {
        return price;
    }
    public String getPriceDescription() {
        return priceDescription;
    }

    public void setPriceDescription(String priceDescription) {
        this.priceDescription = priceDescription;
    }

    private  String priceDescription;
    public String getUserStatusMsg() {
        return userStatusMsg;
    }

    public void setUserStatusMsg(String userStatusMsg) {
        this.userStatusMsg = userStatusMsg;
    }

    public String getUserStatusTitle() {
        return userStatusTitle;
    }

    public void setUserStatusTitle(String userStatusTitle) {
        this.userStatusTitle = userStatusTitle;
    }


    public String userStatusMsg;
    public String userStatusTitle;
    public MFReservation reservation;

    public MFReservation getReservation() {
        return reservation;
    }

    public void setReservation(MFReservation reservation) {
        this.reservation = reservation;
    }

    /**
     * Built from the "styleInfo" of the reservation status, and only when that status object also
     * had "msg" and "title", since a missing one skips this step.
     */
    public MFBookingStyle userStatusStyleInfo;

    ArrayList<MFScheduleItemCategory> categories = new ArrayList<MFScheduleItemCategory>();

    public MFSpotItem spotItemCellData;
    public  MFLevels levels;

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public int getBookingRef() {
        return bookingRef;
    }

    public void setBookingRef(int bookingRef) {
        this.bookingRef = bookingRef;
    }

    public int getWaitListPos() {
        return waitListPos;
    }

    public void setWaitListPos(int waitListPos) {
        this.waitListPos = waitListPos;
    }

    public Boolean attended;
    /**
     * readIO never reads this field. It is set only through setBookingRef or by the parcel reader.
     */
    private int bookingRef;

    /**
     * Set from the first offer's currency code, or EUR when that offer has none. Inside this class
     * only readIO uses it, to build priceToDisplay.
     */
    private  Currency currency;

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }


    /**
     * A non-empty bookedBadgeColor wins first, then a CANCELLED eventStatus. Otherwise the
     * BookingStatus ordinal picks the drawable. Ordinals with no case here (0, 5, 7 and any above
     * 10) fall back to resID, which is mf_badge_changed for a CHANGED eventStatus and
     * legend_schedule_item_icon otherwise. Reordering or inserting BookingStatus constants changes
     * which drawable each status gets.
     */
    public int getBookingStatusBgResource(){

        if(bookedBadgeColor != null && bookedBadgeColor.length() > 0){
            return R.drawable.mf_badge_colored;
        }
        if (eventStatus == ReservationState.CANCELLED)
        {
            return R.drawable.mf_badge_cancelled;
        }

        int resID = R.drawable.legend_schedule_item_icon;
        if (eventStatus == ReservationState.CHANGED)
        {
            resID = R.drawable.mf_badge_changed;
        }

        // Cases are BookingStatus ordinals
        switch (bookingStatus.ordinal())
        {
            case 1:
                return R.drawable.legend_schedule_item_icon;
            case 2:
                return R.drawable.mf_badge_colored;
            case 3:
                return R.drawable.legend_schedule_item_icon_2;
            case 4:
                return R.drawable.mf_badge_notified;
            case 6:
                return R.drawable.mf_badge_cancelled;
            case 8:
                return R.drawable.mf_badge_changed;
            case 9:
                return R.drawable.mf_badge_colored;
            case 10:
                return R.drawable.mf_badge_none;
            default:
                return resID;
        }
    }

    /**
     * Maps bookingStatus to a color through App.instance. AVAILABLE and UNKNOWN give transparent.
     * UNBOOKED and any status not listed reach the default color.
     */
    public int getBookingStatusBgColor(){

        int color;

        switch (bookingStatus)
        {
            case BOOKED:

                color = App.instance.getColor(R.color.multi_item_adapter_color_6);

                break;
            case NOTIFIED:
                color = App.instance.getColor(R.color.gs_schedule_item_color_4);
                break;
            case BOOKED_WAITLIST:
                color = App.instance.getColor(R.color.multi_item_adapter_color_3);
    
                break;
            case AVAILABLE:
                color = App.instance.getColor(android.R.color.transparent);


                break;
            case UNKNOWN:

                color = App.instance.getColor(android.R.color.transparent);
                break;
            case CANCELLED:

                color = App.instance.getColor(R.color.mf_cancelled);
                break;
            case OVERLAP:
            {
                color = App.instance.getColor(R.color.gs_schedule_item_color_5);
                break;
            }
            case RESERVED:
            {
                color = App.instance.getColor(R.color.pretty_dialog_button_text);
                break;
            }
            case CHANGED:
            {
                color = App.instance.getColor(R.color.mf_changed);
                break;
            }
            case NONE:
            {
                color = App.instance.getColor(R.color.gs_schedule_item_color_3);
                break;
            }
            default:
                color = App.instance.getColor(R.color.gs_schedule_item_color_5);
        }
        return color;
    }

    /**
     * Detail-page version of getBookingStatusBgColor. Here NOTIFIED shares the waitlist color, and
     * AVAILABLE, UNBOOKED, UNKNOWN and NONE all end on gs_schedule_item_color_5, the same as the
     * default.
     */
    public int getBookingStatusBgDetailColor(){

        int color;

        switch (bookingStatus)
        {
            case BOOKED:

                color = App.instance.getColor(R.color.multi_item_adapter_color_6);

                break;
            case NOTIFIED:
                color = App.instance.getColor(R.color.multi_item_adapter_color_3);
                break;
            case BOOKED_WAITLIST:

                color = App.instance.getColor(R.color.multi_item_adapter_color_3);
    
                break;
            case AVAILABLE:
                color = App.instance.getColor(R.color.gs_schedule_item_color_5);


                break;
            case UNBOOKED:
                color = App.instance.getColor(R.color.gs_schedule_item_color_5);


                break;
            case UNKNOWN:

                color = App.instance.getColor(R.color.gs_schedule_item_color_5);
                break;
            case CANCELLED:

                color = App.instance.getColor(R.color.mf_cancelled_detail);
                break;
            case OVERLAP:
            {
                color = App.instance.getColor(R.color.mf_overlap_detail);
                break;
            }
            case RESERVED:
            {
                color = App.instance.getColor(R.color.mf_reserved_detail);
                break;
            }
            case CHANGED:
            {
                color = App.instance.getColor(R.color.mf_changed);
                break;
            }
            default:
                color = App.instance.getColor(R.color.gs_schedule_item_color_5);
        }
        return color;
    }


    /**
     * Only CANCELLED and CHANGED change the badge, and every other state keeps
     * legend_schedule_item_icon. The CHANGED case runs on into default, which only breaks.
     */
    public int getEventStatusBgResource(){

        int resID = R.drawable.legend_schedule_item_icon;

        switch (eventStatus)
        {
             case CANCELLED:
                resID = R.drawable.mf_badge_cancelled;
                break;
            case CHANGED:
                resID = R.drawable.mf_badge_changed;
            default:
                break;
        }
        return resID;
    }


    /**
     * Shows the open badge when a waitlisted booking still has places, or when waitListCount is 0
     * or less and remainingAttendeeCount is not 0, including the unset -1. For example, remaining
     * 3 with waitListCount 0 gives the open badge. Remaining 0 gives legend_schedule_item_icon_2.
     */
    public int getAvailabilityBgDrawable(){

        if(bookingStatus ==  BookingStatus.BOOKED_WAITLIST && this.remainingAttendeeCount > 0){
            return R.drawable.mf_waitlist_badge_open;
        }
        else
        {
            if (waitListCount <= 0 && this.remainingAttendeeCount != 0){
                return R.drawable.mf_waitlist_badge_open;
            }
        }

        return R.drawable.legend_schedule_item_icon_2;

    }


    /**
     * Starts from the default color, and only CANCELLED, CHANGED and NONE replace it.
     */
    public int getEventStatusBgColor(){
        int color = App.instance.getColor(R.color.gs_schedule_item_color_5);
        switch (eventStatus)
        {

            case CANCELLED:
                color= App.instance.getColor(R.color.mf_cancelled);
                break;
            case CHANGED:
                color= App.instance.getColor(R.color.mf_changed);
                break;
            case NONE:
                color= App.instance.getColor(R.color.gs_schedule_item_color_3);
                break;
            default:
                color = App.instance.getColor(R.color.gs_schedule_item_color_5);
                break;
        }
        return color;
    }

    /**
     * Same as getEventStatusBgColor, except that CANCELLED takes the detail color and NONE gets
     * the same color as the default.
     */
    public int getEventStatusBgDetailColor(){
        int color = App.instance.getColor(R.color.gs_schedule_item_color_5);
        switch (eventStatus)
        {

            case CANCELLED:
                color= App.instance.getColor(R.color.mf_cancelled_detail);
                break;
            case CHANGED:
                color= App.instance.getColor(R.color.mf_changed);
                break;
            case NONE:
                color= App.instance.getColor(R.color.gs_schedule_item_color_5);
                break;
            default:
                color = App.instance.getColor(R.color.gs_schedule_item_color_5);
                break;
        }
        return color;
    }


    /**
     * Looks up a localised label through App.getContext(). AVAILABLE and any status not listed
     * return the unbooked label straight from default.
     */
    public String getBookingStatusDisplayName(){

        String name = null;

        switch (bookingStatus)
        {
            case BOOKED:

                name = App.getContext().getString(R.string.mf_status_booked);

                break;
            case UNBOOKED:

                name = App.getContext().getString(R.string.mf_status_unbooked);

                break;
            case UNKNOWN:

                name = App.getContext().getString(R.string.mf_status_unknown);

                break;
            case CANCELLED:

                name =   App.getContext().getString(R.string.mf_status_cancelled);
                break;
            case BOOKED_WAITLIST:

                name =   App.getContext().getString(R.string.gs_schedule_item_text_8);
                break;
            case NOTIFIED:

                name =   App.getContext().getString(R.string.mf_status_notified);
                break;
            case OVERLAP:
            {

                name =   App.getContext().getString(R.string.mf_status_overlap);
                break;
            }
            case RESERVED:
            {

                name =   App.getContext().getString(R.string.mf_status_reserved);
                break;
            }
            case CHANGED:
            {

                name =   App.getContext().getString(R.string.mf_status_changed);
                break;
            }
            default:

                return App.getContext().getString(R.string.mf_status_unbooked);
        }

        return name;
    }



    /**
     * A cancelled event shows statusName first, then a non-empty bookedBadgeInList, then a label
     * for each bookingStatus. AVAILABLE and unlisted statuses give null, and a null label on a
     * CHANGED event falls back to statusName. A BOOKED item in a CHANGED event therefore shows the
     * short booked label, not statusName.
     */
    public String getBookingStatusDisplayShortName(){

        String name = null;


        if  (eventStatus == ReservationState.CANCELLED)
        {
            name = statusName;

            return name;

        }

        if (bookedBadgeInList != null && bookedBadgeInList.length()>0)
        {
            return bookedBadgeInList;
        }

        switch (bookingStatus)
        {

            case BOOKED:

                name = App.getContext().getString(R.string.mf_status_booked_short);

                break;


            case BOOKED_WAITLIST:

                name =   App.getContext().getString(R.string.mf_status_waitlisted);
                break;
            case NOTIFIED:

                name =   App.getContext().getString(R.string.mf_status_notified);
                break;
            case CANCELLED:

                name =   App.getContext().getString(R.string.mf_status_cancelled);
                break;
            case AVAILABLE:

                name =  null;

                break;
            case OVERLAP:
            {

                name =   App.getContext().getString(R.string.mf_status_overlap);
                break;
            }
            case RESERVED:
            {

                name =   App.getContext().getString(R.string.mf_status_reserved);
                break;
            }
            case CHANGED:
            {

                name =   App.getContext().getString(R.string.mf_status_changed);

                break;
            }

            default:

                 name = null;
        }

        if (name == null && eventStatus == ReservationState.CHANGED)
        {
            name =  statusName;
        }


        return name;
    }

    /**
     * Any remainingAttendeeCount other than 0, with waitListCount at 0 or less, gives
     * mf_places_open, because both inner branches return it. Everything else gives
     * availability_text_2. For example, the unset pair -1 and -1 still gives places open.
     */
    public String getFilterStatus(){

        if (this.waitListCount <= 0){
            if (this.remainingAttendeeCount != 0){
                if (this.remainingAttendeeCount > 0){
                    return App.getContext().getString(R.string.mf_places_open);
                }
                return App.getContext().getString(R.string.mf_places_open);
            }
        }

        return App.getContext().getString(R.string.multi_item_adapter_availability_text_2);
    }



    /**
     * Gives statusName only for CANCELLED or CHANGED events, and null for every other state.
     */
    public String getEventStatusDisplayShortName(){

        String name = null;

        switch (eventStatus)
        {

            case CANCELLED:

                name =   statusName;
                break;
            case CHANGED:

                name =   statusName;

                break;

            default:

                name =  null;
        }

        return name;
    }
    /**
     * Like the short name, except that NONE gives null and any other state not listed gets the
     * unbooked label.
     */
    public String getEventStatusDisplayName(){

        String name = null;

        switch (eventStatus)
        {

            case CANCELLED:

                name = statusName;
                break;
            case CHANGED:
                name = statusName;
                break;

            case NONE:

                name =  null;
                break;



            default:

              return  App.instance.getResources().getString(R.string.mf_status_unbooked);
        }

        return name;
    }

    /**
     * Builds the list's availability text, checked in this order. Attendance gives the attended
     * text. A reservation that is missing, disabled or without availability gives null, and so do
     * BOOKED and NOTIFIED. A non-empty availBadgeInList is returned as is. Otherwise the text
     * comes from the available, waitlist and waitlist capacity counts.
     */
    public String getAvailableSpaceString(){
        Integer available = null;

        if(reservation != null)
        {
            // An attended reservation shows the attended text before enablement or booking status
            // are checked.
            if (reservation.attended)
            {
                String  contentText = App.getContext().getString(R.string.mf_attended);
                return contentText;
            }
        }

        if (!(reservation != null && reservation.getEnabled()) || reservation.availability == null )
        {
            return null;
        }

        if (bookingStatus == BookingStatus.BOOKED ||
                bookingStatus == BookingStatus.NOTIFIED )
        {
            return null;
        }
        // A badge text from the server replaces every computed text below.
        if ( availBadgeInList != null && availBadgeInList.length() > 0)
        {
            return availBadgeInList;
        }
        Integer waitlist = null;
        Integer waitlistCapacity = null;
        Integer spaceForWaitList = null;

        // Each count is read in its own try, so a getter that fails leaves that count null and the
        // checks below treat it as unknown.
        try {
            waitlist = this.reservation.availability.getWaitlist();
        }catch (Exception e){
            e.printStackTrace();
        }


        try {
            waitlistCapacity = this.reservation.availability.getWaitingListCapacity();
        }catch (Exception e){
            e.printStackTrace();
        }
        if(waitlistCapacity != null && waitlist != null){
            try {
                // Free waiting-list places. A capacity of 10 with 10 waiting gives 0, and below
                // that marks the class full when the capacity is above 0.
                spaceForWaitList = waitlistCapacity - waitlist;
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        try {
            available = this.reservation.availability.getAvailable();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Full when the waiting list has no space left, or when nothing is available and there is no waiting list
        boolean isFull = false;
        if(waitlistCapacity != null && spaceForWaitList != null && waitlistCapacity > 0 && spaceForWaitList == 0){
            isFull = true;
        }
        if(AppUtils.isZero(available) && !isWaitListEnabled){
            isFull = true;
        }

            // A waitlisted booking shows how many places opened up, using the one-place string for
            // exactly 1. With 0 available it skips to the final null.
            if (bookingStatus == BookingStatus.BOOKED_WAITLIST)
            {
                if(available != 0){

                    if(available == 1 ){
                        return String.format(App.getContext().getString(R.string.mf_places_left_one), available);
                    }else{
                        return String.format(App.getContext().getString(R.string.mf_places_left_many), available);
                    }
                }

            }else{

                // For items that are not waitlisted, full takes precedence over the waiting-list
                // and places texts.
                if(isFull){
                    String contentText = App.getContext().getResources().getString(R.string.mf_class_full);
                    return contentText;
                }else if ((this.isWaitListEnabled && waitlist != null && AppUtils.isPositive(waitlist)) || available == null || available.equals(0)){

                    // With showWaitDetail on and a known waitlist, the count text is shown, so 4
                    // waiting formats mf_waitlist_count with 4. With showWaitDetail off, or an
                    // unknown waitlist, the plain open-waitlist text follows.
                    if(showWaitDetail){
                        if (waitlist != null){
                            String contentText = String.format(App.getContext().getString(R.string.mf_waitlist_count), waitlist);
                            // With an empty waiting list and German selected in AppSettings, or a
                            // German device language, the fixed string replaces the count text.
                            if (waitlist == 0 && AppSettings.getInstance().getSelectedLanguage() != null && "de".equals(AppSettings.getInstance().getSelectedLanguage())){
                                contentText = App.getContext().getString(R.string.mf_waitlist_open);
                            }
                            else if (waitlist == 0 && "de".equals(java.util.Locale.getDefault().getLanguage()))
                            {
                                contentText = App.getContext().getString(R.string.mf_waitlist_open);
                            }

                            return contentText;
                        }
                    }

                    String contentText = App.getContext().getString(R.string.mf_waitlist_open);
                    return contentText;
                }
                else
                {
                    // Reached when the class is not full and no waiting-list branch matched.
                    // Exactly 1 available uses the one-place string, and any other count uses the
                    // many-places string, so 5 gives the many-places text with 5.
                    if(isWaitListEnabled && waitlistCapacity == null && spaceForWaitList == null && (available == null || available.equals(0))){

                        String contentText = App.getContext().getString(R.string.mf_waitlist_open);
                        return contentText;
                    }
                    else if(available != null && available == 1 ){

                        String contentText =  String.format(App.getContext().getString(R.string.mf_places_left_one), available);
                        return contentText;

                    }else{
                        String contentText =  String.format(App.getContext().getString(R.string.mf_places_left_many), available);
                        return contentText;
                    }
                }
            }

        return null;
    }

    /**
     * The first match wins, in this order: a non-empty availBadgeColor, then attendance, then free
     * places on an item that is not BOOKED, then a waiting list filled to capacity, then the
     * waiting-list and no-place checks, ending with the default cell text color. Outside the try
     * blocks it reads reservation without a null check, so it needs a reservation.
     */
    public int availabilityDisplayColor(){

        Integer waitlistCapacity = null;

        if (this.availBadgeColor != null && this.availBadgeColor.length() > 0 ){
            int color = 0;
            color = App.instance.getResources().getColor(R.color.mf_status_detail_default);
            return color;
        }

        Integer waitlist = null;

        try {
             waitlist = this.reservation.availability.getWaitlist();
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            waitlistCapacity = this.reservation.availability.getWaitingListCapacity();
        }catch (Exception e){
            e.printStackTrace();
        }


        if (this.availBadgeColor != null && this.availBadgeColor.length() > 0 ){
            int color = 0;
            color = App.instance.getResources().getColor(R.color.mf_status_detail_default);

            return color;
        }

        if(reservation.attended){
            int color = 0;
            color = App.instance.getResources().getColor(R.color.base_module_fragment_color_3);

            return color;
        }else if(bookingStatus != BookingStatus.BOOKED && reservation.availability != null &&  reservation.availability.getAvailable() > 0){
            int color = 0;
            color = App.instance.getResources().getColor(R.color.base_module_fragment_color_3);

            return color;
        }

        if (bookingStatus == BookingStatus.BOOKED_WAITLIST && reservation.availability != null && reservation.availability.getAvailable() > 0){
            int color = 0;
            color = App.instance.getResources().getColor(R.color.base_module_fragment_color_3);

            return color;
        }



        if(bookingStatus != BookingStatus.BOOKED){

            // A waiting list filled exactly to capacity, such as 8 waiting of 8, shows the full
            // color for items that are not BOOKED.
            if (waitlist != null && waitlistCapacity != null && waitlistCapacity > 0 && waitlist.equals(waitlistCapacity)){

                int color = 0;
                color = App.instance.getResources().getColor(R.color.flash_dialog_icon_tint);

                return color;
            }
        }


        // An enabled waiting list with a known count of 0 or more takes the default status color
        // before the no-place checks are reached.
        if (this.isWaitListEnabled && waitlist != null && waitlist >= 0){
            int color = 0;
            color = App.instance.getResources().getColor(R.color.mf_status_detail_default);

            return color;
        }
        else if(this.isWaitListEnabled && reservation.availability.getAvailable() < 1){
            int color = 0;
            color = App.instance.getResources().getColor(R.color.mf_status_detail_default);

            return color;
        }

        else if(!this.isWaitListEnabled && reservation.availability.getAvailable() < 1){
            int color = 0;
            color = App.instance.getResources().getColor(R.color.flash_dialog_icon_tint);

            return color;

        }

        if (bookingStatus != BookingStatus.BOOKED){

            int color = 0;

            if (reservation.availability.getAvailable() > 0){

                color = App.instance.getResources().getColor(R.color.base_module_fragment_color_3);
                return color;
            }

        }


        return App.instance.getResources().getColor(R.color.mf_cell_text_default);
    }

    /**
     * Follows the same sequence of checks as availabilityDisplayColor but returns an action
     * drawable. A badge color or an open waiting list gives the colored action. Free places with
     * nobody waiting give open, and a full waiting list or no place left gives closed.
     */
    public int  availabilityDisplayDrawable(){

        if(this.availBadgeColor != null && this.availBadgeColor.length() > 0){
            try {
                return R.drawable.mf_action_colored;
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        Integer waitlistCapacity = null;

        Integer waitlist = null;

        try {
            waitlist = this.reservation.availability.getWaitlist();
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            waitlistCapacity = this.reservation.availability.getWaitingListCapacity();
        }catch (Exception e){
            e.printStackTrace();
        }



        // Attendance always gives the open action, before any status or count is checked.
        if(reservation.attended){
            return R.drawable.mf_action_open;
        }else if(bookingStatus != BookingStatus.BOOKED && reservation.availability != null &&  reservation.availability.getAvailable() > 0 &&
                    (reservation.availability.getWaitlist() == null || (reservation.availability.getWaitlist() != null && reservation.availability.getWaitlist() == 0))){
            return R.drawable.mf_action_open;
        }

        // A waitlisted booking with free places shows open even when people are on the waiting
        // list, unlike the check just above.
        if (bookingStatus == BookingStatus.BOOKED_WAITLIST && reservation.availability != null && reservation.availability.getAvailable() > 0){
            return R.drawable.mf_action_open;
        }



        if(bookingStatus != BookingStatus.BOOKED){

            if (waitlist != null && waitlistCapacity != null && waitlistCapacity > 0 && waitlist.equals(waitlistCapacity)){
                return R.drawable.mf_action_closed;

            }
        }

        // An enabled waiting list gives the colored action when its count is known, or when no
        // place is left.
        if ( (this.isWaitListEnabled && waitlist != null && waitlist >= 0) || (this.isWaitListEnabled && reservation.availability.getAvailable() < 1)){
            return R.drawable.mf_action_colored;
        }

        if (reservation.availability.getAvailable() >=1){
            if (bookingStatus != BookingStatus.BOOKED && reservation.availability.getAvailable() > 0){
                return R.drawable.mf_action_open;
            }
            return App.instance.getResources().getColor(R.color.mf_cell_text_default);
        }

        return R.drawable.mf_action_closed;
    }

    /**
     * A position above 0 is appended after the position label and a space, so 3 gives the label
     * followed by 3. A position of 0 or the unset -1 gives the plain waitlisted text.
     */
    public String getWaitingListPositionStatus(){
        if(waitListPos > 0){
             return App.instance.getResources().getString(R.string.multi_item_adapter_text_4) + " " + waitListPos;
        }else{
            return App.instance.getResources().getString(R.string.multi_item_adapter_text_3);
        }
    }

    /**
     * Returns the detail text only for an enabled reservation whose availability carries a
     * non-empty availInfoInDetail.
     */
    public String getAvailInfoInDetailPage(){
        if(this.reservation == null || !this.reservation.getEnabled()){

            return null;
        }

        if(this.reservation != null &&   this.reservation.availability != null &&  this.reservation.availability.availInfoInDetail != null && !this.reservation.availability.availInfoInDetail.isEmpty()){

            return this.reservation.availability.availInfoInDetail;
        }

        return null;
    }
    public String getWaitlistInDetailPage(){
        if(this.reservation == null || !this.reservation.getEnabled())
        {

            return null;
        }

        if(this.reservation != null &&   this.reservation.availability != null &&  this.reservation.availability.waitListInfoInDetail != null && !this.reservation.availability.waitListInfoInDetail.isEmpty()){

            return this.reservation.availability.waitListInfoInDetail;
        }

        return null;
    }
    /**
     * Gives the same result as getAvailInfoInDetailPage, which already applies the same
     * reservation check.
     */
    public String getAvailabilityInfo(){
        if(this.reservation == null || !this.reservation.getEnabled())
        {

            return null;
        }

        if(this.getAvailInfoInDetailPage() != null){

            return this.getAvailInfoInDetailPage();
        }

        return null;
    }

    /**
     * Medium date in the site's zone through DateFormatter. Any exception, such as from a missing
     * site, gives null.
     */
    public String getDateToDisplay(){
        try {
            String date = DateFormatter.format(DateFormat.getDateInstance(DateFormat.MEDIUM), site.getTimeZone(), getStartTime());

            return date ;
        } catch (Exception ex) {
            return null;
        }
    }
    /**
     * Uses "HH:mm" on 24-hour devices and "h:mm a" otherwise, so the first value assigned is
     * always replaced. It then lowercases AM and PM and removes every space, so 9:05 PM in an
     * English locale becomes "9:05pm". There is no try, so a missing site or startTime throws.
     */
    public String getTimeForList(Context context){

        String simpleDateFormat = "HH:mm a";

        if (android.text.format.DateFormat.is24HourFormat(context)){

            simpleDateFormat = "HH:mm";
        }
        else
        {
            simpleDateFormat = "h:mm a";
        }

        // The default locale decides the AM/PM text, so the replacements below change only locales
        // that print those letters.
        DateFormat formattedDate = new SimpleDateFormat(simpleDateFormat, Locale.getDefault());
        formattedDate.setTimeZone(site.getTimeZone());
        String message = formattedDate.format(this.getStartTime());

        return message.replace("AM", "am").replace("PM", "pm").replace(" ", "");
    }

    /**
     * The 12-hour pattern "hh:mm" has no AM/PM marker and pads the hour, so 9:05 PM shows as
     * 09:05.
     */
    public String getTimeForBookingsList(Context context){

        String simpleDateFormat = "HH:mm";

        if (android.text.format.DateFormat.is24HourFormat(context)){

            simpleDateFormat = "HH:mm";
        }
        else
        {
            simpleDateFormat = "hh:mm";
        }
        DateFormat formattedDate = new SimpleDateFormat(simpleDateFormat, Locale.getDefault());
        formattedDate.setTimeZone(this.getSite().getTimeZone());
        String message = formattedDate.format(this.getStartTime());

        return message;
    }
    /**
     * Like getTimeForList, but 12-hour mode pads the hour, so the result looks like "09:05pm", and
     * any exception gives null.
     */
    public String getDateAndTimeToDisplayForEvent(Context context){
        try {

            String simpleDateFormat = "hh:mm a";

            if (android.text.format.DateFormat.is24HourFormat(context)){

                simpleDateFormat = "HH:mm";
            }
            else
            {
                simpleDateFormat = "hh:mm a";
            }
            DateFormat formattedDate = new SimpleDateFormat(simpleDateFormat, Locale.getDefault());
            TimeZone timeZone = site.getTimeZone();
            formattedDate.setTimeZone(timeZone);
            String date =  formattedDate.format(this.getStartTime());

            return date.replace("AM", "am").replace("PM", "pm").replace(" ", "");
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Medium date with short time. A space before am or pm in either case is removed and the
     * marker lowercased, so "10:30 AM" ends as "10:30am".
     */
    public String getDateAndTimeToDisplay(){
        try {
            String date = DateFormatter.format(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT), site.getTimeZone(), getStartTime());
            if (date.contains("am") || date.contains("AM") || date.contains("pm")  || date.contains("PM")){
                date = date.replace(" am", "am");
                date = date.replace(" pm", "pm");
                date = date.replace(" AM", "am");
                date = date.replace(" PM", "pm");
            }
            return  date ;
        } catch (Exception ex) {
            return null;
        }
    }



    public String getFromTimeToDisplay(){
        try {
            String date = DateFormatter.format(DateFormat.getTimeInstance(DateFormat.SHORT), site.getTimeZone(), getStartTime());
            return  date ;
        } catch (Exception ex) {
            return null;
        }
    }
    public String getToTimeToDisplay(){
        try {
            String date = DateFormatter.format(DateFormat.getTimeInstance(DateFormat.SHORT), site.getTimeZone(), getEndTime());
            return date ;
        } catch (Exception ex) {
            return null;
        }
    }
    /**
     * End-time version of getDateAndTimeToDisplayForEvent without the try, so a missing site or
     * endTime throws.
     */
    public String getTimeToForList(Context context){

        String simpleDateFormat = "hh:mm a";

        if (android.text.format.DateFormat.is24HourFormat(context)){

            simpleDateFormat = "HH:mm";
        }
        else
        {
            simpleDateFormat = "hh:mm a";
        }
        DateFormat formattedDate = new SimpleDateFormat(simpleDateFormat, Locale.getDefault());
        TimeZone timeZone = site.getTimeZone();
        formattedDate.setTimeZone(timeZone);
        String message = formattedDate.format(this.getEndTime());

        return message.replace("AM", "am").replace("PM", "pm").replace(" ", "");
    }

    /**
     * Packs the start day into a number using yyMdd in the site's zone: a two-digit year, an
     * unpadded month and a two-digit day. Months 1 to 9 give five digits and later months six, so
     * the number is not fixed-width, but within one year a later day gives a larger number. Any
     * failure gives 0.
     */
    public long getListSectionId(){
        try{
            final DateFormat df = new SimpleDateFormat("yyMdd", Locale.getDefault());
            df.setTimeZone(site.getTimeZone());

            final String utcTime = df.format(getStartTime());

            return  Long.valueOf(utcTime);
        }catch (Exception e){

        }
        return 0;

    }
    /**
     * Full weekday name in the default locale and the site's zone. Only NullPointerException is
     * caught, and it gives null.
     */
    public String getDay(){
        try {
            DateFormat formattedDate = new SimpleDateFormat("EEEE", Locale.getDefault());
            formattedDate.setTimeZone(site.getTimeZone());
            return formattedDate.format(this.getStartTime());
        }catch (NullPointerException e){
            return null;
        }
    }
    public String getDay(Date startTime){
        try {
            DateFormat formattedDate = new SimpleDateFormat("EEEE", Locale.getDefault());
            formattedDate.setTimeZone(site.getTimeZone());
            return formattedDate.format(startTime);
        }catch (NullPointerException e){
            return null;
        }
    }
    /**
     * Returns only the AM/PM marker of startTime in the site's zone. There is no try, so a missing
     * site throws.
     */
    public String getMeridiem(){
        DateFormat formattedDate  = new SimpleDateFormat("a", Locale.getDefault());
        formattedDate.setTimeZone(site.getTimeZone());
        return formattedDate.format(this.getStartTime());
    }

    /**
     * Caches its result in sectionKey. The first call builds the weekday plus dd-MM-yy in the
     * site's zone, and later calls return the stored key even if startTime has changed. A null
     * startTime gives null without touching the cache. updateSearchIndex calls this, so readIO
     * sets the key.
     */
    public String getDateForSection(){

        if (startTime == null)
            return null;

        if(sectionKey != null)
            return sectionKey;

        DateFormat formattedDate = new SimpleDateFormat("dd-MM-yy");
        formattedDate.setTimeZone(site.getTimeZone());
        String time = formattedDate.format(this.getStartTime());
        // The key has the form "weekday - dd-MM-yy". The weekday follows the default locale, while
        // the date part uses fixed digits.
        sectionKey = String.format("%1$s - %2$s", getDay(), time);

        return sectionKey;
    }
    /**
     * A cached sectionKey is still returned first, so the date argument only matters on an item
     * whose key is not set yet.
     */
    public String getDateForSection(Date startTime){

        if (startTime == null)
            return null;

        if(sectionKey != null)
            return sectionKey;

        DateFormat formattedDate = new SimpleDateFormat("dd-MM-yy");
        formattedDate.setTimeZone(site.getTimeZone());
        String time = formattedDate.format(startTime);
        sectionKey = String.format("%1$s - %2$s", getDay(startTime), time);

        return sectionKey;
    }
    /**
     * Cache for getDateForSection. It is public, so any code that assigns it decides the key those
     * methods return.
     */
    public String sectionKey;

    public Boolean isFilteredItem(){
        return isFilteredItem;
    }

    public void setFilteredItem(Boolean filteredItem){
        isFilteredItem = filteredItem;
    }

    /**
     * Weekday, then a default-style date from DateFormatter, joined by a comma and a space. Any
     * exception gives an empty string, not null.
     */
    public String getSectionTitle(){
        try {
            DateFormat formattedDate = new SimpleDateFormat("EEEE");
            formattedDate.setTimeZone(site.getTimeZone());
            String date = DateFormatter.format(DateFormat.getDateInstance(), site.getTimeZone(), getStartTime());
            String day = formattedDate.format(this.getStartTime());
            String message = day + ", " + date ;

            return message;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * The date formatter's last setTimeZone call uses site.getTimeZone(), so both parts are
     * formatted in the site's zone.
     */
    public String getSectionTitle(String timeZone){
        try {
            DateFormat formattedDate = new SimpleDateFormat("EEEE");
            formattedDate.setTimeZone(site.getTimeZone());
            DateFormat formattedDate1 = DateFormat.getDateInstance();
            formattedDate1.setTimeZone(TimeZone.getTimeZone(timeZone));
            formattedDate1.setTimeZone(site.getTimeZone());
            String date = formattedDate1.format(this.getStartTime());
            String day = formattedDate.format(this.getStartTime());
            String message = day + ", " + date ;

            return message;
        } catch (Exception ex) {
            return "";
        }
    }

    public ArrayList<MFScheduleItemCategory> getCategories() {
        return categories;
    }

    public String getSecondaryName(){
        return secondaryName;
    }
    public void setSecondaryName(String secondaryName){
        this.secondaryName = secondaryName;
    }

    public String getResourceName(){
        return resourceName;
    }
    public void setResourceName(String resourceName){
        this.resourceName = resourceName;
    }

 public    ArrayList<MFEventStatusOriginals>  getOriginals()
    {

        return  originals;
    }


    /**
     * Builds one styled text from the originals that have a message. Each entry is the message,
     * followed after a space by the previous message unless that is the string "null". Every entry
     * except the last is also passed with "\n" through the call below. getPreviousMsg must not
     * return null, since equals is called on it.
     */
    public SpannableStringBuilder  getSpannableString()
    {

        SpannableStringBuilder sb = new SpannableStringBuilder("");


        SpannableString str1 = new SpannableString("");

        for (int i = 0 ;  i < originals.size(); i++){
            MFEventStatusOriginals mfEventStatusOriginals = originals.get(i);
            if (mfEventStatusOriginals.getMsg() != null){
                String moreText = mfEventStatusOriginals.getMsg() ;
                SpannableString str2;

                if(!mfEventStatusOriginals.getPreviousMsg().equals("null"))
                {
                    moreText = mfEventStatusOriginals.getMsg() + " " + mfEventStatusOriginals.getPreviousMsg() ;
                }


                if (i != originals.size() - 1)
                {
                    moreText = io.realm.j_2.i(moreText, "\n");
                }

                str2 = new SpannableString(moreText);
                // Both spans cover only the first getMsg().length() characters, so the previous
                // message and any trailing text keep the default size and color.
                str2.setSpan(new RelativeSizeSpan((float) 1.2), 0, mfEventStatusOriginals.getMsg().length(), 0);
                str2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, mfEventStatusOriginals.getMsg().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                sb.append(str2);
            }

        }


        return  sb;
    }

    /**
     * Replaces the list outright. A null list makes getSpannableString throw on originals.size().
     */
    public void setOriginals(ArrayList<MFEventStatusOriginals> originals) {
        this.originals = originals;
    }

    public void setCellTheme(MFCellTheme cellTheme) {
        this.cellTheme = cellTheme;
    }

    public void setType(MFScheduleItemType type) {
        this.type = type;
    }

    public void setLeader(MFScheduleItemLeader leader) {
        this.leader = leader;
    }

    public MFScheduleItemType getType()
    {
        return type;
    }

    public MFCellTheme getCellTheme()
    {
        return cellTheme;
    }

    public MFCellTheme cellTheme;

    public VideoContent videoContent;

    public String getActivityId() {
        return activityId;
    }

    public String getAvailBadgeColor() {
        return availBadgeColor;
    }

    public void setAvailBadgeColor(String availBadgeColor) {
        this.availBadgeColor = availBadgeColor;
    }

    public String getBookedBadgeColor() {
        return bookedBadgeColor;
    }

    public void setBookedBadgeColor(String bookedBadgeColor) {
        this.bookedBadgeColor = bookedBadgeColor;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getMyBookingId() {
        return bookingId;
    }

    public void setBookingStatus(BookingStatus bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public ReservationState getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(ReservationState eventStatus) {
        this.eventStatus = eventStatus;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     * A null or 0 duration gives null. 90 gives 1 and 30 through the two-value string, 120 gives 2
     * through the hours-only string, and 45 gives the minutes string. 61 gives 1 and 1 through
     * the two-value string.
     */
    public String getDurationToDisplay() {
        int minutes = duration != null ? duration : 0;
        if (minutes == 0) {
            return null;
        }
        if (minutes >= 60) {
            int remainder = minutes % 60;
            if (remainder > 0) {
                return String.format(App.getContext().getString(R.string.gs_schedule_item_text), minutes / 60, remainder);
            }
            return String.format(App.getContext().getString(R.string.gs_schedule_item_text_2), minutes / 60);
        }
        return String.format(App.getContext().getString(R.string.gs_schedule_item_text_3), minutes);
    }

    public String getFormattedPriceText() {
        return formattedPriceText;
    }

    public void setFormattedPriceText(String formattedPriceText) {
        this.formattedPriceText = formattedPriceText;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    /**
     * Joins the site name, a non-empty subSite name and the facility with " - ", skipping a
     * facility that is empty or the text "null". For example, site "Main" and subSite "Pool" with
     * no facility give "Main - Pool". With nothing present it returns null.
     */
    public String getLocationToDisplay() {
        ArrayList<String> parts = new ArrayList<>();
        if (site != null && site.getName() != null) {
            parts.add(site.getName());
        }
        if (subSite != null && subSite.getName() != null && !subSite.getName().isEmpty()) {
            parts.add(subSite.getName());
        }
        if (!TextUtils.isEmpty(facility) && !facility.equals("null")) {
            parts.add(facility);
        }
        if (!parts.isEmpty()) {
            return TextUtils.join(" - ", parts);
        }
        return null;
    }

    public void setPriceDisplay(String priceToDisplay) {
        this.priceToDisplay = priceToDisplay;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getSearchIndex() {
        return searchIndex;
    }

    public String getStatusName() {
        return statusName;
    }

    /**
     * Throws NullPointerException when site is not set.
     */
    public TimeZone getTimeZone() {
        return getSite().getTimeZone();
    }

    public boolean isShowCancel() {
        return showCancel;
    }

    public boolean isShowPay() {
        return showPay;
    }

    public void setShowBook(boolean showBook) {
        this.showBook = showBook;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public void setShowPay(boolean showPay) {
        this.showPay = showPay;
    }

    public void setTimeSlotId(String timeSlotId) {
        this.timeSlotId = timeSlotId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Fills this item from one schedule JSON object. Almost every key is read inside its own try,
     * so a missing or mistyped key leaves that field at its earlier value and parsing goes on.
     * "location" and "subLocation" are read outside any try. getJSONObject throws JSONException
     * when "location" is missing, and that ends readIO and the constructor; a missing
     * "subLocation" leaves subSite unset. Lists are only appended to and the action flags are
     * only ever set true. Running readIO twice on one item therefore duplicates offers,
     * categories, originals and buttons.
     */
    public final void readIO(JSONObject specificationObject) throws JSONException {
        try {
            this.id = specificationObject.getString("id");
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            this.eventId = specificationObject.getString("eventId");
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            // optJSONObject gives null for a missing "program", and the resulting
            // NullPointerException is caught here, leaving programId unchanged.
            this.programId = specificationObject.optJSONObject("program").getString("id");
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            this.duration = specificationObject.getInt("durationMinutes");
        }catch(Exception e){
            e.printStackTrace();
        }

        try {
            if(specificationObject.getString("secondaryName")!=null){
                this.setSecondaryName( specificationObject.getString("secondaryName"));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            this.setRefreshDetail(specificationObject.getBoolean("isRefreshDetail"));
        }catch(Exception e){
            e.printStackTrace();
        }

        try {
            // A string that does not parse leaves dateTime null, and setStartTime then clears any
            // earlier start time instead of keeping it.
            String scheduledtime = specificationObject.getString("start");
            SimpleDateFormat iso8601ISTDateFormatter = new SimpleDateFormat(__DATE_FORMAT, Locale.getDefault());
            iso8601ISTDateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date dateTime = null;
            try {
                dateTime = iso8601ISTDateFormatter.parse(scheduledtime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            this.setStartTime(dateTime);
        }catch(Exception e){
            e.printStackTrace();
        }

        try {
            String scheduledtime = specificationObject.getString("end");
            SimpleDateFormat iso8601ISTDateFormatter = new SimpleDateFormat(__DATE_FORMAT, Locale.getDefault());
            iso8601ISTDateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date dateTime = null;
            try {
                dateTime = iso8601ISTDateFormatter.parse(scheduledtime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            this.setEndTime(dateTime);
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            this.maximumAttendeeCapacity = specificationObject.getInt("maximumAttendeeCapacity");
        }catch(Exception e){
            e.printStackTrace();
        }

        try {
            this.remainingAttendeeCount = specificationObject.getInt("remainingAttendeeCount");
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            this.attendeeCount = specificationObject.getInt("attendeeCount");
        }catch(Exception e){
            e.printStackTrace();
        }

        // Reset before the reservation block, so without a reservation waitListCount ends at 0
        // instead of the -1 default.
        this.waitListCount = 0;
        // optJSONObject gives null for a missing or non-object key, so this lookup needs no try.
        // Content that VideoContent reports as unsupported is dropped.
        JSONObject content = specificationObject.optJSONObject("videoContent");
        if(content != null)
        {
            videoContent = new VideoContent(content);
            if(!videoContent.isSupport())
            {
                videoContent = null;
            }
        }

        try{
            // A missing "paidPrice" throws into the catch, and paidPrice keeps its earlier value.
            JSONObject priceObject = specificationObject.getJSONObject("paidPrice");
            if (priceObject != null){
                paidPrice = new MFPrice(priceObject);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject locationObject = specificationObject.getJSONObject("location");
        if (locationObject != null){
            this.site = new Location(locationObject);
        }

        JSONObject subLocationObject = specificationObject.optJSONObject("subLocation");
        if (subLocationObject != null){
            this.subSite = new Location(subLocationObject);
            try{
                // facility is read only from the sub-location object, so an item without
                // "subLocation" has no facility.
                this.facility = subLocationObject.getString("facility");
            }catch (Exception e) {
                e.printStackTrace();
            }

        }


        try{
            this.isShowShare = specificationObject.getBoolean("showShare");
        }catch (Exception e) {
            e.printStackTrace();
        }

        try{
            this.isShowAddToCal = specificationObject.getBoolean("showAddToCal");
        }catch (Exception e) {
            e.printStackTrace();
        }

        try{
            this.detailNavigationAvailable = specificationObject.getBoolean("detailNavigationAvailable");
        }catch (Exception e) {
            e.printStackTrace();
        }

        try{
            JSONObject providerObject = specificationObject.getJSONObject("provider");
            if (providerObject != null){
                try{
                    this.providerId = providerObject.getInt("id");
                }catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    this.providerType = providerObject.getString("type");
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }


        try{
            // The title, activity id, image, description and favourite flag all come from
            // "typeDetail". Each has its own try, so one missing key does not block the others.
            JSONObject typeDetailObject = specificationObject.getJSONObject("typeDetail");
            if (typeDetailObject != null){

                try{
                    this.title = typeDetailObject.getString("name");
                }catch (Exception e) {
                    e.printStackTrace();
                }

                try{
                    this.activityId = typeDetailObject.getString("id");
                }catch (Exception e) {
                    e.printStackTrace();
                }


                try{
                    this.imageURL = typeDetailObject.getString("imageUrl");
                }catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    this.description = typeDetailObject.getString("description");

                }catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    this.isShowFavourite = typeDetailObject.getBoolean("isShowFavourite");
                }catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        try{
            JSONObject jsonLeaderDetail = specificationObject.getJSONObject("leader");
            if (jsonLeaderDetail != null) {

                leader = new MFScheduleItemLeader(jsonLeaderDetail);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        try{
            JSONObject jsonLevels = specificationObject.getJSONObject("level");
            if (jsonLevels != null) {

                levels = new MFLevels(jsonLevels);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        try{
            this.isWaitListEnabled = specificationObject.getBoolean("isWaitListEnabled");
        }catch (Exception e) {
            e.printStackTrace();
        }

        try{
            this.showWaitDetail = specificationObject.getBoolean("showWaitListDetail");
        }catch (Exception e) {
            e.printStackTrace();
        }

        try{
            this.availBadgeInList = specificationObject.getString("availableBadgeInList");
        }catch (Exception e) {
            e.printStackTrace();
        }

        // This key starts with an upper-case B, unlike the other badge keys.
        try{
            this.bookedBadgeInList = specificationObject.getString("BookedBadgeInList");
        }catch (Exception e) {
            e.printStackTrace();
        }

        try{
            this.availBadgeColor = specificationObject.getString("availBadgeColor");
        }catch (Exception e) {
            e.printStackTrace();
        }

        try{
            this.bookedBadgeColor = specificationObject.getString("bookedBadgeColor");
        }catch (Exception e) {
            e.printStackTrace();
        }

        try{

            // The top-level "userStatus" is only a first value, and a reservation status object
            // below overrides it.
            this.bookingStatus = BookingStatus.getFromString(specificationObject.getString("userStatus"));

        }catch (Exception e) {
            e.printStackTrace();
        }


        try{
            JSONObject jsonReservationObject = specificationObject.getJSONObject("reservation");
            if (jsonReservationObject != null) {

                try{

                    JSONObject jsonreservation = jsonReservationObject.getJSONObject("status");
                    if (jsonreservation != null) {
                        // Overrides bookingStatus. If "msg" or "title" is then missing, the
                        // exception skips the style info, but bookingStatus has already been
                        // updated.
                        this.bookingStatus = BookingStatus.getFromString(jsonreservation.getString("status"));
                        this.userStatusMsg  = jsonreservation.getString("msg");
                        this.userStatusTitle = jsonreservation.getString("title");

                    }


                    try{

                        JSONObject styleObject = jsonreservation.getJSONObject("styleInfo");

                        userStatusStyleInfo = new MFBookingStyle(styleObject);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }


                }catch (Exception e) {
                    e.printStackTrace();
                }

                // The reservation is built even when its "status" object failed, and its
                // availability replaces the top-level counts. If availability is null, reading the
                // first count throws, so none of the four counts change while reservation stays
                // set.
                this.reservation = new MFReservation(jsonReservationObject);
                this.remainingAttendeeCount = this.reservation.availability.getAvailable();
                this.maximumAttendeeCapacity =  this.reservation.availability.getCapacity();
                this.attendeeCount = this.reservation.availability.getAttendees();
                this.waitListCount = this.reservation.availability.getWaitlist();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }


        try{
            JSONObject statusObject = specificationObject.getJSONObject("status");

            // The event status comes from the "id" of the status object and its display name from
            // "name".
            this.eventStatus = ReservationState.getFromString(statusObject.getString("id"));

            this.statusName = statusObject.getString("name");

            if (statusObject.getString("msg") != null){

                this.statusDesc = statusObject.getString("msg");
            }


            // This first read only checks that "originals" is present. A missing array jumps to
            // the outer catch after eventStatus, statusName and statusDesc are already set.
            statusObject.getJSONArray("originals");

            try
            {

                    JSONArray originalsJSON = statusObject.getJSONArray("originals");
                    if (originalsJSON != null){

                        for (int i = 0; i<originalsJSON.length();i++)
                        {
                            JSONObject itemOBeject = originalsJSON.getJSONObject(i);
                            MFEventStatusOriginals  mfEventStatusOriginals = new MFEventStatusOriginals(itemOBeject);

                            originals.add(mfEventStatusOriginals);

                        }
                    }

            }catch (Exception e) {
                e.printStackTrace();
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

        try{
            // statusDesc falls back to "userStatusTitle" only when the status object gave no
            // "msg", and only when "userStatusMsg" itself is present.
            this.statusText = specificationObject.getString("userStatusMsg");
            if (this.statusDesc == null){
                try{
                    this.statusDesc = specificationObject.getString("userStatusTitle");
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        try{
            JSONObject cellThemeObject = specificationObject.getJSONObject("cellTheme");
            if (cellThemeObject != null) {

                cellTheme = new MFCellTheme(cellThemeObject);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        try{
            // A missing "offers" key throws before the defaults, so price stays null and currency
            // unset, and priceToDisplay below is not built.
            JSONArray offersJSON = specificationObject.getJSONArray("offers");
            if (offersJSON != null){
                for (int i = 0; i<offersJSON.length();i++)
                {
                    MFScheduleItemOffer offer = new MFScheduleItemOffer(offersJSON.getJSONObject(i));
                    offers.add(offer);
                }
            }
            // Only the first offer supplies the price and currency. No offers, or a first offer
            // without a price, gives a price of 0.0. A first offer without a currency code takes
            // the EUR default below.
            if (offers.size() > 0 && offers.get(0).getPrice() != null){
                this.price = offers.get(0).getPrice();
            }else{
                this.price = 0.0;
            }
            if (offers.size() > 0 && offers.get(0).getCurrency() != null){
                // Currency.getInstance throws for a code it does not know. The catch absorbs this,
                // with price already set and currency left as before.
                this.currency = Currency.getInstance(offers.get(0).getCurrency());
            }else{
                this.currency = Currency.getInstance("EUR");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        try{
            JSONObject typeObject = specificationObject.getJSONObject("type");
            if (typeObject != null){
                type = new MFScheduleItemType(typeObject);
                // A "type" without "categories" still sets type, since reading the array throws
                // only after that assignment.
                JSONArray categoriesJSON = typeObject.getJSONArray("categories");
                if (categoriesJSON != null){
                    for (int i = 0; i<categoriesJSON.length();i++)
                    {
                        MFScheduleItemCategory category = new MFScheduleItemCategory(categoriesJSON.getJSONObject(i));
                        categories.add(category);
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        // Two fixed decimals. Price 12.5 with EUR gives the default locale's symbol for EUR
        // followed by 12.50.
        DecimalFormat formatter = new DecimalFormat("0.00");
        formatter.setMaximumFractionDigits(2);

        try{
            this.priceToDisplay = this.currency.getSymbol() + formatter.format(this.getPrice());
        }catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // When paidPrice or its currency is missing, the exception is caught and formattedCost
            // stays as MFPrice built it.
            paidPrice.formattedCost = paidPrice.currency.getSymbol() + paidPrice.formattedCost;
        }catch (Exception e) {
            e.printStackTrace();
        }

        try{
            this.formattedPriceText = specificationObject.getString("formattedPrice");
        }catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The first pass maps string entries to the PAY, BOOK and CANCEL flags, and unknown
            // strings become NONE and set nothing. An entry that is not a string makes the cast
            // throw, which ends the whole pass through the catch.
            JSONArray actionsJsonArr = specificationObject.getJSONArray("allowedActions");

            for (int i = 0 ; i<actionsJsonArr.length() ; i++) {
                if ( actionsJsonArr.get(i) == null ){
                    Log.d("test", "asd test");
                }
                String enumString =(String) actionsJsonArr.get(i);

                if(enumString==null)
                {
                    JSONObject jsondata = actionsJsonArr.getJSONObject(i);

                    MFEventScheduleButtons mfEventScheduleButtons = new MFEventScheduleButtons(jsondata);
                    scheduleButtons.add(mfEventScheduleButtons);
                }

                ScheduleAction action = ScheduleAction.fromString(enumString);
                switch (action) {
                    case PAY:
                        showPay = true;
                        break;

                    case BOOK:
                        showBook = true;
                        break;

                    case CANCEL:
                        showCancel = true;
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // The second pass reads every entry as a JSON object for the button list. A string
            // entry makes getJSONObject throw, so an array of action names adds no buttons, while
            // an array of objects sets no flags above.
            JSONArray actionsJsonArr = specificationObject.getJSONArray("allowedActions");
            if(actionsJsonArr != null && actionsJsonArr.length() > 0){
                for (int i = 0 ; i<actionsJsonArr.length() ; i++){

                    JSONObject jsondata = actionsJsonArr.getJSONObject(i);

                    MFEventScheduleButtons mfEventScheduleButtons = new MFEventScheduleButtons(jsondata);
                    scheduleButtons.add(mfEventScheduleButtons);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        try{
            JSONObject jsonSpotItemData = specificationObject.getJSONObject("spotItem");
            if (jsonSpotItemData != null) {

                spotItemCellData = new MFSpotItem(jsonSpotItemData);
            }


        }catch (Exception e) {
            e.printStackTrace();
        }

        // This runs last so that title, site, leader and start time are already set.
        // A start time left null by an unparsable "start" leaves the time out of the index.
        // It also fixes sectionKey through getDateForSection.
        this.updateSearchIndex();
    }

    /**
     * Joins the title, list time, leader name, site name, subSite name and section key. The first
     * separator is ", " and the rest are " ,", so a title "Yoga" at 9:05 PM at site "Main" begins
     * "Yoga, 9:05pm ,Main". Starting from "" means an empty index, not null. getTimeForList and
     * getDateForSection read site, so site must be set whenever startTime is.
     */
    public void updateSearchIndex(){
         searchIndex = "";

        if(this.getTitle() != null){
            searchIndex = searchIndex + this.getTitle();
        }
        if(this.getStartTime() != null && this.getTimeForList(App.instance)!= null){
            searchIndex = searchIndex + ", " + this.getTimeForList(App.instance);
        }
        if(this.getLeader() != null && this.getLeader().getName() != null){
            searchIndex = searchIndex + " ," + this.getLeader().getName();
        }
        if(this.getSite() != null && this.getSite().getName() != null){
            searchIndex = searchIndex + " ," + this.getSite().getName();
        }
        if(this.getSubSite() != null && this.getSubSite().getName() != null){
            searchIndex = searchIndex + " ," + this.getSubSite().getName();
        }
        if(this.getDateForSection() != null){
            searchIndex = searchIndex + " ," + this.getDateForSection();
        }

    }

    /**
     * fromString compares the exact stored value and returns FAILURE for null or any unknown text,
     * so it never returns null.
     */
    public enum ActionResult {
        CANCEL("CANCEL"),
        SUCCESS("SUCCESS"),
        FAILURE("FAILURE");

        private final String value;
        ActionResult(String value)
        {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public static ActionResult fromString(String value)
        {
            ActionResult[] enums = ActionResult.values();
            for (ActionResult item :
                    enums) {
                if(item.value.equals(value)){

                    return item;
                }
            }
            return FAILURE;
        }


    }


    /**
     * fromString matches the exact, case-sensitive value and falls back to NONE, so lower-case
     * names such as "book" give NONE and readIO's switch sets no flag for them.
     */
    public enum ScheduleAction {
        UNKNOWN("UNKNOWN"),
        PAY("PAY"),
        BOOK("BOOK"),
        CANCEL("CANCEL"),
        NONE("NONE");
        private final String value;
        ScheduleAction(String value)
        {
            this.value = value;
        }

        public String getValue() {
            return value;
        }


        public static ScheduleAction fromString(String value)
        {
            ScheduleAction[] enums = ScheduleAction.values();
            for (ScheduleAction item :
                    enums) {
                if(item.getValue().equals(value)){

                    return item;
                }
            }
            return NONE;
        }


    }

}
