/*
 * Shows a screen where the user reviews ticket offers and attendees for one scheduled session,
 * then books them into a cart. The schedule item, ticket sections and attendees come from the
 * launching intent, and loadScheduleFromIntent fills the header and either builds the list at once
 * or queues steps. Most work is driven by actionQueue: runNextAction reads the head step and
 * starts it, and the callbacks built with this activity receive the network replies. Booking
 * replaces the queue with a licence check, cart creation, adding to cart and navigation to the
 * cart screen, in that order. runNextAction never removes the head step itself, so each step stays
 * queued until something outside this method changes the queue.
 */
package com.albelix.legend;

import app.account.UserAccount;
import app.booking.adapters.BookingListAdapter;
import app.api.base.CallbackAdapter;
import app.callbacks.AttendeeSelectionClickListener;
import callbacks.SelectionCallback;
import app.callbacks.TooltipClickListener;
import app.dispatch4.ActionDispatcher;
import app.dispatch3.TaggedCallback;
import app.media.ResultDispatcher;
import app.parcel.ParcelUtils;
import app.legend.request.IdentifierListRequest;
import app.legend.request.LegendRequest;
import app.legend.request.MultiTypeRequest;
import app.legend.request.OrderItemRequest;
import app.club.AppSettings;
import spatial.RequestHandler;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.legend.modal.LegendFacility;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.OrderSummary;
import com.albelix.module.LegendModule;
import com.albelix.utils.AppUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LegendAttendeeSelectionActivity extends LegendBaseActivity implements SelectionCallback, app.callbacks.AttendeeListCallback {
    public static final int INITIAL_VALUE = 0;

    public LegendScheduleItem scheduleItem;
    public RecyclerView offersRecyclerView;
    public BookingListAdapter offersAdapter;
    /**
     * Sum shown in the total price label. calculateTotalPrice sets it, and it is null until that
     * method first runs.
     */
    public Double totalPrice;
    /**
     * Both flags are read from intent extras in onCreate. isFromBottomSheet selects the queued
     * path in loadScheduleFromIntent and also feeds the book button rule.
     */
    public boolean isFromDetail = false, isFromBottomSheet = false;
    /**
     * Boxed flags read by startBooking. They start as false, and a null in either would make that
     * method throw on unboxing.
     */
    public Boolean isPendingRefresh = false,hasPendingUpdate = false;
    public boolean isGuestSelected = false;
    /**
     * detailArticleId is the object id GetMemberPrice uses when scheduleItem is null.
     * guestMemberId is sent as the on-behalf-of header when the selected offer is a guest's.
     */
    public String detailArticleId,guestMemberId;
    /**
     * Because this is final and fixed to CLASS, LicenceCheck always sends "native.class.book" and
     * AddToCart always takes the ticket-type branch.
     */
    public final LegendActivityScheduleDetails.DetailType itemType = LegendActivityScheduleDetails.DetailType.CLASS;
    private LegendActivityScheduleDetails.CartMode cartMode = LegendActivityScheduleDetails.CartMode.ADD_TO_CART;

    public LegendOffer selectedOffer;
    /**
     * Target cart for AddToCart, which reads cart.identifier, so it must be non-null by the time
     * that step runs.
     */
    public OrderSummary cart = null;

    // Steps still to run, executed in order by runNextAction()
    public final ArrayList<LegendActivityScheduleDetails.SessionStep> actionQueue = new ArrayList<>();

    /**
     * Extras are read before loadGuests and loadScheduleFromIntent run, because
     * loadScheduleFromIntent branches on isFromBottomSheet.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legend_attendee_selection);
        n().C("");

        AppUtils.applyTheme(this, true);
        setupToolbar();
        try {
            isFromDetail = getIntent().getBooleanExtra("isFromDetail", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The key is spelled "isFrombottomSheet", so the sender must use exactly this
            // spelling.
            // Opened from the picker of a session without tickets: its offers carry no ticket type.
            defaultOfferOnly = isFromBottomSheet = getIntent().getBooleanExtra("isFrombottomSheet", false);
            // Reset here; loadScheduleFromIntent sets it to true when a bottom-sheet launch has no
            // member-available offers.
            hasNoMemberPrice = false;
        } catch (Exception e){
            e.printStackTrace();
        }

        // Guests are fetched up front only for modules that are ticketed with guests and only when
        // the screen was opened from the detail view.
        if (((LegendModule) getModule()).getIsTicketedWithGuests() && isFromDetail) {
            loadGuests();
        }

        // Fills scheduleItem from the intent, so every use of scheduleItem in this class depends
        // on this call.
        loadScheduleFromIntent();

        // Keeps the article id as the fallback object id for the member price requests when no
        // schedule item was passed.
        if (scheduleItem == null) {
            detailArticleId = getIntent().getStringExtra("detail_view_article_id");
        }
    }
    /**
     * Requests the guest contacts for the module's provider. The reply goes to an ActionDispatcher
     * tagged 25 that holds this activity; the GetGuestId step calls this too.
     */
    public final void loadGuests() {
        String legendApi = AppSettings.getInstance().getLegendApi();
        IdentifierListRequest request = new IdentifierListRequest(null, new ActionDispatcher(25,this));
        // Sent with an empty identifier list.
        request.identifiers = new ArrayList<>();
        request.url = io.realm.j_2.i(legendApi, "/contacts/guests");
        request.method = 0;
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    /**
     * Rows shown by the offers list. They are replaced from the intent or by onOffersLoaded, and
     * read when computing the total and the book button state.
     */
    public ArrayList<LegendOffer> ticketSections = new ArrayList<LegendOffer>();
    /**
     * Subset of ticketSections whose isMemberAvailable is true. GetMemberPrice sends one price
     * request per entry.
     */
    public ArrayList<LegendOffer> memberOffers = new ArrayList<LegendOffer>();
    /**
     * Offers to be booked. CreateCart stops the booking when this is empty, and AddToCart sends
     * only its first entry.
     */
    public final ArrayList<LegendOffer> attendeeOffers = new ArrayList<>();
    public Boolean hasNoMemberPrice = false;
    /** Price requests sent for member offers whose answer has not come yet. */
    public final ArrayList<LegendOffer> pendingPriceRequests = new ArrayList<>();
    /** Whether the member price is taken from the item's first (or default) offer, whatever its ticket type. */
    public boolean firstOfferOnly = false, defaultOfferOnly = false;
    /**
     * Builds the list only when the item has at least one offer and a user is signed in. Otherwise
     * the list and the book button are left as they were.
     */
    public final void setupOffersList(){
        UserAccount currentUserAccount = getCurrentUser();
        if (scheduleItem.getOffers().size() > 0 && currentUserAccount != null) {

            offersRecyclerView = (RecyclerView) findViewById(R.id.attendeeRecyclerView);
            offersRecyclerView.setNestedScrollingEnabled(true);

            final androidx.fragment.app.FragmentManagerWrapper fragmentManager = fragmentManager();
            // The adapter first gets empty lists. They are swapped below for this activity's own
            // lists once the layout manager and adapter are attached.
            offersAdapter = new BookingListAdapter(0);
            offersAdapter.items = new ArrayList<LegendOffer>();
            offersAdapter.members = new ArrayList<>();
            offersAdapter.context = null;
            offersAdapter.module = fragmentManager;
            offersAdapter.session = this;

            offersRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
            offersRecyclerView.setAdapter(offersAdapter);

            // These are reference assignments: the adapter sees in-place changes to these lists.
            // If ticketSections is later given a new list, the adapter does not see it until this
            // method runs again.
            offersAdapter.members = this.attendees;
            offersAdapter.items = this.ticketSections;
            offersAdapter.state = this.scheduleItem;

            // Called here so the button reflects the newly attached sections.
            this.updateBookButton();
        }
    }

    /**
     * Raw list taken from the "attendeeList" extra and shared with the adapter as its members.
     */
    public ArrayList attendees = new ArrayList();
    /**
     * Replaces the ticket sections with the picked offers. If any offer is available, it rebuilds
     * the step queue; otherwise it recomputes the total and the list right away. For example,
     * three offers with one available and member-available give the queue [GetMemberPrice,
     * UpdateAttendeeView].
     */
    public final void onOffersLoaded(ArrayList<LegendOffer> offers,Boolean isGuestSelected) {
        this.ticketSections = offers;
        // Offers from the attendee picker (not a ticket type's) carry no ticket type.
        this.firstOfferOnly = this.isGuestSelected = isGuestSelected;

        if (this.ticketSections.stream().anyMatch((offer) -> offer.getIsAvailable())){
            this.memberOffers = (ArrayList<LegendOffer>) this.ticketSections.stream()
                    .filter(LegendOffer::isMemberAvailable)
                    .collect(Collectors.toCollection(ArrayList::new));

            // Clearing drops any steps left over from an earlier flow, such as an unfinished
            // booking sequence, before the new steps are queued.
            actionQueue.clear();
            // GetMemberPrice waits for the price of each of memberOffers, so it is queued only
            // when that list is non-empty.
            if (!memberOffers.isEmpty()){
                actionQueue.add(LegendActivityScheduleDetails.SessionStep.GetMemberPrice);
            }
            actionQueue.add(LegendActivityScheduleDetails.SessionStep.UpdateAttendeeView);
            // Starts the head step. When GetMemberPrice is queued, the view update waits until
            // that step leaves the queue.
            this.runNextAction();
        } else {
            calculateTotalPrice();
            setupOffersList();
        }
    }

    /**
     * Enables the button when at least one ticket section is available and the second flag allows
     * it. Whatever the state, a fresh click listener tagged 1 is attached on every call.
     */
    public final void updateBookButton(){
        Button bookButton = (Button) findViewById(R.id.bookButton);
        int offers = scheduleItem.getOffers().size();
        Boolean isAvailable = ticketSections.stream()
                .anyMatch((it) -> it.getIsAvailable());
        // False only when opened from the bottom sheet with a member price present. From the
        // bottom sheet, the button therefore enables only when hasNoMemberPrice is true; other
        // launches depend on availability alone.
        Boolean disableAction = isFromBottomSheet && !hasNoMemberPrice ? false : true;

        if(isAvailable && disableAction) {
            bookButton.setBackgroundColor(getResources().getColor(R.color.primaryThemeColor));
            bookButton.setClickable(true);
            bookButton.setEnabled(true);
        } else {
            bookButton.setBackgroundColor(getResources().getColor(R.color.gray500Color));
            bookButton.setClickable(false);
            bookButton.setEnabled(false);
        }
        bookButton.setOnClickListener(new AttendeeSelectionClickListener(this,1));
    }

    /**
     * When isPendingRefresh is false or hasPendingUpdate is true, it replaces the queue with the
     * four booking steps. Otherwise it runs whatever is already queued.
     */
    public final void startBooking() {
        // Queue the booking steps unless a refresh is still pending
        if (!isPendingRefresh || hasPendingUpdate) {
            actionQueue.clear();
            actionQueue.add(LegendActivityScheduleDetails.SessionStep.LicenceCheck);
            actionQueue.add(LegendActivityScheduleDetails.SessionStep.CreateCart);
            actionQueue.add(LegendActivityScheduleDetails.SessionStep.AddToCart);
            actionQueue.add(LegendActivityScheduleDetails.SessionStep.Navigation);
        }
        runNextAction();
    }

    /**
     * Removes UpdateView first, because that step's handler calls this method. The step therefore
     * does not stay at the head once it has run.
     */
    public final void loadScheduleFromIntent() {
        actionQueue.remove(LegendActivityScheduleDetails.SessionStep.UpdateView);
        // Unchecked casts from the extras. The intent must carry "ticketSectionsList", because the
        // bottom-sheet path, calculateTotalPrice and updateBookButton all stream over it.
        this.scheduleItem = (LegendScheduleItem) ParcelUtils.unwrap(getIntent().getParcelableExtra("LegendScheduleItem.PARCEL_KEY"));
        this.ticketSections = (ArrayList<LegendOffer>) getIntent().getSerializableExtra("ticketSectionsList");
        this.attendees = (ArrayList) getIntent().getSerializableExtra("attendeeList");

        UserAccount currentUserAccount = getCurrentUser();
        if (currentUserAccount != null) {
            currentUserAccount.getUserId();
        }

        TextView title = findViewById(R.id.titleTextView);
        TextView subTitle = findViewById(R.id.subTitleTextView);
        TextView headerText = findViewById(R.id.headerText);
        String atLabel = this.getString(R.string.at) + ":";

        ImageView headerCloseLogo = (ImageView) findViewById(R.id.headerLogoView);
        headerCloseLogo.setImageResource(R.drawable.close_icon);
        View ticketView = findViewById(R.id.ticketDescid);
        View infoIconView = findViewById(R.id.infoIconId);
        
        headerCloseLogo.setOnClickListener(new AttendeeSelectionClickListener(this,0));

        // The header reads only the first offer, so the item must have at least one offer; get(0)
        // throws on an empty list.
        ArrayList<LegendOffer> offers = this.scheduleItem.getOffers();
        String ageRestriction = null;
        LegendOffer offer = offers.get(0);
        if (offer != null) {
            Double offerMaxAge = offer.getAgeMax();
            Double offerMinAge = offer.getAgeMin();

            // A NaN bound means that limit is absent. The age block runs when at least one bound
            // is present.
            Boolean ageRestrictionAvailable = !Double.isNaN(offerMaxAge) || !Double.isNaN(offerMinAge);
            if (ageRestrictionAvailable) {
                try {
                    // Each bound is divided by 12 and truncated; 216 gives 18 and 785 gives 65. A
                    // NaN cast to int gives 0.
                    int minAge = (int) (offer.getAgeMin() / 12);
                    int maxAge = (int) (offer.getAgeMax() / 12);

                    // The range text needs both bounds present, a minimum of at least 1 and a
                    // maximum below 80. Otherwise the minimum alone is used if at least 1, and
                    // otherwise the maximum if at most 80. For example, with no minimum and a
                    // maximum of 600, minAge is 0, so the maximum text reads 50.
                    if (!Double.isNaN(offerMinAge) && !Double.isNaN(offerMaxAge) && minAge > 0 && maxAge < 80) {
                        ageRestriction = this.getString(R.string.ticket_restriction) + " " + minAge + " " + this.getString(R.string.and) + " " + maxAge;
                    } else if (!Double.isNaN(minAge) && minAge >= 1 ) {
                        ageRestriction = this.getString(R.string.min_ticket_restriction) + " " + minAge;
                    } else if (!Double.isNaN(offerMaxAge)  && maxAge <= 80) {
                        ageRestriction = this.getString(R.string.max_ticket_restriction) + " " + maxAge;
                    }
                } catch (Exception e) {}
            }
            StringBuilder finalTooltip = new StringBuilder();
            // The literal text "null" is treated the same as a missing description.
            if (offer.getDescription() != null && !offer.getDescription().equals("null")) {
                finalTooltip.append(offer.getDescription());
            }

            if (ageRestriction != null) {
                // A newline separates the description from the age text only when both are
                // present.
                if (finalTooltip.length() > 0) finalTooltip.append("\n");
                finalTooltip.append(ageRestriction);
            }
            String toolTipText = finalTooltip.toString();
            // The info icon shows only when there is tooltip text, though the click listener is
            // attached in both cases.
            if (toolTipText != null && !toolTipText.isEmpty()) {
                infoIconView.setVisibility(View.VISIBLE);
            }else {
                infoIconView.setVisibility(View.GONE);
            }
            infoIconView.setOnClickListener(new TooltipClickListener(this,toolTipText));
        }
        headerText.setText(atLabel);
        headerText.setTextSize(18);
        title.setText(this.scheduleItem.title);
        subTitle.setText(this.scheduleItem.getDateToDisplay());
        // The ticket description view is hidden for ticketed items and shown for all others.
        if(this.scheduleItem.getIsTicketed()) {
            ticketView.setVisibility(View.GONE);
        }else{
            ticketView.setVisibility(View.VISIBLE);
        }

        // On the bottom-sheet path, guests are turned off on every section and the member offers
        // are filtered. The queue becomes GetGuestId, then GetMemberPrice when there are member
        // offers, then UpdateAttendeeView.
        if (isFromBottomSheet){
            this.ticketSections.forEach((it) -> it.setGuestAvailable(false));
            this.memberOffers = (ArrayList<LegendOffer>) this.ticketSections.stream()
                    .filter(LegendOffer::isMemberAvailable)
                    .collect(Collectors.toCollection(ArrayList::new));

            actionQueue.clear();
            actionQueue.add(LegendActivityScheduleDetails.SessionStep.GetGuestId);
            if (!memberOffers.isEmpty()){
                actionQueue.add(LegendActivityScheduleDetails.SessionStep.GetMemberPrice);
            } else {
                // With no member offer to price, this flag lets updateBookButton enable the button
                // on a bottom-sheet launch.
                hasNoMemberPrice = true;
            }

            actionQueue.add(LegendActivityScheduleDetails.SessionStep.UpdateAttendeeView);
            this.runNextAction();
        } else {
            // setupOffersList calls updateBookButton only when it builds the list. The extra call
            // here also sets the button when that method returns early.
            calculateTotalPrice();
            setupOffersList();
            updateBookButton();
        }
    }

    /**
     * Sections whose isHeader field is set are skipped. Of the rest, those whose getIsHeader() is
     * true add guest price times guest number, and the others add their price. For example, a 10.0
     * guest price with 3 guests plus a 15.0 price gives 45.0. A null guest number would throw on
     * unboxing.
     */
    public final void calculateTotalPrice() {
        totalPrice = 0.0;

        for (int i = 0; i < ticketSections.size(); i++) {
            if(this.ticketSections.get(i).isHeader){
                continue;
            }
            if(this.ticketSections.get(i).getIsHeader()){
                double price = this.ticketSections.get(i).getGuestPrice();
                Integer value = this.ticketSections.get(i).getGuestNumber();
                totalPrice += (price*value);
            }else{
                double price =this.ticketSections.get(i).getPrice();
                totalPrice += price;
            }
        }
        TextView ticketCostView = (TextView) findViewById(R.id.totalPriceTag);

        // Uses the device locale's currency layout with the currency of the item's first offer, so
        // 45.0 is shown in that offer's currency.
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(scheduleItem.getOffers().get(0).getCurrency());
        String price = format.format(totalPrice);
        ticketCostView.setText(price);
    }

    /**
     * An empty queue hides progress and stops. Otherwise it starts the head step without removing
     * it, so calling again with the queue unchanged restarts the same step.
     */
    public final void runNextAction() {
        if (actionQueue.size() == 0) {
            this.hideProgress();
            return;
        }
        LegendActivityScheduleDetails.SessionStep step = actionQueue.get(0);
        switch (step){
            case GetMemberPrice:{
                // Each member offer's price is requested, sent on behalf of that offer's member;
                // the step stays at the head, sending nothing more, until the last price arrives.
                if (!pendingPriceRequests.isEmpty()) break;
                for (LegendOffer offer : memberOffers) {
                    // Uses the schedule item's id, or the article id kept in onCreate when no item
                    // was passed.
                    String objectId = scheduleItem != null ? scheduleItem.getId() : detailArticleId;
                    // Each TaggedCallback, tagged 2, receives the offer it prices, so each reply
                    // can be tied to its offer.
                    MultiTypeRequest request = new MultiTypeRequest(AppSettings.getInstance().getLegendApi(),objectId,new TaggedCallback(2,this, offer, false));
                    request.addHeader("X-On-Behalf-Of", offer.getMemberId());
                    request.providerId = getModule().getProviderIdAsString();
                    // Recorded before execute, so pendingPriceRequests holds every request that
                    // has been sent.
                    pendingPriceRequests.add(offer);
                    request.execute();
                }
                showProgress();
                break;
            }
            case GetGuestId:{
                loadGuests();
                break;
            }
            case UpdateView:{
                loadScheduleFromIntent();
                break;
            }
            // Recomputes the total, then rebuilds the list, which also refreshes the book button.
            case UpdateAttendeeView:{
                calculateTotalPrice();
                setupOffersList();
                break;
            }
            // Sets result 42 for this activity's caller, opens the cart screen with request code
            // 32 and the module extras, and finishes this screen.
            case Navigation:{
                Intent intent = new Intent(this, LegendCartListActivity.class);
                intent.putExtra("isFromMyBookings",false);
                putModuleExtras(intent);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                setResult(42,intent);
                startActivityForResult(intent,32);
                finish();
                break;
            }
            // Builds the event parameters from the activity and category identifiers when present,
            // plus the session id. Each put has its own try, so one JSON failure does not drop the
            // others.
            case LicenceCheck: {
                showProgress();
                JSONObject params = new JSONObject();
                String event_name = "";
                event_name = itemType == LegendActivityScheduleDetails.DetailType.CLASS ? "native.class.book" : "native.activity.book";
                if (scheduleItem.getActivity() != null) {
                    try {
                        params.put("activity", scheduleItem.getActivity().getIdentifier());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (scheduleItem.getCategory() != null) {
                    try {
                        params.put("category", scheduleItem.getCategory().getIdentifier());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    params.put("sessionId", AppSettings.getInstance().getSessionId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The check runs against the schedule item's id, and LicenceCheckListener receives
                // its outcome.
                RequestHandler.getInstance().start(this, event_name, scheduleItem.id, params, new LicenceCheckListener(this));
                break;
            }
            case CreateCart: {
                showProgress();
                // With nothing to book, the queue is cleared and progress hidden, so AddToCart and
                // Navigation never run.
                if (attendeeOffers.size() == 0) {
                    actionQueue.clear();
                    hideProgress();
                    break;
                }

                // The reply goes to a ResultDispatcher tagged 27 that holds this activity.
                LegendRequest request = new MultiTypeRequest(AppSettings.getInstance().getLegendApi(), new ResultDispatcher(27,this));
                request.providerId = getModule().getProviderIdAsString();
                request.execute();
                break;
            }
            case AddToCart: {
                showProgress();

                // With no attendee offers, this returns with the progress indicator shown just
                // above still visible.
                if (attendeeOffers.size() == 0) return;

                // Only the first attendee offer is sent in each run of this step.
                selectedOffer = attendeeOffers.get(0);
                OrderItemRequest apiObject = new OrderItemRequest(AppSettings.getInstance().getLegendApi(), cart.identifier, itemType, new CallbackAdapter(28, this));

                JSONObject json = null;
                // Always true here, so the request carries the ticket type id, an acknowledged
                // restriction flag and the schedule item id.
                if (itemType == LegendActivityScheduleDetails.DetailType.CLASS) {
                    json = new JSONObject();

                    apiObject.putObject(selectedOffer.getTicketTypeId(), "ticketTypeId");
                    apiObject.putBoolean2("restrictionAcknowledgement", true);
                    apiObject.putString2("identifier", this.scheduleItem.getId());

                } else {
                    // For activities, the slot id is sent with the selected facility's ids, or
                    // else the first available facility.
                    json = new JSONObject();
                    try {
                        json.put("identifier", this.scheduleItem.getSlot().getId());
                        if (this.scheduleItem.getSelectedFacility() != null) {
                            json.put("facility", new JSONArray(this.scheduleItem.getSelectedFacility().getFacilityIds()));
                        } else if (this.scheduleItem.getAvailableFacilities().size() > 0) {
                            JSONObject selectedFacility = new JSONObject();
                            selectedFacility.put("identifier", ((LegendFacility) this.scheduleItem.getAvailableFacilities().get(0)).getIdentifier());
                            org.json.JSONArray list = new org.json.JSONArray();
                            list.put(selectedFacility);
                            json.put("facility", list);
                        }
                        apiObject.putJsonObject("slot", json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Guest offers are sent on behalf of guestMemberId, contact-member offers on
                // behalf of the offer's member, and any other offer with no such header.
                if(selectedOffer.isGuest) {
                    apiObject.addHeader("X-On-Behalf-Of",guestMemberId);
                } else if (selectedOffer.getContactMember()) {
                    apiObject.addHeader("X-On-Behalf-Of", selectedOffer.getMemberId());
                }
                apiObject.providerId = getModule().getProviderIdAsString();
                apiObject.execute();
                break;
            }
            default:
                break;
        }
    }
}
