/*
 * Models one bookable schedule entry built from a JSON object and turns its state into display
 * text, colours and availability messages. The JSON constructor fills values key by key, mostly
 * each in its own try, so a missing key usually leaves just that value at its default. It then
 * derives the end time, waiting-list position, item type, facility choices and fallback
 * capacities, and builds the search index last. Display helpers read bookingStatus, the capacity
 * numbers and waitListProcessMethod, take strings and colours from App.instance, and format
 * startTime in the site's time zone. The companion $$Parcelable class writes and reads these
 * values in one fixed order.
 */
package com.albelix.legend.modal;

import com.albelix.myfitapplib.R;
import android.content.Context;

import app.parcel.DateFormatter;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AppUtils;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The natural order is by start time, so sorting a list of items puts earlier ones first.
 */
public class LegendScheduleItem implements Comparable<LegendScheduleItem> {

    public static final String PARCEL_KEY = "LegendScheduleItem.PARCEL_KEY";
    public static final int TYPE_ACTIVITY  = 2;
    public static final int TYPE_CLASS  = 1;

    /**
     * The constructor compares this value without regard to letter case to tell session items from
     * all other types.
     */
    public static final String RESERVATION_SESSION = "ReservationForSession";
    public static final String RESERVATION_FACILITY = "ReservationForFacilityUseSlot";

    public String id;
    public String title;
    public String description;
    private Date startTime;
    private Date endTime;
    /**
     * A value of 0 doubles as "not given": at the end of the constructor, 0 triggers the
     * maximumUses fallback.
     */
    public int maximumAttendeeCapacity = 0;
    /**
     * This stays null when the feed gives no remaining capacity, and getRemainingAttendeeCapacity
     * then reports 0.
     */
    public Integer classRemainingAttendeeCapacity = null;
    /**
     * Both waiting-list capacities stay null when absent, and the constructor also sets both to
     * null when the maximum is 0, so null means the item has no waiting list.
     */
    public Integer maximumWaitingListCapacity;
    public Integer remainingWaitingListCapacity;
    /**
     * -1 marks these as unknown; getWaitingListCountString tests waitListPos against -1 before
     * using it.
     */
    public int waitListCount = -1;
    public int waitListPos = -1;
    /**
     * This stays UNKNOWN unless setBookingStatusFromString recognises the onBehalfOf status text.
     */
    public BookingStatus bookingStatus = BookingStatus.UNKNOWN;
    /**
     * All of these start false. The constructor sets showBook, showAddToWaitingList,
     * showRemoveFromWaitList, showCancel and showBookGuest from potentialAction, ticketed from its
     * own key, and isGuest from contact.
     */
    public boolean showBook,showCancel,showBookForMe,showBookOthers,showAddToWaitingList,showRemoveFromWaitList,showBookTicketed,showPay,ticketed,showBookGuest,isGuest;

    public boolean allowGuestBooking;
    private String priceDescription;

    private String ticketName;
    private Integer ticketId;
    /**
     * The parcel carries these values and the setters set them, but getAgeMin and getAgeMax return
     * the first offer's ages instead.
     */
    public Double ageMin, ageMax;

    private LegendActivity activity;
    private LegendActivityType type;
    private LegendCategory category;
    private LegendFacility facility;
    private int myBookingId;
    private String reservationId;

    private String userId;
    private Site site;

    public String resourceName;
    public String imageURL;
    /**
     * The three offer lists start empty. The constructor puts the same LegendOffer objects into
     * all three, and a per-contact offer array replaces only the contents of offers.
     */
    private ArrayList<LegendOffer> offers = new ArrayList<>();
    private ArrayList<LegendOffer> offersForTicket = new ArrayList<>();
    public WaitListMethod waitListProcessMethod = WaitListMethod.NONE;
    private String statusDesc,cancelMessage;
    public boolean reqPay;
    private ArrayList<LegendOffer> offersForGuest = new ArrayList<>();
    private int bookingRef;
    public String activeOrderIdentifier;
    public boolean showCheckout,showAddMore,siteAllowsSelfRegistration;
    protected TimeZone timeZone;
    private String searchIndex;

    private String statusText;

    private String contactMemberName;
    public boolean isContactMember = false;
    public boolean didUpdateActivity = true;

    /**
     * This list is filled only when allowFacilitySelection is true, and it always starts with a
     * synthetic Any entry when it is non-empty.
     */
    private ArrayList<LegendFacility> availableFacilities = new ArrayList<>();
    private LegendFacility selectedFacility = null;

    private ArrayList<LegendLeader> leaders = new ArrayList<>();

    private ActivitySlot slot;

    /**
     * Defaults to CLASS; the constructor argument and then the JSON type key can change it.
     */
    private LegendActivityScheduleDetails.DetailType bookableItemType = LegendActivityScheduleDetails.DetailType.CLASS;

    public LegendScheduleItem(){
    }

    /**
     * Treats the object as a CLASS item unless its type key says otherwise.
     */
    public LegendScheduleItem(JSONObject obj){
        this(obj, LegendActivityScheduleDetails.DetailType.CLASS);
    }
    /**
     * The type is set first so that the JSON type key further down can override it, and so the
     * activity block can test bookableItemType. Any key that fails to parse is skipped and leaves
     * its default in place.
     */
    public LegendScheduleItem(JSONObject obj, LegendActivityScheduleDetails.DetailType type){
        setBookableItemType(type);
        try {
            this.id = obj.getString("identifier");
        } catch (JSONException ignore) {
        }

        try {
            this.title = obj.getString("name");
        } catch (JSONException ignore) {
        }

        try {
            this.ticketed = obj.getBoolean("ticketed");
        } catch (JSONException ignore) {

        }

        try{
            this.allowGuestBooking = obj.getBoolean("allowGuestBooking");
        } catch (JSONException exception) {}

        try {
            this.description = obj.getString("description");
        } catch (JSONException ignore) {

        }
        // Each top-level offer object becomes one LegendOffer shared by offers, offersForTicket
        // and offersForGuest. A change made to an offer through one list is therefore seen through
        // the others.
        JSONArray offerArr = null;
        try {
            offerArr = obj.getJSONArray("offer");
            if(offerArr.length() > 0){
                for (int i = 0; i < offerArr.length(); i++) {
                    JSONObject ofObj = offerArr.getJSONObject(i);
                    LegendOffer of = new LegendOffer(ofObj);
                    this.offers.add(of);
                    offersForTicket.add(of);
                    offersForGuest.add(of);
                }
            }
        } catch (JSONException ignore) {
        }


        JSONObject obboo = null;
        try {
            // Everything from onBehalfOf is read inside one try. statusMessage has no inner catch,
            // so when that key is absent the offer override and activeOrderIdentifier below are
            // skipped and only the stack trace is printed.
            obboo = obj.getJSONObject("onBehalfOf");
            // optString gives an empty string for a missing status. That matches no case in
            // setBookingStatusFromString and leaves bookingStatus unchanged.
            String statusString = obboo.optString("status");
            if(statusString != null) {
                this.setBookingStatusFromString(statusString);
            }
            try{
                this.reservationId = obboo.getString("identifier");
            } catch (JSONException exception) {}
            this.statusDesc = obboo.getString("statusMessage");
            try {
                JSONArray offersForIt = obboo.getJSONArray("offer");
                if(offersForIt.length() > 0){
                    // A non-empty per-contact offer array replaces the contents of offers only,
                    // and the ticket and guest lists keep the top-level offers. An empty array
                    // keeps the offers read earlier.
                    this.offers.clear();
                    for (int i = 0; i < offersForIt.length(); i++) {
                        JSONObject ofObj = offersForIt.getJSONObject(i);
                        LegendOffer of = new LegendOffer(ofObj);
                        this.offers.add(of);
                    }
                }
            } catch (JSONException ignore) {
            }
            try{
                this.activeOrderIdentifier = obboo.getString("activeOrderIdentifier");
                // Checkout is offered only for a RESERVED item with an active order, so this must
                // run after the status lookup above. A JSON null comes back from org.json
                // getString as the text null, which is why the value is compared with "null".
                if (this.bookingStatus == BookingStatus.RESERVED && !this.activeOrderIdentifier.equals("null") && this.activeOrderIdentifier != null) {
                    this.showCheckout = true;
                }
            } catch (JSONException ignore) {}

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject locObj = null;
        try {
            locObj = obj.getJSONObject("location");
            if(locObj != null){
                // The site built from location supplies the time zone used by every time and date
                // helper below.
                this.site = new Site(locObj);
            }
        } catch (JSONException ignore) {

        }

        JSONObject contact = null;

        try {
            contact = obj.getJSONObject("contact");
            if(contact != null){
                // isGuest and userId share one try, so a contact without isGuest also leaves
                // userId unset.
                this.isGuest = contact.getBoolean("isGuest");
                this.userId = contact.getString("identifier");
            }
        } catch (JSONException ignore) {

        }

        JSONObject ticket = null;
        try {
            ticket = obj.getJSONObject("ticket");
            if(ticket != null){
                // If the name is missing, ticketId is skipped as well, because both are read in
                // the same try.
                this.ticketName = ticket.getString("name");
                this.ticketId = ticket.getInt("id");
            }
        } catch (JSONException ignore) {
        }


        // Start and end are each parsed with a fresh formatter. A missing key or text that does
        // not match the pattern leaves that time null.
        try {
            String st = obj.getString("startDate");
            if(st != null){
                this.startTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                        .parse(st);
            }
        } catch (JSONException | ParseException ignore) {
        }

        try {
            String st = obj.getString("endDate");
            if(st != null){
                this.endTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                        .parse(st);
            }
        } catch (JSONException | ParseException ignore) {
        }


        // When no end date was parsed, the end becomes the start plus the parsed duration in
        // seconds. For example, a parsed value of 5400 gives an end 90 minutes after the start. A
        // result of 0 or less, or a missing start, leaves endTime null.
        if (endTime == null){
            try {
                String  duration = obj.getString("duration");
                if( duration != null) {
                    long parsedDuration = AppUtils.parseDurationSeconds(duration);
                    if (parsedDuration > 0 && startTime != null) {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(startTime);
                        cal.add(Calendar.SECOND, (int) parsedDuration);
                        endTime = cal.getTime();
                    }
                }
            } catch (JSONException ignore) {
            }
        }



        try {
            this.classRemainingAttendeeCapacity = obj.getInt("remainingAttendeeCapacity");
        } catch (JSONException ignore) {
        }
        try {
            this.maximumAttendeeCapacity = obj.getInt("maximumAttendeeCapacity");
        } catch (JSONException ignore) {
        }

        try {
            this.maximumWaitingListCapacity = obj.getInt("maximumWaitingListCapacity");
        } catch (JSONException ignore) {
        }

        try {
            this.remainingWaitingListCapacity = obj.getInt("remainingWaitingListCapacity");
        } catch (JSONException ignore) {
        }

        // A maximum of 0 means the item has no waiting list. Both capacities are cleared so that
        // later checks only need to test for null.
        if (this.maximumWaitingListCapacity != null && this.maximumWaitingListCapacity ==0) {
            this.maximumWaitingListCapacity = null;
            this.remainingWaitingListCapacity = null;
        }

        // The position is maximum minus remaining: a maximum of 10 and a remaining of 7 gives
        // waitListPos 3. With either value missing, waitListPos stays -1.
        if (this.maximumWaitingListCapacity != null && this.remainingWaitingListCapacity != null) {
            setWaitListPos(this.maximumWaitingListCapacity - this.remainingWaitingListCapacity);
        }

        // The JSON type overrides the constructor argument: ReservationForSession, in any letter
        // case, gives CLASS and every other value gives ACTIVITY. This must come before the
        // activity block, which reads bookableItemType.
        try {
            String objectType = obj.getString("type");
            if (objectType.equalsIgnoreCase(RESERVATION_SESSION)) {
                setBookableItemType(LegendActivityScheduleDetails.DetailType.CLASS);
            }else{
                setBookableItemType(LegendActivityScheduleDetails.DetailType.ACTIVITY);
            }
        } catch (JSONException ignore) {
        }

        try {
            // Each recognised potentialAction string switches one flag on. Unrecognised strings
            // are ignored, and no flag is switched off here.
            JSONArray potentialActions = obj.getJSONArray("potentialAction");
            for(int i=0;i< potentialActions.length();i++){
                String pA = potentialActions.getString(i);
                if(pA.equals("ShowBook")){
                    showBook = true;
                }
                else if (pA.equals("ShowAddToWaitingList")){
                    showAddToWaitingList =true;
                }
                else if (pA.equals("ShowRemoveFromWaitingList")){
                    showRemoveFromWaitList = true;
                }
                else if(pA.equals("ShowCancelBooking")){
                    showCancel = true;
                }
                else if(pA.equals("ShowBookGuest")){
                    showBookGuest = true;
                }
            }
        }catch (JSONException ignore) {
        }

        JSONObject act;
        try {
            // Only the first activity is used. Only ACTIVITY items take their LegendActivityType,
            // and they take it from the first entry of that activity's broader array.
            JSONArray actArr = obj.getJSONArray("activity");
            if (actArr.length() > 0){
                act = actArr.getJSONObject(0);
                this.activity = new LegendActivity(act);
                if (act.getJSONArray("broader") != null && bookableItemType == LegendActivityScheduleDetails.DetailType.ACTIVITY) {
                    JSONArray typeArr = act.getJSONArray("broader");
                    if (actArr.length() > 0) {
                        JSONObject actType = typeArr.getJSONObject(0);
                        this.setType(new LegendActivityType(actType));
                    }
                }

            }
        } catch (JSONException ignore) {
        }

        try {
            // Category, and facility below, likewise keep only the first element of their arrays.
            JSONArray catArr = obj.getJSONArray("category");
            if (catArr.length() > 0){
                JSONObject cat = catArr.getJSONObject(0);
                this.category = new LegendCategory(cat);
            }
        } catch (JSONException ignore) {
        }
        try {
            JSONArray facilityArr = obj.getJSONArray("facility");
            if (facilityArr.length() > 0){
                JSONObject facilityObj = facilityArr.getJSONObject(0);
                this.facility = new LegendFacility(facilityObj);
            }
        } catch (JSONException ignore) {
        }



        try {
            // Leaders are appended in feed order. A malformed entry ends the loop, but the leaders
            // read before it are kept.
            JSONArray lead = obj.getJSONArray("leader");
            for(int i =0;i<lead.length();i++){
                JSONObject l = lead.getJSONObject(i);
                this.leaders.add(new LegendLeader(l));
            }
        } catch (JSONException ignore) {

        }
        try {
            // A method string that is unknown or missing leaves waitListProcessMethod at NONE.
            this.setWaitListProcessMethodFromString(obj.getString("waitingListProcessMethod"));
        } catch (JSONException ignore) {
        }
        boolean allowFacilitySelection = false;
        try{
            allowFacilitySelection = obj.getBoolean("allowFacilitySelection");
        } catch (JSONException exception) {
        }
        // With facility selection allowed, each available facility is added, and a synthetic Any
        // entry with identifier 0 goes in just before the first one. Three facilities of which two
        // are available give Any, then the first, then the second; none available leaves the list
        // empty.
        if (allowFacilitySelection) {
            try{
                JSONArray facility = obj.getJSONArray("facilityAvailability");
                for (int i=0; i < facility.length(); i++){
                    JSONObject f = facility.getJSONObject(i);
                    LegendFacility fa = new LegendFacility(f);
                    if (fa.isAvailable){
                        if (availableFacilities.size() == 0){
                            LegendFacility fb = new LegendFacility();
                            fb.setIdentifier("0");
                            fb.setName("Any");
                            availableFacilities.add(fb);
                        }
                        availableFacilities.add(fa);
                    }
                }
            } catch (JSONException ignore) {
            }
        }

        // A missing or zero remaining capacity falls back to remainingUses, and a zero maximum
        // falls back to maximumUses. These run after waitListPos was computed, so they never
        // change it.
        if (this.classRemainingAttendeeCapacity == null || this.classRemainingAttendeeCapacity.equals(0)){
            try {
                this.classRemainingAttendeeCapacity = obj.getInt("remainingUses");
            } catch (JSONException ignore) {
            }

        }
        if (this.maximumAttendeeCapacity == 0) {
            try{
                this.maximumAttendeeCapacity = obj.getInt("maximumUses");
            } catch (JSONException ignore) {}
        }
        // This runs last because the index draws on the title, site, startTime and activity set
        // above.
        updateSearchIndex();
    }



    /**
     * Builds one searchable string: the title, then ", " and the list time when a site and start
     * exist, then " ," before the activity name, the site name and the section title.
     * getSectionTitle returns an empty string rather than null, so in that case a bare " ," is
     * appended. The time comes from App.instance used as the Context.
     */
    public void updateSearchIndex(){
        searchIndex = "";
        if(title != null){
            searchIndex += title;
        }
        if(getSite() != null && getStartTime() != null && getTimeForList(App.instance)!= null){
            searchIndex += ", " +  getTimeForList(App.instance);
        }

        if(getActivity() != null){
            if(getActivity().getName() != null){
                searchIndex += " ," + getActivity().getName();
            }
        }

        if(getSite() != null){
            if(getSite().getName() != null){
                searchIndex += " ," + getSite().getName();
            }
        }
        if(getSectionTitle() != null){
            searchIndex += " ," + getSectionTitle();
        }

    }

    /**
     * Replaces the list as given, without adding the Any entry the constructor would insert.
     */
    public void setAvailableFacilities(ArrayList<LegendFacility> availableFacilities) {
        this.availableFacilities = availableFacilities;
    }

    /**
     * Empties the current list object in place, so any list handed in earlier through
     * setOffersForTicket is emptied too.
     */
    public void clearOfferForTicket() {
        this.offersForTicket.clear();
    }

    public LegendFacility getSelectedFacility() {
        return selectedFacility;
    }

    public void setSelectedFacility(LegendFacility selectedFacility) {
        this.selectedFacility = selectedFacility;
    }

    public String getSearchIndex() {
        return searchIndex;
    }

    public Date getEndTime() {
        return endTime;
    }

    public LegendFacility getFacility() {
        return facility;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getCancelMessage() {
        return cancelMessage;
    }

    public void setCancelMessage(String cancelMessage) {
        this.cancelMessage = cancelMessage;
    }

    public boolean isContactMember() {
        return isContactMember;
    }

    public void setContactMember(boolean contactMember) {
        isContactMember = contactMember;
    }

    public String getContactMemberName() {
        return contactMemberName;
    }

    public void setContactMemberName(String contactMemberName) {
        this.contactMemberName = contactMemberName;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public void setIsGuest(boolean guest) {
        isGuest = guest;
    }

    public ArrayList<LegendLeader> getLeaders() {
        return leaders;
    }

    public ArrayList<LegendOffer> getOffers() {
        return offers;
    }

    public void setOffers(ArrayList<LegendOffer> offers) {
        this.offers = offers;
    }

    public ArrayList<LegendOffer> getOffersForTicket() {
        return offersForTicket;
    }

    public String getReservationId() {
        return reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    /**
     * Formats the start as hours and minutes in the site's zone. It uses 24-hour style when the
     * device asks for it, and otherwise 12-hour style without the marker, which getMeridiem
     * supplies. The site and startTime must be non-null, since nothing here catches the failure.
     */
    public String getTimeForList(Context context){
        // "hh:mm"
        String datePatternToUse = "hh:mm";
        if (android.text.format.DateFormat.is24HourFormat(context)) {
            datePatternToUse = "HH:mm";
        }

        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat(datePatternToUse, Locale.getDefault());
        simpleDateFormat.setTimeZone(getSite().getTimeZone());
        return simpleDateFormat.format(getStartTime());

    }

    public ArrayList<LegendOffer> getOffersForGuest() {
        return offersForGuest;
    }


    public void setOffersForGuest(ArrayList<LegendOffer> offersForGuest) {
        this.offersForGuest = offersForGuest;
    }

    public LegendCategory getCategory() {
        return category;
    }

    /**
     * Appends to the existing list rather than replacing it; call clearOfferForTicket first to
     * start over.
     */
    public void setOfferForTicket(LegendOffer offer){
        this.offersForTicket.add(offer);
    }

    public void setOffersForTicket(ArrayList<LegendOffer> offersForTicket) {
        this.offersForTicket = offersForTicket;
    }

    /**
     * Reads the first offer's minimum age, not the ageMin value, and returns null when there are
     * no offers.
     */
    public Double getAgeMin() {
        if (offers.size() > 0) {
            return offers.get(0).getAgeMin();
        }
        return null;
    }

    public void setAgeMin(Double ageMin) {
        this.ageMin = ageMin;
    }

    /**
     * Reads the first offer's maximum age, not the ageMax value, and returns null when there are
     * no offers.
     */
    public Double getAgeMax() {
        if (offers.size() > 0) {
            return offers.get(0).getAgeMax();
        }
        return null;
    }

    public void setAgeMax(Double ageMax) {
        this.ageMax = ageMax;
    }

    public void setActivity(LegendActivity activity) {
        this.activity = activity;
    }

    public void setFacility(LegendFacility facility) {
        this.facility = facility;
    }


    /**
     * Returns the first offer's price, or 0.0 when there are no offers, so callers cannot tell a
     * free offer from no offer.
     */
    public double getPrice(){
        if(offers.size() > 0){
            return offers.get(0).getPrice();
        }
        return 0.0;
    }

    /**
     * Formats the first offer's price in the device locale's currency layout but with the offer's
     * own currency, or returns null when there are no offers.
     */
    public String getPriceToDisplay(){
        if(offers.size() > 0){
            LegendOffer to = offers.get(0);
            NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(Locale.getDefault());
            currencyFormatter.setCurrency(to.getCurrency());
            String amount = currencyFormatter.format(to.getPrice());
            return amount;
        }
        return null;
    }

    public Site getSite() {
        return site;
    }
    public Integer getTicketId() {
        return ticketId;
    }

    public boolean allowsBooking(){
       return this.showBook;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setSite(Site site) {
        this.site = site;
    }

    public String getPriceDescription() {
        return priceDescription;
    }

    public void setPriceDescription(String priceDescription) {
        this.priceDescription = priceDescription;
    }



    public boolean getIsTicketed(){
        return  this.ticketed;
    }

    public void setIsTicketed(boolean ticketed) {
        this.ticketed = ticketed;
    }

    public LegendActivityType getType() {
        return type;
    }

    public void setType(LegendActivityType type) {
        this.type = type;
    }

    public void setTicketId(Integer ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public boolean isShowBook() {
        return showBook;
    }

    public void setShowBook(boolean showBook) {
        this.showBook = showBook;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;

    }



    public boolean isShowCancel() {
        return showCancel;
    }


    public String getImageURL() {
        return imageURL;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    /**
     * BOOKED, ATTENDED and NOT_ATTENDED share one row colour, and statuses without a case, such as
     * UNKNOWN, UNBOOKED and SCHEDULE, fall to the default colour.
     */
    public int getBookingStatusBgColor(){
        switch (bookingStatus){
            case BOOKED :
            case ATTENDED:
            case NOT_ATTENDED:
                return App.instance.getColor(R.color.multi_item_adapter_color_6);
            case RESERVED:
                return App.instance.getColor(R.color.legend_schedule_item_color);
            case ON_WAITING:
                return App.instance.getColor(R.color.multi_item_adapter_color_4);
            case CANCELLED:
                return App.instance.getColor(R.color.base_module_fragment_color_2);
            default:
                return App.instance.getColor(R.color.gs_schedule_item_color_5);
        }
    }

    /**
     * Same mapping as getBookingStatusBgColor, except for the colour of the booked group.
     */
    public int getBookingStatusBgDetailColor(){
        switch (bookingStatus){
            case BOOKED :
            case ATTENDED:
            case NOT_ATTENDED:
                return App.instance.getColor(R.color.multi_item_adapter_color);
            case RESERVED:
                return App.instance.getColor(R.color.legend_schedule_item_color);
            case ON_WAITING:
                return App.instance.getColor(R.color.multi_item_adapter_color_4);
            case CANCELLED:
                return App.instance.getColor(R.color.base_module_fragment_color_2);
            default:
                return App.instance.getColor(R.color.gs_schedule_item_color_5);
        }
    }

    /**
     * One icon for the booked group, another for CANCELLED, and the default icon for every other
     * status.
     */
    public int getBookingStatusBgResource(){
        switch (bookingStatus){
            case BOOKED :
            case ATTENDED:
            case NOT_ATTENDED:
                return R.drawable.legend_schedule_item_icon_2;
            case CANCELLED:
                return R.drawable.legend_schedule_item_icon_3;
            default:
                return R.drawable.legend_schedule_item_icon;
        }
    }


    /**
     * UNBOOKED, and any other status without its own case, uses the default string.
     */
    public String getBookingStatusDisplayName(){
        switch (bookingStatus){
            case BOOKED:
                return App.instance.getResources().getString(R.string.gs_schedule_item_text_5);
            case CANCELLED:
                return App.instance.getResources().getString(R.string.legend_schedule_item_text_12);
            case ATTENDED:
                return App.instance.getResources().getString(R.string.legend_schedule_item_text_6);
            case NOT_ATTENDED:
                return App.instance.getResources().getString(R.string.legend_schedule_item_text_7);
            case SCHEDULE:
                return App.instance.getResources().getString(R.string.legend_schedule_item_text_10);
            case RESERVED:
                return App.instance.getResources().getString(R.string.legend_schedule_item_text_9);
            case UNKNOWN:
                return App.instance.getResources().getString(R.string.gs_schedule_item_text_9) ;
            case ON_WAITING:
                return App.instance.getResources().getString(R.string.legend_schedule_item_text_13);
            default:
                return App.instance.getResources().getString(R.string.gs_schedule_item_text_11);

        }
    }

    /**
     * UNKNOWN, UNBOOKED and any other status without a case return null, so callers must handle a
     * missing short name.
     */
    public String getBookingStatusDisplayShortName(){
        switch (bookingStatus){
            case BOOKED:
                return App.instance.getResources().getString(R.string.multi_item_adapter_text);
            case CANCELLED:
                return App.instance.getResources().getString(R.string.legend_schedule_item_text_11);
            case ATTENDED:
                return App.instance.getResources().getString(R.string.legend_schedule_item_text_5);
            case NOT_ATTENDED:
                return App.instance.getResources().getString(R.string.legend_schedule_item_text_8);
            case SCHEDULE:
                return App.instance.getResources().getString(R.string.legend_schedule_item_text_10);
            case RESERVED:
                return App.instance.getResources().getString(R.string.legend_schedule_item_text_9);
            case ON_WAITING:
                return App.instance.getResources().getString(R.string.legend_schedule_item_text_14);
            default:
                return null;

        }
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isShowPay() {
        return showPay;
    }

    /**
     * Gives only the am or pm marker of the start, in the site's zone and the device locale, to go
     * with the 12-hour list time. It fails if the site or start is null.
     */
    public String getMeridiem(){
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("a", Locale.getDefault());
        simpleDateFormat.setTimeZone(site.getTimeZone());
        return simpleDateFormat.format(getStartTime());
    }

    public void setShowPay(boolean showPay) {
        this.showPay = showPay;
    }

    public String getId() {
        return id;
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

    public TimeZone getTimeZone() {
        return timeZone;
    }

    /**
     * Returns the weekday name, a comma and the formatted date, both in the site's zone. Any
     * failure, such as a null site or start, gives an empty string instead of an exception.
     */
    public String getSectionTitle() {
        String dayOfTheWeek = "";
        String date = "";
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
            date = DateFormatter.format(DateFormat.getDateInstance(), site.getTimeZone(), getStartTime());
            sdf.setTimeZone(site.getTimeZone());
            dayOfTheWeek = sdf.format(getStartTime());
        } catch (Exception e){
            return "";
        }
        return dayOfTheWeek + ", " + date;
    }


    /**
     * Returns the weekday wrapped in a small HTML tag. Only a NullPointerException is caught, and
     * it gives null.
     */
    public String getDay() {
        try {
            DateFormat df = new SimpleDateFormat("EEEE");
            df.setTimeZone(site.getTimeZone());
            return "<small>" + df.format(getStartTime())+ "</small>";
        } catch (NullPointerException e){
            return null;
        }
    }
    /**
     * The pattern starts with a space, and AM and PM are lowercased afterwards, so a time shown as
     * 09:30 PM ends in 09:30 pm. Any failure gives null.
     */
    public String getDateToDisplay(){
        try{
            DateFormat df = new SimpleDateFormat(" dd-MMM-yyyy hh:mm a");
            df.setTimeZone(site.getTimeZone());
            String dateTimeStr = df.format(getStartTime()).replace("AM","am");
            return dateTimeStr.replace("PM","pm");
        } catch (Exception e){
            return null;
        }
    }
    /**
     * Medium date with short time in the site's zone, wrapped in a bold HTML tag; any failure
     * gives null.
     */
    public String getDateAndTimeToDisplay(){
        try{
            DateFormat df = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.SHORT);
            String dateTimeStr = DateFormatter.format(df, site.getTimeZone(), getStartTime());
            return "<b>" + dateTimeStr + "</b>";
        } catch (Exception e){
            return null;
        }
    }

    /**
     * Uses the same formatting and preconditions as getTimeForList.
     */
    public String getTimeForBookingsList(Context context){
        // "hh:mm"
        String datePatternToUse = "hh:mm";
        if (android.text.format.DateFormat.is24HourFormat(context)) {
            datePatternToUse = "HH:mm";
        }

        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat(datePatternToUse, Locale.getDefault());
        simpleDateFormat.setTimeZone(getSite().getTimeZone());
        return simpleDateFormat.format(getStartTime());
    }

    /**
     * Builds a numeric day key from the start in the site's zone: two-digit year, month without
     * padding, then two-digit day, so month 3 day 5 ends in 305. Items on the same local day get
     * the same key, and any failure gives 0.
     */
    public long getListSectionId(){
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("yyMdd", Locale.getDefault());
            sdf.setTimeZone(site.getTimeZone());
            return Long.valueOf(sdf.format(getStartTime()));

        } catch(Exception e){
            return 0;
        }

    }

    /**
     * Bookable when there is availability text that does not mention Full. With no text or a full
     * item, only a BOOKED or RESERVED status still counts as available; for example, an ATTENDED
     * item gets null text and so returns false.
     */
    public boolean isAvailable(Boolean detailed){
        String availabilityText = getAvailabilityText(detailed);
        String full = null;
        if(availabilityText != null){
             full= "Full";
        }
        // Text counts as full only if it contains the exact word Full, so the fully-booked
        // resource string must contain that word for this test to see it.
        if( availabilityText == null || availabilityText.contains(full)){
            if(this.bookingStatus == BookingStatus.BOOKED || this.bookingStatus == BookingStatus.RESERVED){
                return true;
            }
            return false;
        }
        return true;
    }

    public boolean allowsCancelling(){
        return this.showCancel;
    }

    /**
     * Chooses among no text, a fully-booked message, waiting-list text and a remaining-spaces
     * count. The order of the tests below decides which one wins. detailed must be non-null
     * wherever it reaches getWaitingListCountString.
     */
    public String getAvailabilityText(Boolean detailed) {
        // Booked, attended and not-attended items get no availability text, and isAvailable relies
        // on that null.
        if (this.bookingStatus == BookingStatus.BOOKED || this.bookingStatus == BookingStatus.ATTENDED || this.bookingStatus == BookingStatus.NOT_ATTENDED) {
            return null;
        } else {
            Boolean showFullyBookedMessage;
            // Counts as fully booked when a waiting list exists and has no room left, for example
            // a maximum of 5 with 0 remaining.
            if (maximumWaitingListCapacity != null && remainingWaitingListCapacity != null && maximumWaitingListCapacity > 0 && remainingWaitingListCapacity == (0)) {
                showFullyBookedMessage  = true;
            } else {
                showFullyBookedMessage  = false;
            }
            // Without a waiting-list method, no remaining places also counts as fully booked.
            if (this.waitListProcessMethod == WaitListMethod.NONE && getRemainingAttendeeCapacity() == ((Integer) 0)) {
                showFullyBookedMessage  = true;
            }
            // Someone already waiting sees no text under STAFF_ONLY or AUTO_BOOK, or when no
            // places remain; otherwise they see the space count. This test comes before the
            // fully-booked message, so a waiting user never sees that message.
            if (this.bookingStatus == BookingStatus.ON_WAITING) {
                if (this.waitListProcessMethod == WaitListMethod.STAFF_ONLY || this.waitListProcessMethod == WaitListMethod.AUTO_BOOK || getRemainingAttendeeCapacity() == ((Integer) 0)) {
                    return null;
                } else if (getRemainingAttendeeCapacity() == ((Integer) 1)){
                    return String.format(App.instance.getResources().getString(R.string.legend_schedule_item_text_3),   getRemainingAttendeeCapacity());
                } else {
                    return String.format(App.instance.getResources().getString(R.string.legend_schedule_item_text_2), getRemainingAttendeeCapacity());
                }
            } else if (showFullyBookedMessage) {
                return App.instance.getResources().getString(R.string.legend_schedule_item_text);
            } else if (maximumWaitingListCapacity != null && remainingWaitingListCapacity != null && getRemainingAttendeeCapacity() - (maximumWaitingListCapacity - remainingWaitingListCapacity) <= 0) {
                return getWaitingListCountString(detailed);
            } else if (maximumWaitingListCapacity == null && remainingWaitingListCapacity == null && this.waitListProcessMethod != WaitListMethod.NONE && getRemainingAttendeeCapacity() == 0) {
                return App.instance.getResources().getString(R.string.multi_item_adapter_availability_text_2);
            } else if (getRemainingAttendeeCapacity() == ((Integer) 1)){
                return String.format(App.instance.getResources().getString(R.string.legend_schedule_item_text_3), getRemainingAttendeeCapacity());
            } else {
                return String.format(App.instance.getResources().getString(R.string.legend_schedule_item_text_2),  getRemainingAttendeeCapacity());
            }
        }
    }

    /**
     * A null replacement becomes "0", so a placeholder never stays in the text once this has been
     * called for it.
     */
    private String updateAvailabilityString(String availabilityString, String stringToFind, String stringToReplace) {
        if (stringToReplace != null) {
            return availabilityString.replace(stringToFind, stringToReplace);
        } else {
            return availabilityString.replace(stringToFind, "0");
        }
    }


    /**
     * Picks one template from the first branch whose capacity test passes, as judged by
     * AppUtils.isZero and isPositive, in its detailed or short form. It then fills the
     * placeholders, and it returns null when no branch matches. The first two branches use the
     * same text whether detailed is set or not; the others unbox detailed, so it must be non-null
     * there.
     */
    public String getAvailabilityInfo(Boolean detailed) {
        String availabilityString = null;
        if (AppUtils.isZero(classRemainingAttendeeCapacity) && waitListProcessMethod != WaitListMethod.NONE && remainingWaitingListCapacity == null && maximumWaitingListCapacity == null) {
            availabilityString = App.instance.getString(R.string.legend_schedule_item_text_24);
        } else if (waitListProcessMethod != WaitListMethod.NONE && remainingWaitingListCapacity == null && maximumWaitingListCapacity == null) {
            availabilityString = App.instance.getString(R.string.legend_schedule_item_text_18);
        } else if (AppUtils.isPositive(classRemainingAttendeeCapacity) && AppUtils.isPositive(remainingWaitingListCapacity) && AppUtils.isPositive(maximumWaitingListCapacity) && Objects.equals(maximumWaitingListCapacity, remainingWaitingListCapacity)) {
            if (detailed) {
                availabilityString = App.instance.getString(R.string.legend_schedule_item_text_17);
            } else {
                availabilityString = App.instance.getString(R.string.legend_schedule_item_text_18);
            }

        } else if (AppUtils.isPositive(classRemainingAttendeeCapacity) && AppUtils.isPositive(remainingWaitingListCapacity)) {
            if (detailed) {
                availabilityString = App.instance.getString(R.string.legend_schedule_item_text_15);
            } else {
                availabilityString = App.instance.getString(R.string.legend_schedule_item_text_16);
            }
        } else if (AppUtils.isPositive(classRemainingAttendeeCapacity) && maximumWaitingListCapacity == null) {
            if (detailed){
                availabilityString = App.instance.getString(R.string.legend_schedule_item_text_21);

            } else {
                availabilityString = App.instance.getString(R.string.legend_schedule_item_text_22);
            }
        } else if (AppUtils.isZero(classRemainingAttendeeCapacity) && maximumWaitingListCapacity == null) {
            if (detailed){
                availabilityString = App.instance.getString(R.string.legend_schedule_item_text_27);
            } else {
                availabilityString = App.instance.getString(R.string.legend_schedule_item_text_28);
            }
        } else if (AppUtils.isZero(classRemainingAttendeeCapacity) && AppUtils.isPositive(remainingWaitingListCapacity)) {
            if (detailed){
                availabilityString = App.instance.getString(R.string.legend_schedule_item_text_23);
            } else {
                availabilityString = App.instance.getString(R.string.legend_schedule_item_text_24);
            }

        } else if (AppUtils.isZero(classRemainingAttendeeCapacity) && AppUtils.isZero(remainingWaitingListCapacity)) {
            if (detailed) {
                availabilityString = App.instance.getString(R.string.legend_schedule_item_text_25);
            } else {
                availabilityString = App.instance.getString(R.string.legend_schedule_item_text_26);
            }

        } else if (AppUtils.isPositive(classRemainingAttendeeCapacity) && AppUtils.isZero(remainingWaitingListCapacity)) {
            if (detailed) {
                availabilityString = App.instance.getString(R.string.legend_schedule_item_text_19);
            } else {
                availabilityString = App.instance.getString(R.string.legend_schedule_item_text_20);
            }
        }
        // Placeholders take their values from the current numbers. With maximumAttendeeCapacity 10
        // and classRemainingAttendeeCapacity 1, [SPACES] becomes Space, [TOTAL_SLOTS] 10,
        // [AVAILABLE_SLOTS] 1 and [BOOKED_SLOTS] 9.
        if (availabilityString != null) {
            availabilityString = updateAvailabilityString(availabilityString, "[SPACES]", ((classRemainingAttendeeCapacity != null && classRemainingAttendeeCapacity == 1) ? "Space" : "Spaces"));
            availabilityString = updateAvailabilityString(availabilityString, "[TOTAL_SLOTS]", Integer.toString(maximumAttendeeCapacity));
            availabilityString = updateAvailabilityString(availabilityString, "[AVAILABLE_SLOTS]", Integer.toString(getRemainingAttendeeCapacity()));
            availabilityString = updateAvailabilityString(availabilityString, "[BOOKED_SLOTS]", Integer.toString(maximumAttendeeCapacity - getRemainingAttendeeCapacity()));
            // Waiting-list placeholders are filled only when both capacities are set, and
            // otherwise stay in the text as written. A maximum of 8 with 3 remaining fills in 8, 3
            // and 5.
            if (maximumWaitingListCapacity != null && remainingWaitingListCapacity != null) {
                availabilityString = updateAvailabilityString(availabilityString, "[TOTAL_WAITING_LIST]", Integer.toString(maximumWaitingListCapacity));
                availabilityString = updateAvailabilityString(availabilityString, "[AVAILABLE_WAITING_LIST]", Integer.toString(remainingWaitingListCapacity));
                availabilityString = updateAvailabilityString(availabilityString, "[BOOKED_WAITING_LIST]", Integer.toString(maximumWaitingListCapacity - remainingWaitingListCapacity));
            }

        }
        return availabilityString;
    }

    /**
     * Gives text only when a waiting list exists and waitListPos was derived. In detailed mode,
     * with people already on the list, the position is put into the text: a maximum of 10 with 7
     * remaining gives position 3. Otherwise the generic waiting-list string is returned.
     */
    public String getWaitingListCountString(Boolean detailed) {
        if(maximumWaitingListCapacity != null && waitListPos != -1){
            if (detailed && maximumWaitingListCapacity - remainingWaitingListCapacity > 0) {
                return String.format(App.instance.getResources().getString(R.string.legend_schedule_item_text_4), waitListPos);
            } else {
                return App.instance.getResources().getString(R.string.multi_item_adapter_availability_text_2);
            }
        }
        return null;
    }

    /**
     * A positive position gives one label followed by a space and the number; 0 or -1 gives the
     * other label.
     */
    public String getWaitingListPositionStatus(){
        if(waitListPos > 0){
            return App.instance.getResources().getString(R.string.multi_item_adapter_text_4)
                    +" "+ waitListPos;
        }
        return App.instance.getResources().getString(R.string.multi_item_adapter_text_3);

    }

    public int getWaitListPos() {
        return waitListPos;
    }

    public void setWaitListPos(int waitListPos) {
        this.waitListPos = waitListPos;
    }



    public int getMyBookingId() {
        return myBookingId;
    }

    public void setMyBookingId(int myBookingId) {
        this.myBookingId = myBookingId;
    }

    public LegendActivity getActivity() {
        return activity;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public ActivitySlot getSlot() {
        return slot;
    }

    public void setSlot(ActivitySlot slot) {
        this.slot = slot;
    }

    public int getBookingRef() {
        return bookingRef;
    }

    public void setBookingRef(int bookingRef) {
        this.bookingRef = bookingRef;
    }


    public BookingStatus getBookingStatus(){
        return this.bookingStatus;
    }

    public void setBookingStatus(BookingStatus bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    /**
     * Maps the feed's status text, matching case exactly. None and Cancelled both become UNBOOKED,
     * and unmatched text leaves the current status. The argument must be non-null because equals
     * is called on it.
     */
    public void setBookingStatusFromString(String bookingStatus){
        if(bookingStatus.equals("Booked")){
            this.bookingStatus = BookingStatus.BOOKED;
        }
        else if(bookingStatus.equals("Reserved")){
            this.bookingStatus = BookingStatus.RESERVED;
        }
        else if (bookingStatus.equals("WaitingList")){
            this.bookingStatus = BookingStatus.ON_WAITING;
        }
        else if (bookingStatus.equals("None")){
            this.bookingStatus = BookingStatus.UNBOOKED;
        }
        else if (bookingStatus.equals("Cancelled")){
            this.bookingStatus = BookingStatus.UNBOOKED;
        }
        else if (bookingStatus.equals("NotAttended")){
            this.bookingStatus = BookingStatus.NOT_ATTENDED;
        }
        else if (bookingStatus.equals("Attended")){
            this.bookingStatus = BookingStatus.ATTENDED;
        }

    }

    /**
     * Maps the feed's method text, matching case exactly; unmatched text leaves the current
     * method, and the argument must be non-null.
     */
    public void setWaitListProcessMethodFromString(String s){
        if(s.equals("AutoBook")){
            this.waitListProcessMethod = WaitListMethod.AUTO_BOOK;
        }
        else if(s.equals("StaffOnly")){
            this.waitListProcessMethod = WaitListMethod.STAFF_ONLY;
        }
        else if(s.equals("StaffOrContact")){
            this.waitListProcessMethod = WaitListMethod.STAFF_OR_CONTACT;
        }
        else if(s.equals("ContactNotification")){
            this.waitListProcessMethod = WaitListMethod.CONTACT_NOTIFICATION;
        }
        else if(s.equals("None")){
            this.waitListProcessMethod = WaitListMethod.NONE;
        }
    }


    /**
     * Whole minutes from start to end, or null when either is missing. For example, a 90-minute
     * session spans 5,400,000 ms and gives 90.
     */
    public Integer getDuration(){
        if((getEndTime()) == null || getStartTime() == null) return null;
        // the millisecond difference is narrowed to int before converting to minutes
        int d = (int) (this.getEndTime().getTime() - this.getStartTime().getTime()) / 1000 / 60;
        return d;
    }

    /**
     * An unknown duration passes through as null, not as an empty string.
     */
    public String getDurationToDisplay(){
        Integer d = getDuration();
        if (d == null) {
            return null;
        }
        // Leftover minutes are shown when there are any. So 135 gives 2 hours 15 minutes, and
        // 121 gives 2 hours 1 minute. Under 60 the minutes-only format is used.
        if (d >= 60) {
            int mins = d % 60;
            if(mins > 0) {
                return String.format(App.instance.getString(R.string.gs_schedule_item_text), d / 60, d % 60);
            }
            else{
                return String.format(App.instance.getString(R.string.gs_schedule_item_text_2), d / 60);
            }
        }
        else {
            return String.format(App.instance.getString(R.string.gs_schedule_item_text_3), d);
        }
    }

    public int getMaximumAttendeeCapacity() {
        return maximumAttendeeCapacity;
    }

    /**
     * A null capacity reads as 0, so callers see "unknown" and "none left" as the same value.
     */
    public int getRemainingAttendeeCapacity() {
        if (classRemainingAttendeeCapacity != null) {
            return classRemainingAttendeeCapacity;
        }
        return 0;
    }

    /**
     * The favourites key joins the activity identifier and the site id with an underscore, so A12
     * and 7 give A12_7. It returns null unless both the activity and the site exist.
     */
    public String getFavouriteId(){
        if(activity!= null && site != null){
            return activity.getIdentifier() + "_" + site.getId();
        }
        return null;
    }

    public ArrayList<LegendFacility> getAvailableFacilities() {
        return availableFacilities;
    }

    public void setBookableItemType(LegendActivityScheduleDetails.DetailType bookableItemType) {
        this.bookableItemType = bookableItemType;
    }

    public LegendActivityScheduleDetails.DetailType getBookableItemType() {
        return bookableItemType;
    }

    /**
     * An earlier start sorts first, and equal instants give 0. Both items need a start time, since
     * before is called on each of them.
     */
    @Override
    public int compareTo(LegendScheduleItem o) {

        if (o.getStartTime().before(this.getStartTime())){
            return  1;
        }else if (this.getStartTime().before(o.getStartTime())){
            return  -1;
        }
        return 0;
    }

}
