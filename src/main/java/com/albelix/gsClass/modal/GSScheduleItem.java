/*
 * Models one class or activity occurrence for schedule, booking and payment screens, filled from
 * one of three JSON shapes and formatted for display. The JSON constructor runs readIO for
 * schedule entries, while readFromActivity and readFromBookingResponse fill an existing item from
 * activity and booking payloads. Each of the three passes price text to setPriceFromString, which
 * sets the currency and the slot price. The slot holds start and end times in seconds, the price
 * and the currency, and most formatting methods combine it with the site's time zone, so slot and
 * site must be set before those run. resetPrice derives the loyalty and cashless deductions and
 * the amount to pay, and getPriceInfoList turns them into breakdown rows.
 */
package com.albelix.gsClass.modal;

import com.albelix.myfitapplib.R;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.albelix.gsActivity.entity.ActivityRef;
import com.albelix.gsActivity.entity.BookableItem;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsActivity.entity.Site2;
import com.albelix.myfitapplib.App;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import booking.BookingStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The natural order is by slot start time, earliest first.
 */
public class GSScheduleItem implements Comparable<GSScheduleItem> {
    /**
     * Values for categoryType. readFromBookingResponse switches to TYPE_ACTIVITY when the
     * activity's category is "activity".
     */
    public static final int TYPE_CLASS          = 1;
    public static final int TYPE_ACTIVITY       = 2;
    public String activityId;
    public String activityGroupID;
    public static final String PARCEL_KEY       = "GSScheduleItem.PARCEL_KEY";

    public String id;
    public String title;
    public String description;
    private ActivityRef type;
    private Date startTime;
    /**
     * -1 marks an unknown count, and getAvailabilityInfo then skips the slots line.
     */
    public  int slotsAvailable      = -1;
    public  int slotsTotal;
    /**
     * -1 marks an unknown wait list, and getAvailabilityInfo then adds no wait list line. readIO
     * defaults a missing value to -1, but readFromBookingResponse defaults it to 0.
     */
    public int waitListCount        = -1;
    public int waitListPos          = -1;
    protected TimeZone timeZone;
    /**
     * Starts as UNKNOWN. The status switches below dereference it, so it must not be set to null.
     */
    public BookingStatus bookingStatus      = BookingStatus.UNKNOWN;
    public String resourceName;
    private Site2  site;
    private String reservationId;
    public String imageURL;
    public String searchIndex;
    /**
     * getDurationToDisplay uses this as minutes. When it is null, that method derives the length
     * from the slot times instead.
     */
    public Integer duration;
    private String statusDesc;
    public boolean reqPay;
    public boolean showCancel;
    public boolean showBook;
    public boolean showPay;
    public boolean siteAllowsSelfRegistration;
    private GSPayOption             payOption;
    private String priceStr;
    private String statusText;
    private GSSlot slot;
    private List<BookableItem> bookableItems;
    private ArrayList<AddOnOption> addonOptions;
    private String priceDescription;
    private int bookingRef;
    public String memberId;
    private int myBookingId;
    private float priceToPay;
    /**
     * Money value of the loyalty points applied. It starts at zero, is set by resetPrice, and is
     * shown by getPriceInfoList as a negative row.
     */
    private float selectedLoyaltyValue="0.0".isEmpty()?0:Float.parseFloat("0.0");
    private  int selectedLoyalty=0;
    /**
     * Cashless amount applied. It also starts at zero and is recomputed by resetPrice.
     */
    private float selectedCashLess="0.0".isEmpty()?0:Float.parseFloat("0.0");
    private boolean enableLoyalty=false;
    private boolean enableLoyaltyInInterface=false;
    private boolean enableCashlessInInterface=false;
    private float priceTotalPaid=0;
    public int categoryType=TYPE_CLASS;
    /**
     * Whether the member's own place is part of the booking. When false, getPriceInfoList leaves
     * out the member's own price row.
     */
    public boolean isIncludedMe=true;
    private boolean allowMultiDayView;
    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }



    /**
     * Defaults to pounds sterling. setPriceFromString replaces it on every call, whichever symbol
     * the text has or lacks.
     */
    private Currency currency = Currency.getInstance(Locale.UK);

    /**
     * Both constructors start with empty bookableItems and addonOptions lists, because the readers
     * append to these lists rather than replace them. readIO is final, so a subclass cannot
     * override the method this constructor runs.
     */
    public GSScheduleItem(JSONObject jObject) throws JSONException {
        bookableItems = new ArrayList<>();
        addonOptions = new ArrayList<>();
        isIncludedMe=true;
        readIO(jObject);
    }

    public GSScheduleItem(){
        bookableItems = new ArrayList<>();
        addonOptions = new ArrayList<>();
        isIncludedMe=true;
    }

    /**
     * Builds a section header from the slot start in the site's time zone: the weekday name, a
     * comma, then the default medium date. Start times are in seconds, hence the multiplication
     * into milliseconds. Any exception, such as a missing site or slot, gives an empty string
     * rather than null.
     */
    public String getSectionTitle(){

        try {
            DateFormat format1 = new SimpleDateFormat("EEEE");
            format1.setTimeZone(site.timezone);
            DateFormat formatDut1 = DateFormat.getDateInstance();
            formatDut1.setTimeZone(this.site.timezone);
            String sDate = formatDut1.format(new Date(getSlot().getStartTime() * 1000L));
            return format1.format(new Date(getSlot().getStartTime() * 1000L)) + ", " + sDate;
        } catch (Exception e){
            return "";
        }
    }

    /**
     * Weekday name of the slot start. A site without a time zone falls back to the device default.
     * Only a NullPointerException from a missing site or slot is turned into null.
     */
    public String getDay() {
        try {
            DateFormat format = new SimpleDateFormat("EEEE");
            TimeZone siteZone = site.timezone;
            if (siteZone != null) {
                format.setTimeZone(siteZone);
            }
            return format.format(new Date(getSlot().getStartTime() * 1000L));
        } catch (NullPointerException e) {
            return null;
        }
    }

    public String getActivityGroupID() {
        return activityGroupID;
    }

    public void setAllowMultiDayView(boolean allowMultiDayView) {
        this.allowMultiDayView = allowMultiDayView;
    }
    public boolean isAllowMultiDayView() {
        return allowMultiDayView;
    }

    /**
     * Medium date with short time in the site's zone; any failure returns null.
     */
    public String getDateAndTimeToDisplay()
    {

        try {
            DateFormat formatDut = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
            formatDut.setTimeZone(site.timezone);
            String sDate = formatDut.format(new Date(getSlot().getStartTime() * 1000L));

            return sDate;
        }
        catch (Exception e){
            return null;
        }
    }
    public void setActivityGroupID(String activityGroupID) {
        this.activityGroupID = activityGroupID;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public Integer getDuration() {
        return duration;
    }
    public boolean isIncludedMe() {
        return isIncludedMe;
    }
    /**
     * The 12-hour pattern has no AM/PM marker; callers that need one take it from getMeridiem. No
     * exception is caught here, so site and slot must be set.
     */
    public String getTimeForList(Context context){
        SimpleDateFormat form;

        String format = android.text.format.DateFormat.is24HourFormat(context) ?
                "HH:mm" : "hh:mm";
        form = new SimpleDateFormat(format, Locale.getDefault());
        form.setTimeZone(site.timezone);
        return form.format(new Date(getSlot().getStartTime() * 1000L));
    }
    /**
     * Gives only the AM/PM marker of the start time, using the site's zone and the default locale.
     */
    public String getMeridiem() {
        SimpleDateFormat form;
        String format = "a";
        form = new SimpleDateFormat(format, Locale.getDefault());
        form.setTimeZone(site.timezone);
        return form.format(new Date(getSlot().getStartTime() * 1000L));
    }
    /**
     * Same output as getTimeForList, with the site read through getSite.
     */
    public String getTimeForBookingsList(Context context){
        SimpleDateFormat form;

        String format = android.text.format.DateFormat.is24HourFormat(context) ?
                "HH:mm" : "hh:mm";
        form = new SimpleDateFormat(format, Locale.getDefault());
        form.setTimeZone(getSite().timezone);
        return form.format(new Date(getSlot().getStartTime() * 1000L));
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     * Prefers duration. Otherwise it takes the slot's end minus start in seconds, divides it into
     * whole minutes and adds one, which needs a slot. For example, start 0 and end 3540 give 59 +
     * 1 = 60 minutes. That takes the hours branch: 60 % 60 = 0, so it prints the hours-only text
     * for 1 hour. A result of zero, including missing slot times, returns null.
     */
    public String getDurationToDisplay() {
        int dur=0;
        if(this.duration!=null) {
             dur = this.duration;
        }else{

            if(getSlot().getStartTime() != null && getSlot().getEndTime() != null) {
                dur = (int) (getSlot().getEndTime() - getSlot().getStartTime()) / 60 + 1;
            }
        }
        if (dur == 0) {
            return null;
        }
        if (dur >= 60) {
            int hours = dur;
            int mins = hours % 60;
            hours = hours / 60;
            // A remainder of 0 or 1 minute uses the hours-only text, so 61 minutes shows as 1
            // hour. 90 minutes prints 1 and 30 through the hours-and-minutes text.
            if (mins > 1) {
                return String.format(App.instance.getString(R.string.gs_schedule_item_text), hours, mins);
            } else {
                return String.format(App.instance.getString(R.string.gs_schedule_item_text_2), hours);
            }
        } else {
            return String.format(App.instance.getString(R.string.gs_schedule_item_text_3), dur);
        }
    }

    public String getId() {
        return id;
    }
    public String getReservationId() {
        return reservationId;
    }
    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public String getSearchIndex() {
        return searchIndex;
    }


    /**
     * Reads one payment record. Each key is read on its own, so a missing or mistyped key skips
     * only that value. bookeeCost goes through setPriceFromString, totalPrice becomes the total
     * paid, and each entry of addons is appended after whatever add-on options the item already
     * holds.
     */
    public void readPaymentHistory(JSONObject paymentObject){

        try {
            this.setIncludedMe(paymentObject.getBoolean("keyBookeeIncluded"));

        } catch (JSONException ignored) { }

        try {
            this.setPriceFromString(paymentObject.getString("bookeeCost"));
        } catch (JSONException ignored) { }

        try{
            String totalPaid=paymentObject.getString("totalPrice");
            if(totalPaid!=null) {
                this.setTotalPricePaid(Float.valueOf(totalPaid));
            }
        }catch (JSONException ignored){ }

        try {
            //addonOptions
            JSONArray jaddonOptions=paymentObject.getJSONArray("addons");
            if(jaddonOptions !=null){
                for(int i=0;i<jaddonOptions.length();i++) {
                    JSONObject addonObj = jaddonOptions.getJSONObject(i);
                    AddOnOption itemAddon=new AddOnOption(addonObj);
                    addonOptions.add(itemAddon);
                }
            }
        } catch (JSONException ignored) { }
    }


    /**
     * Fills the item from a schedule entry. id, title, slotsTotal, slotsAvailable, statusText,
     * myBookingStatus, reqPay, showCancel, showBook and showPay are required. A missing one throws
     * JSONException part way through and leaves the fields before it set. All other keys are
     * optional and skipped when absent.
     */
    public final void readIO(JSONObject jObject) throws JSONException {
        id = jObject.getString("id");
        title = jObject.getString("title");

        activityGroupID = jObject.optString("activityGroupID");
        description =jObject.optString("description");
        resourceName = jObject.optString("resourceName");
        siteAllowsSelfRegistration = jObject.optBoolean("siteAllowsSelfRegistration");

        // type
        try {
            // This shape carries only the type's name, so the reference is built with id "0".
            String typeName = jObject.getString("type");
            type = new ActivityRef();
            type.name = typeName;
            type.id = "0";
        } catch (JSONException ignored) { }
        
        try{
        reservationId=jObject.getString("reservationId");
        }catch (JSONException ignored){ }

        // site info
        try {
            // The site is assigned before siteTimezone is read, so an entry with a name and id but
            // no siteTimezone keeps a site without rank or zone. siteTimezone is an offset in
            // minutes. For example, 60 becomes 60 * 60 * 1000 = 3,600,000 ms, a fixed zone one
            // hour ahead of GMT with no daylight-saving rules.
            String siteName = jObject.getString("siteName");
            String siteId = jObject.getString("siteId");
            site = new Site2();
            site.name = siteName;
            site.id = siteId;
            int rank = jObject.getInt("siteTimezone");
            site.rank = rank;

            // A zone is built only when Site2 did not already supply one.
            if (site.timezone == null){
                try {
                    site.timezone = new SimpleTimeZone(0, "GMT");
                    // setRawOffset uses "std" time (STD vs DST)
                    site.timezone.setRawOffset(rank * 60 * 1000);
                } catch (NullPointerException ex) { }
            }
        } catch (JSONException ignored) { }

        // slot
        slot = new GSSlot();
        // A fresh slot is always created, even when both times are missing. It must exist before
        // the cost is parsed further down, because setPriceFromString stores the price and
        // currency on the slot.
        try {
            Long sTime = jObject.getLong("startTimeUTC");
            slot.setStartTime(sTime);
        } catch (JSONException | NullPointerException ignored) { }

        //endTimeUTC
        try {
            Long eTime = jObject.getLong("endTimeUTC");
            slot.setEndTime(eTime);
        } catch (JSONException | NullPointerException ignored) { }

        // Reset first, so an absent or JSON-null imageURL leaves the field null.
        this.imageURL = null;
        if (jObject.has("imageURL") && !jObject.isNull("imageURL")){
            this.imageURL = jObject.getString("imageURL");
        }

        slotsTotal=jObject.getInt("slotsTotal");
        slotsAvailable=jObject.getInt("slotsAvailable");
        // A missing wait list count becomes -1, shown as unknown, while a missing position becomes
        // 0.
        waitListCount= jObject.optInt("waitListCount", -1);
        waitListPos = jObject.optInt("waitListPos", 0);

        statusText= jObject.getString("statusText");

        this.bookingStatus= BookingStatus.getFromString(jObject.getString("myBookingStatus"));

        // statusText is read a second time into statusDesc, so after this reader both fields hold
        // the same text.
        try {
            this.setStatusDesc(jObject.getString("statusText"));
        }catch (JSONException ignored ){ }

        try {
            this.bookingRef=jObject.getInt("myBookingRef");
        }catch (JSONException ignored ){ }
        this.reqPay=jObject.getBoolean("reqPay");
        this.showCancel=jObject.getBoolean("showCancel");
        this.showBook=jObject.getBoolean("showBook");
        this.showPay=jObject.getBoolean("showPay");

        // A pay option with spendable points turns enableLoyalty on, and nothing here turns it
        // off. isLoyaltyEnabled checks the separate interface flag instead.
        try {
            this.setPayOption(new GSPayOption(jObject.getJSONObject("payOption")));
            if (payOption.getSpendablePoints() > 0) {
                enableLoyalty = true;
            }
        } catch (JSONException ignored) { }

        try {
            this.setPriceFromString(jObject.getString("cost"));
        } catch (JSONException ignored) { }

        //addonOptions
        try {
            // Options are appended to the lists the constructor made, so running readIO twice on
            // one item duplicates them.
            JSONArray jaddonOptions=jObject.getJSONArray("addonOptions");
            if(jaddonOptions !=null){
                for(int i=0;i<jaddonOptions.length();i++) {
                    JSONObject addonObj = jaddonOptions.getJSONObject(i);
                    AddOnOption itemAddon=new AddOnOption(addonObj);
                    addonOptions.add(itemAddon);
                }
            }


        } catch (JSONException ignored) { }

        // Only the first payment record is read, and an empty array throws at index 0 and is
        // ignored. Its addons are appended after the options above, and its bookeeCost replaces
        // the price set from cost.
        try {
            //bookDetails
            JSONArray jsonArray=jObject.getJSONArray("bookDetails");
            if(jsonArray !=null){
                JSONObject paymentObject=jsonArray.getJSONObject(0);
                this.readPaymentHistory(paymentObject);
            }

        } catch (JSONException ignored) { }

        // Runs last because the search index reads the title, slot time, site, resource name and
        // type set above.
        this.setPriceDescription(App.instance.getString(R.string.gs_schedule_item_price_description));
        this.updateSearchIndex();

    }

    /**
     * Fills an item from an activity record with short keys. Every key is optional and read on its
     * own. The id is also copied into activityId.
     */
    public void readFromActivity(JSONObject activityObj) {
        try {
            this.setTitle(activityObj.getString("n"));
        } catch (JSONException ignored) { }

        try {
            this.setActivityGroupID(activityObj.getString("activityGroupID"));
        } catch (JSONException ignored) { }

        try {
            this.setId(activityObj.getString("id"));
            this.activityId = getId();
        } catch (JSONException ignored) { }

        try {
            this.setPriceFromString(activityObj.getString("price"));
        } catch (JSONException ignored) { }

        try {
            this.duration = activityObj.getInt("d");
        } catch (JSONException ignored) { }

        try {
            JSONObject typeObj = activityObj.getJSONObject("type");
            this.type = new ActivityRef(typeObj);
        } catch (JSONException ignored) { }

        try {
            JSONObject siteObj = activityObj.getJSONObject("site");
            this.site = new Site2(siteObj);
        } catch (JSONException ignored) { }

        try {
            this.setPriceDescription(activityObj.getString("priceDesc"));
        } catch (JSONException ignored) { }

        try {
            this.setImageURL(activityObj.getString("imgUrl"));
        } catch (JSONException ignored) { }

        try {
            this.setDescription(activityObj.getString("wc"));
        } catch (JSONException ignored) { }

        try {
            this.allowMultiDayView = activityObj.getBoolean("allowMultiDayView");
        } catch (JSONException ignored) { }

        // Items are appended to the existing list. When it holds more than one, a summary entry is
        // inserted at index 0, and its name formats the list's size before the insertion. For
        // example, three items become a list of four, with the summary first and 3 in its name.
        try {
            JSONArray jBookableItems = activityObj.getJSONArray("bookableItems");
            for (int i = 0; i < jBookableItems.length(); i++) {
                JSONObject itemObj = jBookableItems.getJSONObject(i);
                BookableItem bi = new BookableItem(itemObj);
                bookableItems.add(bi);
            }
            // more than one item: put a summary entry at the top
            if (bookableItems.size() > 1) {
                BookableItem summaryItem = new BookableItem();
                summaryItem.name = String.format(App.instance.getResources().getString(R.string.gs_schedule_item_name), bookableItems.size());
                summaryItem.isSummary = true;
                bookableItems.add(0, summaryItem);
            }
        } catch (JSONException ignored) { }
    }


    /**
     * Fills the item from a booking response. The first block needs activity, its bookableItems,
     * the bookableItem id, startTimeUTC, bookingId, n, wc, showCancel, showBook, showPay and
     * payOption. A missing one stops the block with a logged stack trace and keeps whatever was
     * already assigned. The payment records are read afterwards either way.
     */
    public void readFromBookingResponse(JSONObject bookingDetails) {

        JSONObject actObj,bkdItem = null;

        try{
            actObj=bookingDetails.getJSONObject("activity");
            JSONArray bookableItems = actObj.getJSONArray("bookableItems");
            BookableItem myBookableItem = new BookableItem();
            String assignedBookableItemId = bookingDetails.getJSONObject("bookableItem").getString("id");

            try {
                Long sTime = bookingDetails.getLong("startTimeUTC");
                // A missing end time becomes 0 through optLong. The new slot replaces any earlier
                // one, along with the price and currency stored on it.
                Long eTime = bookingDetails.optLong("endTimeUTC");
                slot = new GSSlot();
                slot.setStartTime(sTime);
                slot.setEndTime(eTime);
            } catch (NullPointerException ignored) { }

            // Setting k to the length ends the loop after the current pass, but the matching
            // record is still added below. The list therefore holds the records up to and
            // including the match. For records A, B and C with B assigned, A and B are added and C
            // is skipped. With no match, all are added and the slot gets no bookable item.
            for (int k = 0; k < bookableItems.length(); k++){
                bkdItem = bookableItems.getJSONObject(k);
                if (bkdItem.getString("id").equals(assignedBookableItemId)){
                    //we have a bkd item
                    myBookableItem.bookableId = assignedBookableItemId;
                    myBookableItem.name = bkdItem.getString("n");
                    getSlot().setBookableItem(myBookableItem);
                    k = bookableItems.length();
                }
                BookableItem bi =new BookableItem(bkdItem);
                this.bookableItems.add(bi);

            }
            this.id=Integer.toString(bookingDetails.getInt("bookingId"));
            this.title=actObj.getString("n");

            try{

                // Only the category "activity" switches to TYPE_ACTIVITY. Any other category, or
                // none, keeps the current categoryType, which starts as TYPE_CLASS.
                String  category=actObj.getString("category");
                if(category.equals("activity")){
                    categoryType=TYPE_ACTIVITY;
                    this.activityId=actObj.getString("id");
                }
            }catch (JSONException ignored){  }

            try{
                // Class bookings take the reservation id from the activity's id; activities take
                // it from its reservationId.
                if(categoryType==TYPE_CLASS) {
                    this.reservationId = actObj.getString("id");
                }else{
                    this.reservationId = actObj.getString("reservationId");
                }

            }catch (JSONException ignored){}


            this.description=actObj.getString("wc");
            // The resource shown is the matched bookable item's name.
            this.resourceName=myBookableItem.name;

            try{
                JSONObject siteObj=actObj.getJSONObject("site");
                this.site=new Site2(siteObj);
            }catch (JSONException ignored){  }

            try{
                JSONObject typeObj=actObj.getJSONObject("type");
                this.type=new ActivityRef(typeObj);
            }catch (JSONException ignored){  }

            //duration
            try{
                int duration=actObj.getInt("d");
                this.duration=duration;
            }catch (JSONException ignored){  }

            //imageURL
            try{
                // Both imageURL and imgUrl are tried, and a value of six characters or fewer is
                // ignored. When both qualify, imgUrl wins because it is read second.
                String imgUrl=actObj.getString("imageURL");
                if(imgUrl.length()>6) {
                    this.imageURL = imgUrl;
                }
            }catch (JSONException | NullPointerException ignored){  }
            //imgUrl
            try{
                String imgUrl=actObj.getString("imgUrl");
                if(imgUrl.length()>6) {
                    this.imageURL = imgUrl;
                }
            }catch (JSONException | NullPointerException ignored){  }
            //price
            try{
                this.setPriceFromString(actObj.getString("price"));
            }catch (JSONException ignored){  }


            this.setPriceDescription(App.instance.getString(R.string.gs_schedule_item_price_description));
            //slotsTotal
            try{
                slotsTotal=actObj.getInt("slotsTotal");
            }catch (JSONException ignored){  }

            //slotsAvailable
            try{
                slotsAvailable=actObj.getInt("slotsAvailable");
            }catch (JSONException ignored){  }


            // Here missing wait list values default to 0, not -1, so getAvailabilityInfo treats
            // them as a known, empty wait list.
            waitListCount= bookingDetails.optInt("waitListCount", 0);
            waitListPos = bookingDetails.optInt("waitListPos", 0);


            try{
                this.setStatusDesc(bookingDetails.getString("statusDesc"));
            }catch (JSONException ignored){  }

            try{
                String status=bookingDetails.getString("status");
                bookingStatus =BookingStatus.getFromString(status);
            }catch (JSONException ignored){  }

            try{
                memberId=bookingDetails.getString("memberId");
            }catch (JSONException ignored){  }

            try{
                bookingRef=bookingDetails.getInt("bookingRef");
            }catch (JSONException ignored){  }

            this.showCancel=bookingDetails.getBoolean("showCancel");
            this.showBook=bookingDetails.getBoolean("showBook");
            this.showPay=bookingDetails.getBoolean("showPay");

            // Assigned directly, without the enableLoyalty update that readIO performs.
            payOption=new GSPayOption(bookingDetails.getJSONObject("payOption"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        //load the pay info
        try{
            // Read outside the main block, so payment data still loads when that block stopped
            // early. An empty array throws at index 0 and is ignored.
            JSONArray jsonArray=bookingDetails.getJSONArray("bookDetails");
            if(jsonArray !=null){
                JSONObject paymentObject=jsonArray.getJSONObject(0);
                readPaymentHistory(paymentObject);
            }
        }catch (JSONException ignored){

        }


    }

    /**
     * Builds the text that list search matches against, from the title, start time, resource, type
     * name and section header. getTimeForList never returns null, and getSectionTitle returns an
     * empty string instead of null, so both of those parts are always appended. getTimeForList
     * does throw when the site or slot is missing.
     */
    public void updateSearchIndex() {
        searchIndex = "";
        if (this.title != null)
            searchIndex += this.title;
        if (getTimeForList(App.instance) != null)
            searchIndex += ", " + getTimeForList(App.instance);
        if (getResourceName() != null)
            searchIndex += " ," + getResourceName();
        if (getType() != null && getType().name != null)
            searchIndex += " ," + getType().name;
        if (getSectionTitle() != null)
            searchIndex += " ," + getSectionTitle();
    }


    public ActivityRef getType() {
        return type;
    }

    public void setType(ActivityRef type) {
        this.type = type;
    }

    public Date getStartTime() {
        return startTime;
    }


    public Site2 getSite() {
        return site;
    }

    public void setSite(Site2 s) {
        this.site = s;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }


    /**
     * Orders by slot start time, earliest first. A null other item, or one without a slot or start
     * time, compares equal. This item's own slot must be set.
     */
    @Override
    public int compareTo(GSScheduleItem other)
    {
        if (other == null || other.getSlot() == null || other.getSlot().getStartTime() == null) {
            return 0;
        }
        if(getSlot().getStartTime()> other.getSlot().getStartTime()) {
            return 1;
        }else if(getSlot().getStartTime()< other.getSlot().getStartTime()){
            return -1;
        }
        return 0;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    /**
     * Formats the slot start in the site's zone as a two-digit year, an unpadded month and a
     * two-digit day, then parses the digits as a long. Items on the same site-local day share one
     * number, which groups them into list sections. Any failure gives 0.
     */
    public long getListSectionId() {
        try {

            DateFormat formatDut1 = new SimpleDateFormat("yyMdd", Locale.getDefault());
            formatDut1.setTimeZone(this.site.timezone);
            long t1 = Long.valueOf(formatDut1.format(new Date(getSlot().getStartTime() * 1000L)));
            return t1;
        }
        catch (Exception e) {
            return 0;
        }

    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getImageURL() {
        return imageURL;
    }

    public int getMyBookingId() {
        return myBookingId;
    }

    public void setMyBookingId(int myBookingId) {
        this.myBookingId = myBookingId;
    }




    public boolean allowsBooking() {
        return this.showBook;
    }

    public boolean allowsCancelling() {
        return this.showCancel;
    }

    public boolean isShowBook() {
        return showBook;
    }

    public void setShowBook(boolean showBook) {
        this.showBook = showBook;
    }

    public boolean isShowCancel() {
        return showCancel;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public boolean isShowPay() {
        return showPay;
    }

    public void setShowPay(boolean showPay) {
        this.showPay = showPay;
    }


    public String getStatusDesc() {
        return this.statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }


    public BookingStatus getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(BookingStatus bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    /**
     * Short label for the three booked states, and null for any other status. A null bookingStatus
     * throws in the switch.
     */
    public String getBookingStatusDisplayShortName() {

        switch (bookingStatus) {
            case BOOKED_PAID:
                return App.instance.getResources().getString(R.string.multi_item_adapter_text);
            case BOOKED_PAID_USAGE:
                return App.instance.getResources().getString(R.string.gs_schedule_item_text_4);
            case BOOKED_UNPAID:
                return App.instance.getResources().getString(R.string.multi_item_adapter_text_2);

            default:
                return null;

        }
    }

    /**
     * Long label for each status. Statuses without their own case share the default text.
     */
    public String getBookingStatusDisplayName() {

        switch (bookingStatus) {
            case BOOKED_PAID:
                return App.instance.getResources().getString(R.string.gs_schedule_item_text_5);
            case BOOKED_PAID_USAGE:
                return App.instance.getResources().getString(R.string.gs_schedule_item_text_6);
            case BOOKED_UNPAID:
                return App.instance.getResources().getString(R.string.gs_schedule_item_text_7);
            case BOOKED_WAITLIST:
                return App.instance.getResources().getString(R.string.gs_schedule_item_text_8);
            case UNKNOWN:
                return App.instance.getResources().getString(R.string.gs_schedule_item_text_9);
            case BOOKED_PAID_NON_USAGE:
                return App.instance.getResources().getString(R.string.gs_schedule_item_text_10);


            default:
                return App.instance.getResources().getString(R.string.gs_schedule_item_text_11);
        }
    }

    /**
     * Collects up to two lines joined by a newline, or returns null when neither applies;
     * isDetailed must not be null. The slots line appears unless slotsAvailable is -1. A positive
     * wait list shows its count in detailed mode and a generic text otherwise. An empty wait list
     * shows the text_15 string while places remain, and the wait list text once none remain. For
     * example, 0 of 10 places with waitListCount 0 gives the slots line plus the wait list line.
     */
    public String getAvailabilityInfo(Boolean isDetailed) {
        ArrayList<String> stringParts = new ArrayList<String>();
        if (slotsAvailable != -1) {
            stringParts.add(String.format(App.instance.getString(R.string.gs_schedule_item_text_12),
                    slotsAvailable, slotsTotal));
        }
        if (waitListCount != -1) {
            if (waitListCount > 0) {
                if (isDetailed){
                    stringParts.add(String.format(App.instance.getString(R.string.gs_schedule_item_text_13), waitListCount));
                }else {
                    stringParts.add(String.format(App.instance.getString(R.string.gs_schedule_item_text_14)));
                }
            } else if (waitListCount == 0) {
                if (slotsAvailable > 0) {
                    stringParts.add(String.format(App.instance.getString(R.string.gs_schedule_item_text_15)));
                } else {
                    if (isDetailed){
                        stringParts.add(String.format(App.instance.getString(R.string.gs_schedule_item_text_13), waitListCount));
                    }else {
                        stringParts.add(String.format(App.instance.getString(R.string.gs_schedule_item_text_14)));
                    }
                }
            }
        }

        if (stringParts.size() > 0){
            return TextUtils.join("\n", stringParts);
        }

        return null;

    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public GSPayOption getPayOption() {
        return payOption;
    }

    public void setPayOption(GSPayOption payOption) {
        this.payOption = payOption;
    }

    /**
     * Needs both a pay option with spendable points and the interface switch. The enableLoyalty
     * flag set by readIO is not consulted.
     */
    public boolean isLoyaltyEnabled(){

        if(payOption==null){
            return false;
        }
        return payOption.getSpendablePoints() > 0 && isEnableLoyaltyInInterface();
    }

    /**
     * Same rule for cashless: a spendable cashless balance and the interface switch must both be
     * present.
     */
    public boolean isCashLessEnabled() {
        if(payOption==null){
            return false;
        }
        return payOption.getSpendableCashlessValue() > 0 && isEnableCashlessInInterface();
    }
    
    public int getSelectedLoyalty() {
        return selectedLoyalty;
    }

    public void setSelectedLoyalty(int selectedLoyalty) {
        this.selectedLoyalty = selectedLoyalty;
    }

    public float getSelectedCashLess() {
        return selectedCashLess;
    }

    public void setSelectedCashLess(float selectedCashLess) {
        this.selectedCashLess = selectedCashLess;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public GSSlot getSlot() {
        return slot;
    }

    public void setSlot(GSSlot slot) {
        this.slot = slot;
    }

    public List<BookableItem> getBookableItems() {
        return bookableItems;
    }

    public void setBookableItems(List<BookableItem> bookableItems) {
        this.bookableItems = bookableItems;
    }

    public String getPriceDescription() {
        return priceDescription;
    }

    public void setPriceDescription(String priceDescription) {
        this.priceDescription = priceDescription;
    }

    public int getBookingRef() {
        return bookingRef;
    }

    public void setBookingRef(int bookingRef) {
        this.bookingRef = bookingRef;
    }

    public ArrayList<AddOnOption> getAddonOptions() {
        return addonOptions;
    }

    public void setAddonOptions(ArrayList<AddOnOption> addonOptions) {
        this.addonOptions = addonOptions;
    }

    /**
     * Builds the price breakdown rows. Selected add-ons come first, each priced at count times
     * cost. The member's own slot price is inserted at the top when the member is included and the
     * price is not null. A bold subtotal follows when there are at least two rows and a discount
     * is shown, then negative loyalty and cashless rows, then a bold total. For example, own price
     * 20 and two add-ons at 5 give rows 20 and 10. With loyalty shown and 5 applied, the rows
     * continue with subtotal 30, loyalty -5 and total 25.
     */
    public ArrayList<PriceInfo> getPriceInfoList(String selfLabel, Boolean showSelfLabel) {
        ArrayList<PriceInfo> priceList = new ArrayList<>();
        Float total = 0F;
        if (getAddonOptions().size() > 0) {
            for (AddOnOption option : getAddonOptions()) {
                if (option.getSelectedCount() > 0) {
                    PriceInfo info = new PriceInfo();
                    info.label = option.getSelectedCount() + " x " + option.getName();
                    info.amount = option.getCost() * option.getSelectedCount();
                    priceList.add(info);
                    total = info.amount + total;
                }
            }
        }
        if (isIncludedMe()) {
            PriceInfo info = new PriceInfo();
            // With no add-on rows and showSelfLabel false, the own-price row reuses the subtotal
            // row's label. Otherwise a non-empty selfLabel wins over the default label.
            if (priceList.size() <= 0 && !showSelfLabel) {
                info.label = App.instance.getString(R.string.gs_schedule_item_label);
            } else if (selfLabel != null && !selfLabel.isEmpty()) {
                info.label = selfLabel;
            } else {
                info.label = App.instance.getString(R.string.gs_schedule_item_label_2);
            }
            info.amount = getSlot().getPrice();
            if (info.amount != null) {
                priceList.add(0, info);
                total = info.amount + total;
            }
        }
        // subtotal before discounts
        if (priceList.size() > 1 && (isEnableLoyaltyInInterface() || isEnableCashlessInInterface())) {
            PriceInfo info = new PriceInfo();
            info.label = App.instance.getString(R.string.gs_schedule_item_label);
            info.amount = total;
            info.isBold = true;
            info.textSize = 16;
            priceList.add(info);
        }
        if (isEnableLoyaltyInInterface()) {
            PriceInfo info = new PriceInfo();
            info.label = App.instance.getString(R.string.gs_schedule_item_label_3);
            info.amount = selectedLoyaltyValue * -1.0F;
            priceList.add(info);
            total = info.amount + total;
        }
        if (isEnableCashlessInInterface()) {
            PriceInfo info = new PriceInfo();
            info.label = App.instance.getString(R.string.gs_schedule_item_label_4);
            info.amount = getSelectedCashLess() * -1.0F;
            priceList.add(info);
            total = info.amount + total;
        }
        // The two total rows exclude each other: the first appears when booking or paying is
        // offered, the second when neither is. A list of a single row gets no total.
        if (priceList.size() > 1 && (isShowBook() || isShowPay())) {
            PriceInfo info = new PriceInfo();
            info.label = App.instance.getString(R.string.gs_schedule_item_label_5);
            info.amount = total;
            info.textSize = 18;
            info.isBold = true;
            priceList.add(info);
        }
        if (priceList.size() > 1 && !isShowBook() && !isShowPay()) {
            PriceInfo info = new PriceInfo();
            info.label = App.instance.getString(R.string.gs_schedule_item_label_6);
            info.amount = total;
            info.textSize = 18;
            info.isBold = true;
            priceList.add(info);
        }
        return priceList;
    }

    /**
     * Recomputes the loyalty and cashless deductions and priceToPay from the slot price, which
     * must come from an existing slot; a missing price counts as 0. The loyalty value is
     * selectedLoyalty divided by the pay option's point value, capped at the price. For example,
     * 50 points at a point value of 10 give 5, and against a price of 10 all 5 is applied.
     */
    public void resetPrice(){
        Float priceToCalc=getSlot().getPrice();
        if(priceToCalc==null) priceToCalc=0F;
        priceToPay = priceToCalc;
        if(isLoyaltyEnabled()) {
            selectedLoyaltyValue =(float) Math.min((selectedLoyalty/payOption.getPointValue()),priceToCalc);
        }else{
            selectedLoyaltyValue=0F;
        }

        if(isCashLessEnabled()) {

            // With no loyalty deduction, the cashless amount is capped by the cashless balance and
            // the price. Otherwise it is capped by what remains after loyalty: price 10, loyalty 5
            // and spendable 8 give 5.
            if(selectedLoyaltyValue==0){
                selectedCashLess = (float) Math.min(Math.min(payOption.getSpendableCashlessValue(), payOption.getCashlessValue()), priceToCalc);
            }else{
                selectedCashLess = (float) Math.min(payOption.getSpendableCashlessValue(), priceToCalc-selectedLoyaltyValue);
            }


        }else{
            selectedCashLess=0F;
        }



        // Negative deductions are not subtracted. For example, price 12 with no loyalty and
        // cashless capped at 4 leaves priceToPay at 8.
        if(selectedLoyaltyValue>=0) {
            priceToPay = priceToPay - selectedLoyaltyValue;
        }
        if(selectedCashLess>=0) {
            priceToPay = priceToPay - selectedCashLess;
        }

    }
    /**
     * When no places remain and the wait list count is known, shows the wait list label and count;
     * otherwise available over total, such as "3 / 10". An unknown slotsAvailable of -1 also
     * counts as no places remaining.
     */
    public String getWaitingListCountString(){
        if (slotsAvailable < 1 && waitListCount >= 0) {
            return App.instance.getResources().getString(R.string.gs_schedule_item_text_16) + " " + waitListCount;
        } else {
            return slotsAvailable + " / " + slotsTotal;
        }
    }

    /**
     * Background colour for each status. UNKNOWN and UNBOOKED are transparent, and any status not
     * listed uses color_5.
     */
    public int getBookingStatusBgColor() {
        switch (bookingStatus) {
            case BOOKED_PAID:
                return App.instance.getColor(R.color.multi_item_adapter_color_6);
            case BOOKED_PAID_USAGE:
                return App.instance.getColor(R.color.gs_schedule_item_color);
            case BOOKED_UNPAID:
                return App.instance.getColor(R.color.gs_schedule_item_color_2);
            case BOOKED_PAID_NON_USAGE:
                return App.instance.getColor(R.color.gs_schedule_item_color_3);
            case BOOKED_WAITLIST:
                return App.instance.getColor(R.color.gs_schedule_item_color_4);
            case UNKNOWN:
            case UNBOOKED:
                return App.instance.getColor(android.R.color.transparent);
            default:
                return App.instance.getColor(R.color.gs_schedule_item_color_5);
        }
    }

    /**
     * Detail-screen variant, in which unknown and unbooked items take the same colour as the
     * default case instead of transparency.
     */
    public int getBookingStatusBgDetailColor() {
        switch (bookingStatus) {
            case BOOKED_PAID:
                return App.instance.getColor(R.color.multi_item_adapter_color);
            case BOOKED_PAID_USAGE:
                return App.instance.getColor(R.color.gs_schedule_item_color);
            case BOOKED_UNPAID:
                return App.instance.getColor(R.color.gs_schedule_item_color_2);
            case BOOKED_PAID_NON_USAGE:
                return App.instance.getColor(R.color.gs_schedule_item_color_3);
            case BOOKED_WAITLIST:
                return App.instance.getColor(R.color.multi_item_adapter_color_3);
            case UNKNOWN:
            case UNBOOKED:
                return App.instance.getColor(R.color.gs_schedule_item_color_5);
            default:
                return App.instance.getColor(R.color.gs_schedule_item_color_5);
        }
    }
    /**
     * A position of 0 or less gives the text without a number.
     */
    public String getWaitingListPositionStatus() {
        if (waitListPos > 0) {
            return App.instance.getResources().getString(R.string.multi_item_adapter_text_4) + " " + waitListPos;
        } else {
            return App.instance.getResources().getString(R.string.multi_item_adapter_text_3);
        }
    }

    public boolean isEnableLoyalty() {
        return enableLoyalty;
    }

    public void setEnableLoyalty(boolean enableLoyalty) {
        this.enableLoyalty = enableLoyalty;
    }

    public void setEnableCashlessInInterface(boolean enableCashlessInInterface) {
        this.enableCashlessInInterface = enableCashlessInInterface;
    }

    public boolean isEnableCashlessInInterface() {
        return enableCashlessInInterface;
    }
    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * Formats the slot price with this item's currency, using the default locale's currency
     * layout. Returns null without a slot or price. The display methods below take the currency
     * from the slot instead.
     */
    public String getCurrencyToDisplay() {
        NumberFormat nf = NumberFormat.getCurrencyInstance();

        nf.setCurrency(currency);
        if (getSlot() != null && getSlot().getPrice() != null) {
            return nf.format(getSlot().getPrice());
        }
        return null;
    }

    public boolean isEnableLoyaltyInInterface() {
        return enableLoyaltyInInterface;
    }

    public void setEnableLoyaltyInInterface(boolean enableLoyaltyInInterface) {
        this.enableLoyaltyInInterface = enableLoyaltyInInterface;
    }
    /**
     * Like the other slot-currency methods, this reads the slot's currency first, so it needs a
     * slot.
     */
    public String getLoyaltyToDisplay() {
        NumberFormat nf = NumberFormat.getCurrencyInstance();

        nf.setCurrency(getSlot().getCurrency());
        Float loyaltyVal=selectedLoyaltyValue;
        String finalPrice = nf.format(loyaltyVal);
        return finalPrice;
    }
    public String getCashLessToDisplay() {
        NumberFormat nf = NumberFormat.getCurrencyInstance();

        nf.setCurrency(getSlot().getCurrency());
        Float loyaltyVal=selectedCashLess;
        String finalPrice = nf.format(loyaltyVal);
        return finalPrice;
    }
    /**
     * Null when the slot has no price. The slot itself must exist, because its currency is read
     * before the null check.
     */
    public String getPriceToDisplay() {
        NumberFormat nf = NumberFormat.getCurrencyInstance();

        nf.setCurrency(getSlot().getCurrency());

        String finalPrice = null;
        if (getSlot() != null){
            Float priceVal=getSlot().getPrice();
            if (priceVal != null){
                finalPrice = nf.format(priceVal);
            }
        }
        return finalPrice;
    }
    /**
     * Needs a pay option as well as a slot.
     */
    public String getTotalWorthOfPointsForDisplay() {
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        nf.setCurrency(getSlot().getCurrency());
        return nf.format(getPayOption().getTotalValue());
    }
    public int getWaitListPos() {
        return waitListPos;
    }


    /**
     * Shows the amount from the last resetPrice, or from a parcel read; before either it is 0.
     */
    public String getPriceToPayForDisplay() {
        NumberFormat nf = NumberFormat.getCurrencyInstance();

        nf.setCurrency(getSlot().getCurrency());
        Float displayAmnt = priceToPay;
        String finalPrice = nf.format(displayAmnt);
        return finalPrice;
    }

    public void setWaitListPos(int waitListPos) {
        this.waitListPos = waitListPos;
    }
    public float getTotalPricePaid() {
        return priceTotalPaid;
    }
    public String getTotalCashLessToDisplay() {
        NumberFormat nf = NumberFormat.getCurrencyInstance();

        nf.setCurrency(getSlot().getCurrency());

        String finalPrice =nf.format( getPayOption().getCashlessValue());
        return finalPrice;
    }
    public void setTotalPricePaid(float priceTotalPaid) {
        this.priceTotalPaid = priceTotalPaid;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setIncludedMe(boolean includedMe) {
        isIncludedMe = includedMe;
    }
    /**
     * Copies counts from a slot, keeping the current availability when the slot's value is null.
     */
    public void setSlotData(GSSlot slot) {
        if (slot.slotsAvailable != null) {
            this.slotsAvailable = slot.slotsAvailable;
        }
        this.slotsTotal = slot.slotsTotal;
    }

    /**
     * Parses price text and sets both the currency and the slot price; the text must not be null.
     * Spaces are removed, and the result is kept as priceStr. A euro sign selects the German
     * locale's currency and a dollar sign the US one. Anything else selects the UK one, with any
     * pound sign removed.
     */
    public void setPriceFromString(String priceStr) {
        priceStr = priceStr.replace(" ", "");
        this.priceStr = priceStr;
        String strPrice;
        if (priceStr.contains("€")) {
            strPrice = priceStr.replace("€", "");
            currency = Currency.getInstance(Locale.GERMANY);
        } else if (priceStr.contains("$")) {
            strPrice = priceStr.replace("$", "");
            currency = Currency.getInstance(Locale.US);
        } else {
            strPrice = priceStr.replace("£", "");
            currency = Currency.getInstance(Locale.UK);
        }
        // The currency is copied to the slot when one exists, since the slot-based display methods
        // read it from there.
        if (getSlot() != null){
            getSlot().setCurrency(currency);
        }
        // When the last comma has exactly two characters after it, the comma is the decimal point:
        // "1.234,50" becomes "1234.50" and "12,50" becomes "12.50". Otherwise commas are thousands
        // separators and are dropped below: "1,234.50" becomes "1234.50".
        if (strPrice.length() > 3) {
            int lastLocDot = strPrice.lastIndexOf(",");
            if(strPrice.length()-lastLocDot==3) {
                strPrice = strPrice.replace(",", ":").replace(".", "").replace(":", ".");
            }
        }
        strPrice = strPrice.replace(",", "");
        if (strPrice != null) {
            // Text that fails to parse is logged and leaves the price unchanged. An empty string,
            // or no slot, changes only priceStr and the currency.
            try {
                if (strPrice.length() > 0 && getSlot() != null) {
                    getSlot().setPrice(Float.parseFloat(strPrice));
                    Log.d("PRICE", getPriceToDisplay() + "--" + priceStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
