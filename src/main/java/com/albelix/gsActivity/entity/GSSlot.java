/*
 * Holds one bookable time slot of an activity: its start and end times, price and currency, space
 * counts, slot status and booking status, and the flags that say which of book, cancel and pay to
 * show. It is filled from a JSON answer through readIO, from a parcel through GSSlot$$Parcelable
 * and its setters, or directly. Getters turn that state into display text and colors through App's
 * resources. Most time formatters read the time zone of the activity's site, so setActivity must
 * run before them. Times are seconds since the epoch and are multiplied by 1000 for Date.
 */
package com.albelix.gsActivity.entity;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class GSSlot {
    public static final String GS_SLOT_PARCEL_KEY = "GS_SLOT_PARCEL_KEY" ;
    /**
     * Availability of the slot, set from the numeric code given to setStatus and used to pick
     * colors.
     */
    public enum SlotStatus{
        GS_ACTIVITY_SLOT_UNAVAILABLE,
        GS_ACTIVITY_SLOT_AVAILABLE,
        GS_ACTIVITY_SLOT_BOOKED_BY_ME,
        GS_ACTIVITY_SLOT_UNAVAILABLE_BY_EXCEPTION
    };
    /**
     * Where the current user stands with this slot's booking; set directly or through a matching
     * bookingStatusText.
     */
    public static enum BookingStatus{
        GS_ACTIVITY_NOT_BOOKED,
        GS_ACTIVITY_BOOKING_UNKNOWN,
        GS_ACTIVITY_BOOKED_UNPAID,
        GS_ACTIVITY_BOOKED_PAID,

        GS_ACTIVITY_WAITING_LIST,
        GS_ACTIVITY_PAID_USAGE,
        GS_ACTIVITY_PAID_NON_USAGE
    };
    private BookingStatus bookingStatus;

    private SlotStatus slotStatus;
    /**
     * Seconds since the epoch, read from "sUTC"; every formatter below multiplies it by 1000 to
     * build a Date.
     */
    private Long startTime;
    private Long  endTime;
    /**
     * Starts at 0, so a slot whose JSON has no parsable price still reports a price of 0.
     */
    private Float price = Float.valueOf(0);
    /**
     * Null means the number of free spaces is unknown, and getSpaces and getAvailabilityInfo then
     * return null.
     */
    public Integer slotsAvailable = null;
    /**
     * Stays -1 until a total is read.
     */
    public int slotsTotal = -1;
    private String  statusDesc;
    private String statusTitle;
    private String amPm ;
    private boolean attended;
    private boolean paymentRequired;
    private boolean showBook;
    private boolean showCancel;
    private boolean showPay;
    /**
     * Parceled with the slot; the formatters here take the time zone from the activity's site or
     * from their caller instead.
     */
    private TimeZone siteTimezone;

    private String displayText;
    private Currency currency;

    private int bookingRef;

    /**
     * Its site supplies the time zone for the formatting methods, which cannot work while this is
     * null.
     */
    private GSScheduleItem activity;

    public BookableItem getBookableItem() {
        return bookableItem;
    }

    public void setBookableItem(BookableItem bookableItem) {
        this.bookableItem = bookableItem;
    }

    private BookableItem bookableItem;

    /**
     * The price text as given, with spaces removed, set by setPriceFromString.
     */
    private String priceToDisplay;

    private String bookableItemId;
    private String bookingStatusText;
    private int bookingId;
    private String priceDesc;

    /**
     * Leaves every field at its default; the parcel reader and other callers fill it through
     * setters.
     */
    public GSSlot() {
    }

    /**
     * Parse failures are printed and swallowed, so the slot keeps whatever readIO had set before
     * the failing key.
     */
    public GSSlot(JSONObject source) {

        try {
            this.readIO(source);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads "s", "sUTC", "pd" and "rp" with throwing getters, so a missing one ends the read there
     * with JSONException; "p", "slotsTotal" and "slotsAvailable" are optional and each failure is
     * skipped on its own. For example, without "pd" the status, start and price are set, but
     * paymentRequired stays false and both space counts keep their defaults.
     */
    public  void  readIO(JSONObject json) throws IOException, JSONException {
        setStatus(json.getInt("s"));
        setStartTime(json.getLong("sUTC"));
        try{  setPriceFromString(json.getString("p"));
        }catch (JSONException ex){}
        setPriceDesc(json.getString("pd"));
        paymentRequired = json.getBoolean("rp");
        try{
            setSlotsTotal(json.getInt("slotsTotal"));
        }catch (JSONException ex) {}
        try{
            setSlotsAvailable(json.getInt("slotsAvailable"));
        }catch (JSONException ex){}
    }
    public GSSlot.BookingStatus getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(GSSlot.BookingStatus bookingStatus) {
        this.bookingStatus = bookingStatus;
    }


    /**
     * Gives the full weekday name in the default locale, for the start time in the site's time
     * zone.
     */
    public String getDayOfTheWeek() {
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE");
        simpleDateformat.setTimeZone(getActivity().getSite().timezone);

        String dayOfTheWeek = simpleDateformat.format(new Date(startTime * 1000));

        return dayOfTheWeek;
    }
    /**
     * Gives only the AM/PM marker for the start time in the site's time zone, to go with the
     * 12-hour text of getTimeForList.
     */
    public String getMeridiem() {
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("a", Locale.getDefault());
        simpleDateformat.setTimeZone(getActivity().getSite().timezone);
        String time = simpleDateformat.format(new Date(startTime * 1000));

        return time;
    }

    /**
     * Follows the device's 12/24-hour setting. The 12-hour pattern has no marker, so 14:05 shows
     * as 02:05 here and getMeridiem supplies PM.
     */
    public String getTimeForList(Context context) {
        String dateFormat;
        if (DateFormat.is24HourFormat(context))
        {
            dateFormat = "HH:mm";
        }
        else
        {
            dateFormat = "hh:mm";
        }

        SimpleDateFormat simpleDateformat = new SimpleDateFormat(dateFormat, Locale.getDefault());
        simpleDateformat.setTimeZone(getActivity().getSite().timezone);
        String time = simpleDateformat.format(new Date(startTime * 1000));

        return time;
    }

    /**
     * Uses the caller's time zone rather than the site's; a bad pattern and a null start time both
     * end in the catch and give null.
     */
    public String getDateWithFormat(String format,TimeZone timeZone){
        String dateString;
        try{
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            simpleDateFormat.setTimeZone(timeZone);
            dateString = simpleDateFormat.format(new Date(startTime * 1000));
        }
        catch(Exception e){
            return null;
        }

        return  dateString;
    }

    /**
     * Joins the device's short date format and a time with one space, the time being "14:05" with
     * a 24-hour setting or "02:05 PM" without. Any failure, such as a missing activity, site or
     * start time, returns an empty string.
     */
    public String getDateAndTimeToDisplay(){
        SimpleDateFormat simpleDateformat ;
        String dateToDisplay = "";
        try{
            simpleDateformat = (SimpleDateFormat) android.text.format.DateFormat.getDateFormat(App.getInstance());
            simpleDateformat.toLocalizedPattern();

            simpleDateformat.setTimeZone(getActivity().getSite().timezone);

            dateToDisplay = simpleDateformat.format(new Date(startTime * 1000));

            String dateFormat;
            if(DateFormat.is24HourFormat(App.getInstance())){
                dateFormat = "HH:mm";
            }else{
                dateFormat = "hh:mm a";
            }
            SimpleDateFormat activityTimeFormat = new SimpleDateFormat(dateFormat);
            activityTimeFormat.setTimeZone(getActivity().getSite().timezone);
            String time = activityTimeFormat.format(new Date(startTime * 1000));

            String dateToDisplayFinal  = dateToDisplay + " "+ time;

            return dateToDisplayFinal;
        }catch (Exception e){
            return "";
        }
    }

    public boolean isAttended() {
        return attended;
    }
    public GSScheduleItem getActivity() {
        return this.activity;
    }

    public Long getStartTime() {
        return startTime;
    }
    public void setStartTime(Long time){
        this.startTime = time;
    }
    public Long getEndTime(){
        return  endTime;
    }
    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Integer getSlotsAvailable() {
        return slotsAvailable;
    }
    public void setSlotsAvailable(Integer slotsAvailable){
        this.slotsAvailable = slotsAvailable;
    }

    public void setAmPm(String amPm) {
        this.amPm = amPm;
    }
    public String getAmPm() {
        return amPm;
    }

    public Float getPrice() {
        return price;
    }
    /**
     * Null is stored as null, replacing the default 0.
     */
    public void setPrice(Float p){
        if(p == null){
            this.price = null;
        }else{
            this.price = p;
        }

    }
    public String getPriceDesc() {
        return priceDesc;
    }

    /**
     * Null, empty or the literal text "null" is ignored and the earlier value kept, unlike
     * setStatusDesc, which clears it.
     */
    public void setPriceDesc(String priceDesc) {
        if (priceDesc != null && priceDesc.length() > 0 && !priceDesc.equals("null")) {
            this.priceDesc = priceDesc;
        }
    }

    /**
     * Strips spaces, keeps the result as priceToDisplay, and picks the currency from the symbol: €
     * gives EUR, $ gives USD, and anything else gives GBP after removing £. It then normalises
     * separators and parses the amount. The currency is set even when parsing fails, and a failed
     * parse leaves price unchanged.
     */
    public void setPriceFromString(String priceString){
        priceString = priceString.replace(" ","");
        priceToDisplay = priceString;
        String amountString;
        Currency currency;
        if(priceString.contains("€")){
            amountString = priceString.replace("€","");
            currency = Currency.getInstance(Locale.GERMANY);
        }else if(priceString.contains("$")){
            amountString = priceString.replace("$","");
            currency = Currency.getInstance(Locale.US);
        }else{
            amountString = priceString.replace("£","");
            currency = Currency.getInstance(Locale.UK);
        }
        setCurrency(currency);


        // a comma before the last two digits is a decimal comma
        if(amountString.length() > 3){
            // For example, "12,50" has its last comma at 2 and 5 - 2 = 3, so it becomes "12.50";
            // "1.234,56" gives 8 - 5 = 3 and becomes "1234.56"; "1,234.50" gives 8 - 1 = 7 and is
            // left for the step below.
            int start = amountString.lastIndexOf(",");
            int backCounter = amountString.length() - start;
            if(backCounter == 3) {
                amountString = amountString.replace(",", ":").replace(".", "").replace(":", ".");
            }
        }
        // Any comma left here is a thousands separator, so "1,234.50" becomes "1234.50" and parses
        // to 1234.5.
        amountString = amountString.replace(",","");

        try{
            if(amountString != null && amountString.length() > 0){
                setPrice(Float.parseFloat(amountString));
                Log.d("PRICE",getPriceToDisplay()+"--"+priceToDisplay);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void setPriceToDisplay(String priceToDisplay) {
        this.priceToDisplay = priceToDisplay;
    }

    public String getPriceToDisplay() {
        return priceToDisplay;
    }

    /**
     * Fills the spaces string resource with slotsAvailable.
     */
    public String getSpaces(){
        if(slotsAvailable != null){
            return String.format(App.getInstance().getString(R.string.SpacesAvailableCustomString),slotsAvailable);
        }return null;
    }

    /**
     * Builds the availability line from free and total spaces and joins the lines with newlines;
     * returns null when slotsAvailable is unknown. slotsTotal shows as -1 if it was never set.
     */
    public String getAvailabilityInfo(){
        ArrayList<String> arrayList = new ArrayList();

        if(slotsAvailable != null){
            arrayList.add(String.format(App.getInstance().getString(R.string.SlotsAvailabilityCustomString),slotsAvailable,slotsTotal));
        }

        if(arrayList.size() > 0){
            return TextUtils.join("\n",arrayList);
        }
        return null;
    }

    public SlotStatus getSlotStatus() {
        return slotStatus;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public boolean isShowPay() {
        return showPay;
    }

    public void setShowPay(boolean showPay) {
        this.showPay = showPay;
    }

    public boolean isShowCancel() {
        return showCancel;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {

        if (statusDesc != null && !statusDesc.equals("null")) {
            this.statusDesc = statusDesc;
        } else {
            this.statusDesc = null;
        }
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public boolean isShowBook() {
        return showBook;
    }

    public void setShowBook(boolean showBook) {
        this.showBook = showBook;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public int getSlotsTotal() {
        return slotsTotal;
    }

    public void setSlotsTotal(int bookingRef) {
        this.slotsTotal = bookingRef;
    }

    public int getBookingRef() {
        return bookingRef;
    }

    public void setBookingRef(int bookingRef) {
        this.bookingRef = bookingRef;
    }

    /**
     * slotStatus must be set first, since a switch on a null enum throws NullPointerException.
     */
    public int getBgColor()
    {
        switch (slotStatus)
        {
            case GS_ACTIVITY_SLOT_UNAVAILABLE:
                return App.getInstance().getResources().getColor(R.color.gs_activity_slot_unavailable_bgcolor);
            case GS_ACTIVITY_SLOT_AVAILABLE:
                return App.getInstance().getResources().getColor(R.color.gs_activity_slot_available_bgcolor);
            case GS_ACTIVITY_SLOT_BOOKED_BY_ME:
                return App.getInstance().getResources().getColor(R.color.gs_activity_slot_booked_bgcolor);
            case GS_ACTIVITY_SLOT_UNAVAILABLE_BY_EXCEPTION:
                return App.getInstance().getResources().getColor(R.color.gs_activity_exception_bgcolor);
            default:
                return App.getInstance().getResources().getColor(R.color.gs_activity_default_bgcolor);
        }
    }

    /**
     * Available and booked slots share one color, and every other status shares the exception
     * color.
     */
    public int getForegroundColor()
    {
        switch (slotStatus)
        {
            case GS_ACTIVITY_SLOT_UNAVAILABLE:
                return App.getInstance().getResources().getColor(R.color.activity_exception_fgcolor);
            case GS_ACTIVITY_SLOT_AVAILABLE:
                return App.getInstance().getResources().getColor(R.color.activity_slot_not_booked_bg);
            case GS_ACTIVITY_SLOT_BOOKED_BY_ME:
                return App.getInstance().getResources().getColor(R.color.activity_slot_not_booked_bg);
            case GS_ACTIVITY_SLOT_UNAVAILABLE_BY_EXCEPTION:
                return App.getInstance().getResources().getColor(R.color.activity_exception_fgcolor);
            default:
                return App.getInstance().getResources().getColor(R.color.activity_exception_fgcolor);
        }
    }

    /**
     * Codes 0 to 3 map in order to the SlotStatus constants; any other code counts as unavailable,
     * so 7 gives GS_ACTIVITY_SLOT_UNAVAILABLE.
     */
    public void setStatus(int status){
        switch ((int)status)
        {
            case 0:
                slotStatus = SlotStatus.GS_ACTIVITY_SLOT_UNAVAILABLE;
                break;
            case 1:
                slotStatus = SlotStatus.GS_ACTIVITY_SLOT_AVAILABLE;
                break;
            case 2:
                slotStatus = SlotStatus.GS_ACTIVITY_SLOT_BOOKED_BY_ME;
                break;
            case 3:
                slotStatus = SlotStatus.GS_ACTIVITY_SLOT_UNAVAILABLE_BY_EXCEPTION;
                break;
            default:
                slotStatus = SlotStatus.GS_ACTIVITY_SLOT_UNAVAILABLE;
        }
    }

    public void setAttended(boolean attended) {
        this.attended = attended;
    }

    public void setPaymentRequired(boolean paymentRequired) {
        this.paymentRequired = paymentRequired;
    }

    public boolean isPaymentRequired() {
        return paymentRequired;
    }

    public void setActivity(GSScheduleItem activity) {
        this.activity = activity;

    }

    /**
     * Unknown and not booked share the short not-booked label. The default case sits with
     * GS_ACTIVITY_NOT_BOOKED, so the compiler sees rtn assigned on every path.
     */
    public String getBookingStatusDisplayShortName() {
        String rtn;
        switch (this.bookingStatus) {
            case GS_ACTIVITY_NOT_BOOKED:
            default:
                rtn = App.getInstance().getResources().getString(R.string.booking_status_short_not_booked);
                break;
            case GS_ACTIVITY_BOOKING_UNKNOWN:
                rtn = App.getInstance().getResources().getString(R.string.booking_status_short_not_booked);
                break;
            case GS_ACTIVITY_BOOKED_UNPAID:
                rtn = App.getInstance().getResources().getString(R.string.booking_status_short_unpaid);
                break;
            case GS_ACTIVITY_BOOKED_PAID:
                rtn = App.getInstance().getResources().getString(R.string.booking_status_short_paid);
                break;
            case GS_ACTIVITY_WAITING_LIST:
                rtn = App.getInstance().getResources().getString(R.string.booking_status_short_waiting_list);
                break;
            case GS_ACTIVITY_PAID_USAGE:
                rtn = App.getInstance().getResources().getString(R.string.booking_status_short_paid_usage);
                break;
            case GS_ACTIVITY_PAID_NON_USAGE:
                rtn = App.getInstance().getResources().getString(R.string.booking_status_short_paid_non_usage);
                break;
        }
        return rtn;
    }

    /**
     * Unlike the short name, an unknown status gets its own label here.
     */
    public String getBookingStatusDisplayName() {
        String rtn;
        switch (this.bookingStatus) {
            case GS_ACTIVITY_NOT_BOOKED:
            default:
                rtn = App.getInstance().getResources().getString(R.string.booking_status_not_booked);
                break;
            case GS_ACTIVITY_BOOKING_UNKNOWN:
                rtn = App.getInstance().getResources().getString(R.string.booking_status_unknown);
                break;
            case GS_ACTIVITY_BOOKED_UNPAID:
                rtn = App.getInstance().getResources().getString(R.string.booking_status_unpaid);
                break;
            case GS_ACTIVITY_BOOKED_PAID:
                rtn = App.getInstance().getResources().getString(R.string.booking_status_paid);
                break;
            case GS_ACTIVITY_WAITING_LIST:
                rtn = App.getInstance().getResources().getString(R.string.booking_status_waiting_list);
                break;
            case GS_ACTIVITY_PAID_USAGE:
                rtn = App.getInstance().getResources().getString(R.string.booking_status_paid_usage);
                break;
            case GS_ACTIVITY_PAID_NON_USAGE:
                rtn = App.getInstance().getResources().getString(R.string.booking_status_paid_non_usage);
                break;
        }
        return rtn;
    }

    /**
     * Not booked and unknown share one background.
     */
    public int getBookingStatusBg() {
        int rtn;

        switch (this.bookingStatus) {
            case GS_ACTIVITY_NOT_BOOKED:
            case GS_ACTIVITY_BOOKING_UNKNOWN:
            default:
                rtn = App.getInstance().getResources().getColor(R.color.activity_slot_not_booked_bg);
                break;
            case GS_ACTIVITY_BOOKED_UNPAID:
                rtn = App.getInstance().getResources().getColor(R.color.booking_status_booked_unpaid_bg);
                break;
            case GS_ACTIVITY_BOOKED_PAID:
                rtn = App.getInstance().getResources().getColor(R.color.booking_status_booked_paid_bg);
                break;
            case GS_ACTIVITY_WAITING_LIST:
                rtn = App.getInstance().getResources().getColor(R.color.booking_status_waiting_list_bg);
                break;
            case GS_ACTIVITY_PAID_USAGE:
                rtn = App.getInstance().getResources().getColor(R.color.booking_status_paid_usage_bg);
                break;
            case GS_ACTIVITY_PAID_NON_USAGE:
                rtn = App.getInstance().getResources().getColor(R.color.booking_status_paid_non_usage_bg);
                break;
        }
        return rtn;
    }


    /**
     * Sets bookingStatus when the text equals a key of bookingStatusAr, so "WaitingList" gives
     * GS_ACTIVITY_WAITING_LIST. Text that matches no key, including null, leaves bookingStatus as
     * it was. The text is stored either way.
     */
    public void setBookingStatusText(String bookingStatusText) {
        for (Map.Entry<String,BookingStatus> entry : bookingStatusAr.entrySet()) {

            if(entry.getKey().equals(bookingStatusText)){
                bookingStatus = entry.getValue();
            }
        }
        this.bookingStatusText = bookingStatusText;
    }


    /**
     * Maps the server text for each BookingStatus; each slot builds its own copy before any
     * constructor body runs.
     */
    HashMap<String , BookingStatus> bookingStatusAr = new HashMap<String, BookingStatus>() {{
        put("NotBooked", BookingStatus.GS_ACTIVITY_NOT_BOOKED);
        put("Unknown", BookingStatus.GS_ACTIVITY_BOOKING_UNKNOWN);
        put("Unpaid", BookingStatus.GS_ACTIVITY_BOOKED_UNPAID);
        put("Paid", BookingStatus.GS_ACTIVITY_BOOKED_PAID);
        put("WaitingList", BookingStatus.GS_ACTIVITY_WAITING_LIST);
        put("PaidUsage", BookingStatus.GS_ACTIVITY_PAID_USAGE);
        put("PaidNonUsage", BookingStatus.GS_ACTIVITY_PAID_NON_USAGE);
    }};


    public String getBookingStatusText() {
        return bookingStatusText;
    }

    public int getBookingId() {
        return bookingId;
    }

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    public String getBookableItemId() {
        return bookableItemId;
    }

    public void setBookableItemId(String bookableItemId) {
        this.bookableItemId = bookableItemId;
    }

    public TimeZone getSiteTimezone() {
        return siteTimezone;
    }

    public void setSiteTimezone(TimeZone siteTimezone) {
        this.siteTimezone = siteTimezone;
    }

}
