/*
 * Shows one bookable class session or activity slot and runs the booking actions on it from a
 * single screen. onCreate reads the parcelled item, entry point and detail type from the launching
 * intent. It then either loads the item by id, as for a deep link, or calls setupUi, which wires
 * the views and queues the first loads. Work is a queue of SessionStep values in pendingSteps:
 * runNextStep starts whatever sits at the head, and callers clear and refill the queue before
 * running it. bindSessionViews turns the item's fields and show flags into rows, status text and
 * the two action buttons, whose tags route taps through didClickOnMainActionButton back into the
 * queue. Results from the slot picker, payment, attendee selection and cart screens come back
 * through onActivityResult, which mostly queues a reload.
 */
package com.albelix.legend;

import app.parcel.ParcelUtils;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.UserAccount;

import app.booking.adapters.ScheduleAdapter;
import app.callbacks.ActionConsumer;
import app.callbacks.AttendeeListDialog;
import app.callbacks.GenericCallbackHandler;
import app.callbacks.MappingFunction;
import app.callbacks.PoolSupplier;
import app.callbacks.ResourceSize;
import app.callbacks.ScheduleDetailsCallback;
import app.callbacks.ScheduleDetailsClickListener;
import app.callbacks.ScheduleDetailsDialogCallback;
import app.callbacks.ScheduleDetailsFlowCallback;
import app.callbacks.ScheduleDetailsPageCallback;
import app.callbacks.ScheduleFilterConsumer;
import app.callbacks.ScheduleItemCallback;
import callbacks.SessionCallback;
import app.actions.DialogClickHandler;
import app.dispatch3.TaggedCallback;
import app.dispatch2.TileFilter;
import app.legend.request.BookingIdentifierRequest;
import app.legend.request.GroupMembersRequest;
import app.legend.request.IdentifierRequest;
import app.legend.request.ItemListRequest;
import app.legend.request.LegendRequest;
import app.legend.request.MultiTypeRequest;
import app.legend.request.OrderItemRequest;
import app.legend.request.OrderRequest;
import app.legend.request.ReservationListRequest;
import app.legend.request.ReservationRequest;
import app.legend.request.IdentifierRequest2;
import app.legend.request.ReservationsRequest;
import app.legend.request.ScheduleItemRequest;
import app.legend.request.ReservationNotifyRequest;
import app.api3.BaseRequest;
import api.PartnerProfileRequest;
import app.api.base.ServerlessRequest;
import app.club.AppSettings;
import spatial.RequestHandler;

import com.albelix.legend.modal.BookingStatus;
import com.albelix.legend.modal.LegendFacility;
import com.albelix.legend.modal.LegendLeader;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.LegendTicket;
import com.albelix.legend.modal.OrderItem;
import com.albelix.legend.modal.OrderSummary;
import com.albelix.legend.modal.StrikeStatus;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.ClubRecord;
import com.albelix.utils.DefaultSettings;
import com.albelix.utils.FlashMessage;

import io.realm.RealmQuery;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The item being rendered is the inherited item field. Each request started here is given a
 * callback object built around this activity, and the state those requests depend on is kept in
 * the public fields below.
 */
public class LegendActivityScheduleDetails extends LegendBaseActivity implements SessionCallback, app.callbacks.AttendeeListCallback {

    public enum CartMode {
        ADD_TO_CART,
        DIRECT_BOOK
    }

    /**
     * Picks between the class-session and activity-slot forms of the screen. CLASS loads through
     * /sessions/, while ACTIVITY loads through /facility-uses/slots/, can show the slot book
     * button and the facility picker, and is never in book-for-others mode.
     */
    public enum DetailType {
        CLASS,
        ACTIVITY
    }

    /**
     * Read from the intent's "from" extra. A missing extra means LEGEND_CLASS_LIST,
     * LEGEND_MY_BOOKINGS sets isMyBookings and CART_LIST sets isFromCart.
     */
    public enum EntryPoint {
        LEGEND_CLASS_LIST,
        LEGEND_MY_BOOKINGS,
        CART_LIST
    }

    /**
     * Units of work queued in pendingSteps. runNextStep switches on the head entry, and an entry
     * with no case there falls to its default and starts nothing.
     */
    public enum SessionStep {
        CreateCart,
        AddToCart,
        GetSession,
        GetSessionIfUserBooked,
        GetSessionFromDeeplink,
        UpdateStatusMessage,
        GetUserBooking,
        GetContactsBooking,
        ConfirmOrder,
        Pay,
        Cancel,
        ReservationDetails,
        GetCancelMessage,
        UpdatePrice,
        AddToCalendar,
        Share,
        UpdateView,
        AddToWaitingList,
        RemoveFromWaitList,
        ReserveItem,
        LicenceCheck,
        GetDebtItem,
        debt,
        BookForOthers,
        BookForOthersNonTicketed,
        BookForMe,
        Navigation,
        GetGuestId,
        GetContactMembers,
        GetMemberPrice,
        UpdateAttendeeView,
        None
    }

    public static final int DEFAULT_CODE = 0;

    /**
     * Index into contactMembers used by the GetContactsBooking step. It must be set before that
     * step runs with a non-empty contact list, because unboxing a null Integer there throws.
     */
    public Integer selectedAttendeeIndex;
    public RelativeLayout strikesLayout;
    public RelativeLayout debtLayout;
    /**
     * Cached by findFavouriteRecord, which replaces it when it is null or closed, and closed and
     * cleared in onDestroy.
     */
    public io.realm.C_2 realm;
    /**
     * Identifier from the "detail_view_article_id" extra, read only when no item was parcelled.
     * The load steps use it in place of the session id, the slot id or the reservation id.
     */
    public String detailArticleId;
    public EntryPoint entryPoint;
    public FlashMessage flashMessage;
    public UserAccount userSession;
    /**
     * Its payload, when present, is a StrikeStatus that bindSessionViews uses to choose between
     * the banned banner and the strikes banner.
     */
    public GenericCallbackHandler strikeInfo;
    /**
     * The first scheduleItems entry accepted by TileFilter(5), chosen in updateBookingCounts. Its
     * booking status is counted as the user's own there and in buildAttendeeList.
     */
    public LegendScheduleItem waitListItem;
    /**
     * User id sent as the X-On-Behalf-Of header and in contact reservation calls. It comes from
     * the item for non-guest My Bookings entries, and again when reservation details load for a
     * contact member.
     */
    public String contactUserId;
    /**
     * Name placed in the booked or reserved sentence for a contact member's booking opened from My
     * Bookings.
     */
    public String contactMemberName;
    /**
     * Offer passed in as "offerFromBookings". For a guest booking opened from My Bookings it
     * replaces the item's ticket offers in bindSessionViews.
     */
    public LegendOffer pendingOffer;
    /**
     * Set to ADD_TO_CART by tag 6 in didClickOnMainActionButton just before the cart steps run.
     */
    public CartMode cartMode = CartMode.ADD_TO_CART;
    /**
     * Queue of work in which index 0 is the running or next step. runNextStep reads the head but
     * does not remove it, so a step stays in front until something removes it. Callers clear the
     * list before queueing a fresh sequence.
     */
    public final ArrayList<SessionStep> pendingSteps = new ArrayList<>();
    public final Handler handler = new Handler();
    /**
     * Set only by the GetSessionFromDeeplink step in this class.
     */
    public boolean needsRefresh = false;
    /**
     * Cart or order summary. AddToCart reads its identifier and ConfirmOrder reads its order
     * items, so it must be filled before either of those steps runs.
     */
    public OrderSummary bookingData = null;
    /**
     * True only after setupUi has run with no one logged in; syncUserProfile sets it back to
     * false. bindSessionViews uses it to gate the status row text and the book buttons it builds
     * itself.
     */
    public boolean isNewBookingFlow = false;
    /**
     * Booking status the item had when opened from My Bookings. bindSessionViews writes it back
     * onto the item whenever it is not UNKNOWN.
     */
    public BookingStatus originalStatus = BookingStatus.UNKNOWN;
    public boolean isGuestBooking = false;
    /**
     * Recomputed from zero on every updateBookingCounts call.
     */
    public Integer reservedCount = 0;
    public Integer bookedCount = 0;
    /**
     * When true, session loads carry the X-On-Behalf-Of header, and cancel and reservation calls
     * are made for contactUserId.
     */
    public boolean isContactMember = false;
    /**
     * Set for the LEGEND_MY_BOOKINGS entry and cleared on any activity result. It selects the
     * item's own offers and the original-status text, and it hides the basket menu item.
     */
    public boolean isMyBookings = false;
    /**
     * Set for the CART_LIST entry. It hides the basket item and the ticket picker, and it keeps
     * book-for-others mode off.
     */
    public boolean isFromCart = false;
    /** Whether the paid single booking is offered; nothing grants it, so it stays off. */
    public boolean licensed = false;
    /**
     * Turned off for guest bookings, so the availability line stays hidden.
     */
    public Boolean showWaitListDetail = Boolean.TRUE;
    public ArrayList<LegendTicket> attendees = new ArrayList<>();
    public ArrayList<LegendScheduleItem> waitListItems = new ArrayList<>();
    /**
     * Holds the app-wide App.instance.pendingItems list object itself. It is reassigned from that
     * list when a book-for-others tap finds the list already filled.
     */
    public ArrayList<LegendTicket> contactMembers = new ArrayList<>();
    /**
     * Copy of contactMembers made in updateBookingCounts and used to count booked and reserved
     * contacts.
     */
    public ArrayList<LegendTicket> selectedAttendees = new ArrayList<>();
    /**
     * Schedule items booked for others. requestUserBookings empties it, and updateBookingCounts
     * appends waitListItems to it.
     */
    public ArrayList<LegendScheduleItem> guestList = new ArrayList<>();
    /**
     * Items returned by the booking lookups. requestUserBookings empties it before a new load.
     * updateBookingCounts draws waitListItem and waitListItems from it, then removes the entries
     * TileFilter(3) accepts.
     */
    public ArrayList<LegendScheduleItem> scheduleItems = new ArrayList<>();
    /**
     * Set by updateBookingCounts when guest booking is off and the whole party is booked
     * (allBooked) or holds a booking or reservation (allReserved). The party is the user plus each
     * contact.
     */
    public Boolean allBooked = Boolean.FALSE;
    public Boolean allReserved = Boolean.FALSE;
    /**
     * Ticket offers that buildAttendeeList sorts and turns into header rows. They are sent to the
     * attendee screen as "ticketSectionsList".
     */
    public ArrayList<LegendOffer> offers = new ArrayList<>();
    public ArrayList<LegendOffer> guestOffers = new ArrayList<>();
    /**
     * Outstanding charges. When the module shows debt, a non-empty list makes the debt banner
     * visible.
     */
    public ArrayList debts = new ArrayList<>();
    /**
     * Stays CLASS only when neither an item nor a type extra was given. Otherwise it comes from
     * the extra and is then overwritten by the parcelled item's bookable type.
     */
    public DetailType detailType = DetailType.CLASS;

    /**
     * Reads everything it needs from the launching intent before any loading starts, then takes
     * one of two paths. With no item, a CLASS type and an entry other than the cart, the content
     * is hidden and the session is loaded by id. Every other case goes straight to setupUi.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_details);

        AppUtils.setupToolbar(this, Boolean.TRUE);
        getSupportActionBar().C("");

        setupActionBar();
        // Shares the app-wide contact list. The book-for-others taps fetch contacts only while
        // that list is empty.
        contactMembers = App.instance.pendingItems;

        strikesLayout = (RelativeLayout) findViewById(R.id.strikesLayout);
        debtLayout = (RelativeLayout) findViewById(R.id.debtLayout);

        // The item arrives wrapped under "LegendScheduleItem.PARCEL_KEY". It is null when the
        // screen is opened by id alone.
        item = (LegendScheduleItem) ParcelUtils.unwrap(this.getIntent().getParcelableExtra("LegendScheduleItem.PARCEL_KEY"));
        flashMessage = (FlashMessage) findViewById(R.id.flashMessage);

        // A missing type extra leaves the CLASS default in place.
        if ((DetailType) this.getIntent().getSerializableExtra("LE_DETAIL_TYPE_PARCEL_KEY") != null) {
            this.detailType = (DetailType) this.getIntent().getSerializableExtra("LE_DETAIL_TYPE_PARCEL_KEY");
        }

        entryPoint = (EntryPoint) this.getIntent().getSerializableExtra("from");
        if (entryPoint == null) {
            entryPoint = EntryPoint.LEGEND_CLASS_LIST;
        }
        else if (entryPoint == EntryPoint.LEGEND_MY_BOOKINGS) {
            isMyBookings = true;
            if (item.getContactMemberName() != null) {
                this.contactMemberName = item.getContactMemberName();
            }
        }
        else if (entryPoint == EntryPoint.CART_LIST) {
            isFromCart = true;
        }

        // An absent offer leaves pendingOffer null, and a NullPointerException while reading it is
        // swallowed.
        try {
            this.pendingOffer = (LegendOffer) this.getIntent().getSerializableExtra("offerFromBookings");
        }
        catch (NullPointerException ignored) {
        }

        // With no item, only the article id is kept, and the load steps use it in place of the
        // item's ids.
        if (item == null) {
            detailArticleId = this.getIntent().getStringExtra("detail_view_article_id");
        }
        else if (isMyBookings) {
            this.detailType = item.getBookableItemType();
            this.isGuestBooking = this.item.isGuest;
            this.originalStatus = this.item.bookingStatus;

            this.isContactMember = this.item.isContactMember();
            if (!isGuestBooking) {
                this.contactUserId = item.getUserId();
            }

            if (this.isGuestBooking) {
                showWaitListDetail = Boolean.FALSE;
            }
        }
        else {
            this.detailType = item.getBookableItemType();
            if (this.detailType == DetailType.ACTIVITY) {
                this.item.didUpdateActivity = false;
            }
        }

        // Deep-link path: the scroll view stays hidden until the session arrives.
        // GetSessionFromDeeplink is one of the steps runNextStep lets through without a login.
        if (item == null && detailType == DetailType.CLASS && !isFromCart) {
            ((NestedScrollView) findViewById(R.id.scrollView)).setVisibility(View.GONE);
            this.pendingSteps.add(SessionStep.GetSessionFromDeeplink);
            this.runNextStep();
        }
        else {
            this.setupUi();
        }
    }

    /**
     * Queues the first loads and wires each tappable view to a ScheduleDetailsClickListener keyed
     * by a small index. It then starts the queue, paints whatever the item already holds and
     * records the item-load event. When logged in, a class-list entry or a class item loads the
     * user's bookings first in book-for-others mode, or otherwise just the session. An activity
     * reached from elsewhere loads its reservation instead, and a debt check is queued last.
     */
    public final void setupUi() {
        boolean isLoggedIn = isLoggedIn();

        if (isLoggedIn) {
            boolean canAddMembers = this.canBookForOthers();
            if (entryPoint == EntryPoint.LEGEND_CLASS_LIST || this.detailType == DetailType.CLASS) {
                if (canAddMembers) {
                    this.requestUserBookings();
                } else {
                    this.pendingSteps.add(SessionStep.GetSession);
                }
            }
            else {
                this.pendingSteps.add(SessionStep.ReservationDetails);
            }

            // Clears the parcelled booking, cancel and waiting-list flags, so the bindSessionViews
            // call below adds no cancel or waiting-list buttons from stale values.
            if (this.item != null) {
                this.item.showBook = false;
                this.item.showBookGuest = false;
                this.item.showCancel = false;
                this.item.showAddToWaitingList = false;
                this.item.showRemoveFromWaitList = false;
            }

            this.pendingSteps.add(SessionStep.debt);
        }
        else {
            isNewBookingFlow = true;
            // Clearing first leaves GetSession, which needs no login, as the only queued step for
            // a logged-out visitor.
            this.pendingSteps.clear();
            this.pendingSteps.add(SessionStep.GetSession);
        }

        // The index passed to each ScheduleDetailsClickListener tells it which view was tapped. 0
        // to 4, 6 and 7 are set here, while 5 and 8 are attached later to the strikes and debt
        // banners.
        Button bookButton = (Button) findViewById(R.id.actionButtons_1);
        bookButton.setOnClickListener(new ScheduleDetailsClickListener(this, 0));

        Button addButton = (Button) findViewById(R.id.actionButtons_2);
        addButton.setOnClickListener(new ScheduleDetailsClickListener(this, 1));

        Button cancelButton = (Button) findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new ScheduleDetailsClickListener(this, 2));
        cancelButton.setAlpha(1);
        cancelButton.setClickable(true);

        Button moreInfoButton = (Button) findViewById(R.id.moreInfoButton);
        moreInfoButton.setOnClickListener(new ScheduleDetailsClickListener(this, 3));

        Button favouriteToggle = (Button) findViewById(R.id.favouriteToggle);
        // In effect the toggle is disabled whenever the module's favourite filters are null or
        // empty, and enabled otherwise. The first clause can only hold when the second one does.
        if (this.item != null && this.item.getActivity() == null
                && ((LegendModule) this.getModule()).getFavouriteFilters() == null
                || ((LegendModule) this.getModule()).getFavouriteFilters() == null
                || ((LegendModule) this.getModule()).getFavouriteFilters().isEmpty()) {
            favouriteToggle.setEnabled(false);
        }
        else {
            favouriteToggle.setEnabled(true);
        }

        favouriteToggle.setOnClickListener(new ScheduleDetailsClickListener(this, 4));

        Button slotBookButton = (Button) findViewById(R.id.bookButton);
        slotBookButton.setOnClickListener(new ScheduleDetailsClickListener(this, 6));

        ViewGroup inputContainer = (ViewGroup) this.findViewById(R.id.facilitySelectContainer);
        inputContainer.setOnClickListener(new ScheduleDetailsClickListener(this, 7));

        // The queue starts before the first paint. When no item was parcelled, bindSessionViews
        // may queue and start further loads of its own.
        this.runNextStep();
        this.bindSessionViews();
        // No request exists at this point, so null is passed on to createAuthEvent and
        // trackItemDetails.
        this.trackItemLoad(null);
    }

    /**
     * Paints the screen from item and the state loaded so far. With no item it keeps the content
     * invisible and, when an article id is known, queues a load and returns. Otherwise it fills
     * each row and hides rows whose data is missing. It then rebuilds the status row and the two
     * action buttons from the item's show flags. Views are looked up by id on every call, so each
     * call after a load repaints from current data.
     */
    public final void bindSessionViews() {

        NestedScrollView contentViewContainer = (NestedScrollView) findViewById(R.id.scrollView);

        if (this.item == null) {
            contentViewContainer.setVisibility(View.INVISIBLE);

            if (this.detailArticleId != null) {
                // Activity items coming from the cart skip the reload here. Every other case
                // queues either the user-bookings lookup or a plain GetSession, chosen by
                // canBookForOthers, and then runs the queue.
                if (this.detailType != DetailType.ACTIVITY || this.entryPoint != EntryPoint.CART_LIST) {
                    if (this.canBookForOthers()) {
                        this.requestUserBookings();
                    }
                    else {
                        this.pendingSteps.add(SessionStep.GetSession);
                    }
                }
                this.runNextStep();
                return;
            }
        }
        else {
            // didLogin gates the price row. It turns false when the module hides zero prices and
            // the price is 0, or when the item is already booked or reserved.
            Boolean didLogin = true;
            if (getModule() != null && ((LegendModule) getModule()).getHidePriceIfZero() && this.item.getPrice() == 0)
            {
                didLogin = false;
            } else if (item.bookingStatus == BookingStatus.BOOKED || item.bookingStatus == BookingStatus.RESERVED) {
                didLogin = false;
            }
            TextView statusTV = (TextView) findViewById(R.id.strikesStatus);

            // The banner needs the module's strikes setting and a loaded StrikeStatus. Banned wins
            // over strikes: a banned user gets the red-on-white banned text even with active
            // strikes. With neither, the layout's visibility is left as it was, but the click
            // handler is still attached.
            if (getModule() != null && ((LegendModule) getModule()).getShowStrikes() && this.strikeInfo != null && this.strikeInfo.payload != null) {

                StrikeStatus model = (StrikeStatus) this.strikeInfo.payload;

                if ((Boolean) model.currentlyBanned) {
                    strikesLayout.setVisibility(View.VISIBLE);
                    strikesLayout.setBackgroundColor(this.getResources().getColor(R.color.white_smoke));
                    statusTV.setTextColor(this.getResources().getColor(R.color.red));
                    statusTV.setText(this.getString(R.string.banned_status));
                }
                else if (((Integer) ((StrikeStatus) this.strikeInfo.payload).activeStrikesCount).intValue() != 0) {
                    strikesLayout.setVisibility(View.VISIBLE);
                    strikesLayout.setBackgroundColor(this.getResources().getColor(R.color.amber));
                    statusTV.setTextColor(this.getResources().getColor(R.color.black));
                    statusTV.setText(this.getString(R.string.strikes_title));
                }
                strikesLayout.setOnClickListener(new ScheduleDetailsClickListener(this, 5));
            }

            TextView outstandingTV = (TextView) findViewById(R.id.outstandingText);

            // The debt banner shows only when the module shows debt and debts holds at least one
            // entry. The click handler is attached whenever the module shows debt.
            if (getModule() != null && ((LegendModule) getModule()).getShowDebt()) {

                if (debts.size() > 0) {
                    debtLayout.setVisibility(View.VISIBLE);
                    debtLayout.setBackgroundColor(this.getResources().getColor(R.color.white_smoke));
                    outstandingTV.setTextColor(this.getResources().getColor(R.color.red));
                    outstandingTV.setText(this.getString(R.string.outstanding_charges_title));
                }
                debtLayout.setOnClickListener(new ScheduleDetailsClickListener(this, 8));
            }

            contentViewContainer.setVisibility(View.VISIBLE);

            // A successful paint hides any retry message left by showFlashError.
            if (this.flashMessage != null) {
                this.flashMessage.hide(false);
            }

            ImageView imageView = (ImageView) this.findViewById(R.id.activityImageView);
            // Needs a URL longer than five characters. The load is skipped once the activity is
            // finishing or destroyed, because Glide refuses to start a load for a destroyed
            // activity.
            if (item.imageURL != null && item.imageURL.length() > 5) {
                imageView.setVisibility(View.VISIBLE);
                Uri uri = Uri.parse(item.imageURL);
                if (!this.isFinishing() && !this.isDestroyed()) {
                    com.bumptech.glide.Glide.with(this)
                            .load(uri)
                            .into(imageView);
                }
            }
            else {
                imageView.setVisibility(View.GONE);
            }

            TextView titleTextView = (TextView) findViewById(R.id.titleTextView);
            titleTextView.setText(item.getTitle());

            TextView descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);
            if (item.getDescription() != null && item.getDescription().length() > 0) {
                descriptionTextView.setText(item.getDescription());
                descriptionTextView.setVisibility(View.VISIBLE);
            }
            else {
                descriptionTextView.setVisibility(View.GONE);
            }

            // Type, facility and site names each take their own line of one row, in that order.
            // The row is not touched at all when none of them is known.
            ArrayList<String> categories = new ArrayList<String>();

            if (item.getType() != null && item.getType().getName() != null) {
                categories.add(item.getType().getName());
            }

            if (item.getFacility() != null && item.getFacility().getName() != null) {
                categories.add(item.getFacility().getName());
            }

            if (item.getSite() != null && item.getSite().getName() != null) {
                categories.add(item.getSite().getName());
            }

            if (categories.size() > 0) {
                String cat = TextUtils.join("\n", categories);
                setRowContent((ViewGroup) findViewById(R.id.activityTypeRow), R.drawable.ic_entypo_location, cat);
            }

            ViewGroup activityRow = (ViewGroup) findViewById(R.id.activityRow);
            ViewGroup leaderRow = (ViewGroup) findViewById(R.id.leaderRow);

            // Leader names are joined by a comma and a space, so two leaders A and B show as "A,
            // B". No leaders hides the row.
            ArrayList<String> names = new ArrayList<>();
            String leaderName = null;
            if (item.getLeaders().size() > 0) {
                for (int i = 0; i < item.getLeaders().size(); i++) {
                    names.add(((LegendLeader) item.getLeaders().get(i)).getName());
                }
                leaderName = TextUtils.join(", ", names);
            }
            if (leaderName != null) {
                setRowContent(leaderRow, R.drawable.ic_trainer_dumbell, leaderName);
                leaderRow.setVisibility(View.VISIBLE);
            }
            else {
                leaderRow.setVisibility(View.GONE);
            }

            ViewGroup durationRow = (ViewGroup) findViewById(R.id.durationRow);
            String durationDisplay = item.getDurationToDisplay();
            // Duration shows only when there is a display string, a module is present and the
            // module's hide-duration setting is off.
            if (durationDisplay != null && this.getModule() != null && !((LegendModule) this.getModule()).getHideDuration()) {
                setRowContent(durationRow, R.drawable.ic_durationclock, durationDisplay);
                durationRow.setVisibility(View.VISIBLE);
            }
            else {
                durationRow.setVisibility(View.GONE);
            }

            // Display price
            ViewGroup priceRow = (ViewGroup) findViewById(R.id.priceRow);
            TextView priceLabel = (TextView) findViewById(R.id.priceLabel);
            TextView offerTicketedText = (TextView) findViewById(R.id.offerForTicketedText);
            TextView avialableShow = (TextView) findViewById(R.id.avialableShow);

            // The price row needs the didLogin gate, a display price and a non-ticketed item. In
            // the new flow the plain price shows with the offer text when no one is logged in, and
            // with the member price label otherwise. Outside the new flow the price is followed by
            // the list-price button text.
            if (didLogin && item.getPriceToDisplay() != null && !item.getIsTicketed()) {
                if (isNewBookingFlow) {
                    setRowContent(priceRow, R.drawable.ic_or_label, item.getPriceToDisplay());
                    offerTicketedText.setVisibility(View.VISIBLE);
                    if (!this.isLoggedIn()) {
                        offerTicketedText.setText(R.string.offer_text);
                    } else {
                        offerTicketedText.setText(R.string.member_price_label);
                    }

                } else {
                    // Example: a display price of "5.00" has length 4, so both spans run from
                    // index 4 to the end. That covers the two spaces and the button text, which
                    // are drawn bright blue at 92% size, while the price keeps the default style.
                    String priceAndButton = item.getPriceToDisplay() + "  " + this.getText(R.string.list_price_button);

                    SpannableString span = new SpannableString(priceAndButton);
                    span.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.bright_blue)), item.getPriceToDisplay().length(), priceAndButton.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new RelativeSizeSpan(0.92f), item.getPriceToDisplay().length(), priceAndButton.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    TextView textView = (TextView) priceRow.findViewById(R.id.textLabel);
                    textView.setText(span, TextView.BufferType.SPANNABLE);
                    priceRow.setVisibility(View.VISIBLE);
                    ((ImageView) priceRow.findViewById(R.id.display_icon)).setImageResource(R.drawable.ic_or_label);
                }

                priceLabel.setText(item.getPriceDescription());
                priceLabel.setVisibility(View.GONE);

            }
            else {
                priceLabel.setVisibility(View.GONE);
                priceRow.setVisibility(View.GONE);
                offerTicketedText.setVisibility(View.GONE);
            }

            // Activity
            if (item.getActivity() != null) {
                setRowContent(activityRow, R.drawable.ic_type_stop_watch, item.getActivity().getName());
            }

            this.updateFavouriteToggle();

            // Booking
            ViewGroup bookButtonsContainer = (ViewGroup) findViewById(R.id.moreInfoButtonsContainer);
            View bookButtonDivider = findViewById(R.id.bottomDivider1);
            Button bookButton = (Button) findViewById(R.id.bookButton);

            // Facility selection
            ViewGroup facilitySelectContainer = (ViewGroup) findViewById(R.id.facilitySelectContainer);
            View facilityDivider = findViewById(R.id.facilityDivider);

            TextView slotFacilityTextView = (TextView) findViewById(R.id.textSelectedFacility);
            bookButtonsContainer.setVisibility(View.VISIBLE);
            bookButtonDivider.setVisibility(View.VISIBLE);

            // The slot book button needs an activity whose item allows booking. Classes rely on
            // the action buttons below instead.
            if (item.isShowBook() && this.detailType == DetailType.ACTIVITY) {
                bookButton.setVisibility(View.VISIBLE);
            } else {
                bookButton.setVisibility(View.GONE);
            }

            // The facility picker shows when the slot offers any facility, and it shows the chosen
            // facility's name once one is selected.
            if (item.getAvailableFacilities().size() > 0) {
                facilitySelectContainer.setVisibility(View.VISIBLE);
                facilityDivider.setVisibility(View.VISIBLE);
                if (item.getSelectedFacility() != null) {
                    slotFacilityTextView.setText(item.getSelectedFacility().getName());
                }

            } else {
                facilitySelectContainer.setVisibility(View.GONE);
                facilityDivider.setVisibility(View.GONE);
            }

            TextView dateTextView = (TextView) findViewById(R.id.dateTextView);
            dateTextView.setText(Html.fromHtml(item.getDateAndTimeToDisplay()));

            TextView capacityTextView = (TextView) findViewById(R.id.capacityTextView);
            capacityTextView.setText((Html.fromHtml(item.getDay())));

            TextView availabilityTextView = (TextView) findViewById(R.id.availabilityStatusTextView);

            // The availability text follows the module's wait-list-detail setting and is hidden
            // for guest bookings through showWaitListDetail.
            String availabilityText = item.getAvailabilityInfo(((LegendModule) getModule()).getShowWaitListDetail());

            if (availabilityText != null && showWaitListDetail) {
                availabilityTextView.setText(Html.fromHtml(availabilityText));
                availabilityTextView.setVisibility(View.VISIBLE);
            }
            else {
                availabilityTextView.setVisibility(View.GONE);
            }

            ViewGroup warningRow = (ViewGroup) findViewById(R.id.warningRow);
            View bottomDivider = findViewById(R.id.dividerBottomMessage);

            warningRow.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);

            ViewGroup timeStatusRow = (ViewGroup) findViewById(R.id.timeStatusRow);
            ViewGroup ticketTypeRow = (ViewGroup) findViewById(R.id.rvOfferSelectionRow);

            // Status row, first form: a known status with a display name, outside book-for-others
            // mode and in the new flow, shows the title, the status and the description. The
            // second form shows only the description. Otherwise the row is hidden here, although
            // the new-flow branches below may fill it and show it again.
            if ((item.getBookingStatus() != BookingStatus.UNKNOWN) && item.getBookingStatusDisplayName() != null && !this.canBookForOthers() && isNewBookingFlow) {

                timeStatusRow.setVisibility(View.VISIBLE);

                TextView mainText = (TextView) findViewById(R.id.infoTitle);
                mainText.setBackgroundColor(item.getBookingStatusBgDetailColor());

                TextView infoStatus = (TextView) findViewById(R.id.infoStatus);
                infoStatus.setVisibility(View.VISIBLE);
                infoStatus.setText(item.getBookingStatusDisplayName());
                TextView subText = (TextView) findViewById(R.id.infoSubStatus);
                subText.setText(item.getStatusDesc());
            }
            else if (item.getStatusDesc() != null && isNewBookingFlow) {
                timeStatusRow.setVisibility(View.VISIBLE);

                TextView mainText = (TextView) findViewById(R.id.infoTitle);
                mainText.setBackgroundColor(item.getBookingStatusBgDetailColor());

                TextView infoStatus = (TextView) findViewById(R.id.infoStatus);
                infoStatus.setVisibility(View.GONE);
                TextView subText = (TextView) findViewById(R.id.infoSubStatus);
                subText.setText(item.getStatusDesc());
            } else {
                timeStatusRow.setVisibility(View.GONE);
            }

            // A guest booking opened from My Bookings shows the offer it was booked with instead
            // of the item's ticket offers.
            if (isMyBookings && isGuestBooking && pendingOffer != null) {
                item.clearOfferForTicket();
                item.setOfferForTicket(pendingOffer);
            }

            // Own bookings from My Bookings list the item's offers, and every other case lists the
            // offers for tickets. The adapter below makes the same choice, so this emptiness check
            // and the rows shown agree.
            boolean isTicketed = item.getIsTicketed();
            Boolean hasOffers = false;
            if (isMyBookings && !isGuestBooking) {
                hasOffers = !item.getOffers().isEmpty();
            }
            else {
                hasOffers = !item.getOffersForTicket().isEmpty();
            }

            Boolean ticketedWithGuests = ((LegendModule) this.getModule()).getIsTicketedWithGuests();
            boolean isStatusReserved = item.bookingStatus == BookingStatus.RESERVED;
            boolean isStatusBooked = item.bookingStatus == BookingStatus.BOOKED;
            boolean isBookedFromList = (item.bookingStatus == BookingStatus.BOOKED && entryPoint == EntryPoint.LEGEND_CLASS_LIST);

            // The ticket picker needs a ticketed item with offers and a module that allows
            // ticketed guests. It is never shown from the cart, for a reservation, or for a booked
            // item reached from the class list.
            if (isTicketed && hasOffers && ticketedWithGuests && !isFromCart && !isStatusReserved && !isBookedFromList) {
                RecyclerView TicketRecyclerView = (RecyclerView) findViewById(R.id.rvOfferSelection);
                ScheduleAdapter adapter = new ScheduleAdapter(1);

                TicketRecyclerView.setLayoutManager(new LinearLayoutManager(this));

                TicketRecyclerView.setAdapter(adapter);
                if (isMyBookings && !isGuestBooking) {
                    adapter.items = item.getOffers();
                }
                else {
                    adapter.items = item.getOffersForTicket();
                }
                ticketTypeRow.setVisibility(View.VISIBLE);

                // Booked entries opened from My Bookings hide avialableShow, and other cases show
                // it with the picker.
                if (isMyBookings && isStatusBooked) {
                    avialableShow.setVisibility(View.GONE);
                }
                else {
                    avialableShow.setVisibility(View.VISIBLE);
                }
            }
            else {
                ticketTypeRow.setVisibility(View.GONE);
            }

            UserAccount user = this.getCurrentUser();

            int[] actionButtonIds = {R.id.actionButtons_1, R.id.actionButtons_2};

            // Both action buttons are hidden first, so only the options chosen below become
            // visible.
            for (int i = 0; i < 2; i++) {
                ((Button) findViewById(actionButtonIds[i])).setVisibility(View.GONE);
            }

            // In the new flow the show flags and status text are rewritten according to where the
            // screen came from. Cart entries are fixed to a reserved state, and My Bookings
            // entries get their original status back with a matching description. Book-for-others
            // items are recounted, and users with no account get a not-booked prompt.
            if (isNewBookingFlow) {
                if (isFromCart) {

                    // Classes from the cart lose the checkout and waiting-list buttons, while
                    // activities keep theirs. Both lose cancel and book.
                    if (this.detailType != DetailType.ACTIVITY) {
                        this.item.showCheckout = false;
                        this.item.showAddToWaitingList = false;
                    }
                    this.item.showCancel = false;
                    this.item.showBook = false;

                    TextView status = (TextView) findViewById(R.id.infoStatus);
                    TextView mainText = (TextView) findViewById(R.id.infoTitle);
                    TextView subText = (TextView) findViewById(R.id.infoSubStatus);

                    status.setText("Reserved");
                    subText.setText("You have reserved this session");
                    mainText.setBackgroundColor(this.getResources().getColor(R.color.teal));

                }
                else if (isMyBookings) {

                    TextView subText = (TextView) findViewById(R.id.infoSubStatus);

                    // UNKNOWN means no status was captured in onCreate, so the item's current
                    // status and description stand.
                    if (originalStatus != BookingStatus.UNKNOWN) {

                        item.bookingStatus = originalStatus;

                        // Guests cannot book, cancel or join the list from here. Only a reserved
                        // guest booking keeps a checkout button, because showCheckout is set true
                        // last for RESERVED, while BOOKED clears it.
                        if (this.isGuestBooking) {
                            if (originalStatus == BookingStatus.BOOKED) {
                                this.item.setStatusDesc(this.getString(R.string.guest_booked));
                                this.item.showCheckout = false;
                            }
                            else if (originalStatus == BookingStatus.RESERVED) {
                                this.item.setStatusDesc(this.getString(R.string.guest_reserved));
                            }
                            else if (originalStatus == BookingStatus.ON_WAITING) {
                                this.item.setStatusDesc(this.getString(R.string.guest_reserved));
                            }
                            this.item.showBook = false;
                            this.item.showCancel = false;
                            this.item.showAddToWaitingList = false;

                            if (item.bookingStatus == BookingStatus.RESERVED) {
                                this.item.showCheckout = true;
                            }
                        }
                        else {

                            // A contact member's booking appends contactMemberName to the booked
                            // or reserved sentence. Any other status leaves the description as it
                            // was.
                            if (isContactMember && this.contactMemberName != null) {
                                if (originalStatus == BookingStatus.BOOKED) {
                                    String orderDesc = "You have booked this session for ".concat(contactMemberName);
                                    this.item.setStatusDesc(orderDesc);
                                }
                                else if (originalStatus == BookingStatus.RESERVED) {
                                    String orderDesc = "You have reserved this session for ".concat(contactMemberName);
                                    this.item.setStatusDesc(orderDesc);
                                }

                            }
                            else {
                                if (originalStatus == BookingStatus.BOOKED) {
                                    this.item.setStatusDesc("You have booked this session");
                                }
                                else if (originalStatus == BookingStatus.RESERVED) {
                                    this.item.setStatusDesc("You have reserved this session");
                                }
                            }
                        }
                    }
                }
                else if (this.canBookForOthers()) {

                    // In book-for-others mode the status comes from counting the user's own and
                    // the contacts' bookings.
                    updateBookingCounts();
                }
                else if (user == null) {
                    // With no account, the row shows "Not Booked", and the ticketed or plain book
                    // flag is turned on, depending on whether the item is ticketed.
                    TextView status = (TextView) findViewById(R.id.infoStatus);
                    TextView mainTextView = (TextView) findViewById(R.id.infoTitle);
                    TextView subText = (TextView) findViewById(R.id.infoSubStatus);
                    ViewGroup statusRow = (ViewGroup) findViewById(R.id.timeStatusRow);

                    status.setText("Not Booked");
                    status.setVisibility(View.VISIBLE);
                    mainTextView.setVisibility(View.VISIBLE);

                    mainTextView.setBackgroundColor(this.getResources().getColor(R.color.blue_notbooked));
                    mainTextView.setBackgroundColor(item.getBookingStatusBgDetailColor());

                    if (item.getIsTicketed()) {
                        subText.setText("This activity is ticketed, Please select a ticket type to make your booking");
                        subText.setVisibility(View.VISIBLE);
                    }
                    statusRow.setVisibility(View.VISIBLE);

                    if (item.getIsTicketed()) {
                        this.item.showBookTicketed = true;
                    }
                    else {
                        this.item.showBook = true;
                    }
                }

            }
            // Each option becomes one action button, in list order. The loop at the end reads
            // marginStart as the tag, marginTop as the text, marginEnd as the background and
            // layoutRes as the text colour. The first numbers passed here and below (5, 7, 4, 3,
            // 10, 1, 12) match case labels in didClickOnMainActionButton.
            ArrayList<ResourceSize> mainOptions = new ArrayList<>();

            if (item.showCancel) {
                mainOptions.add(new ResourceSize(5, R.drawable.shape_filled_red_button, R.string.cancel_booking_button));
            }
            if (item.showCheckout) {
                mainOptions.add(new ResourceSize(7, R.drawable.shape_filled_green_button, R.string.view_in_cart_button_title));
            }

            if (item.showRemoveFromWaitList) {
                mainOptions.add(new ResourceSize(4, R.drawable.shape_filled_red_button, R.string.cancel_waiting_button));
            }

            if (item.showAddToWaitingList) {
                mainOptions.add(new ResourceSize(3, R.drawable.legend_activity_schedule_details_icon, R.string.legend_activity_schedule_details_text));
            }
            // Ticketed and group options are added only when nothing above was chosen or cancel
            // was, so a checkout or waiting-list state limits the screen to those buttons.
            if (isNewBookingFlow) {
                if (item.getIsTicketed() && (mainOptions.isEmpty() || item.showCancel)) {

                    // v is true when the user already has something to manage or cannot book more.
                    // For example, a remaining capacity of 0 makes v true. Then, without
                    // showBookTicketed, book_manage is not offered, and book-for-more appears only
                    // if showAddMore is set.
                    Boolean v = item.showAddMore || item.showCancel || isFromCart || isMyBookings || item.getRemainingAttendeeCapacity() == 0 || waitListItem != null;

                    if (this.item.showBookTicketed || !v) {
                        mainOptions.add(new ResourceSize(10, R.drawable.shape_filled_green_button, R.string.book_manage_button));
                    } else if (this.item.showAddMore) {
                        mainOptions.add(new ResourceSize(10, R.drawable.shape_filled_green_button, R.string.book_for_more_people_button));
                    }
                }

                if (!item.getIsTicketed()) {

                    // Non-ticketed items with guests or contact groups enabled, in book-for-others
                    // mode, offer book-for-me (tag 1) and then either add-others or book-for-more
                    // (both tag 12).
                    if ((((LegendModule) getModule()).isNonTicketedWithGuests() || ((LegendModule) this.getModule()).isContactGroupBookingsEnabled()) && this.canBookForOthers() && (mainOptions.isEmpty() || item.showCancel)) {

                        if (this.item.showBookForMe) {
                            mainOptions.add(new ResourceSize(1, R.drawable.shape_filled_white_button, R.string.book_for_me_button));
                        }

                        if (this.item.showBookOthers) {
                            mainOptions.add(new ResourceSize(12, R.drawable.shape_filled_green_button, R.string.add_others_button));
                        }
                        else if (this.item.showAddMore) {
                            mainOptions.add(new ResourceSize(12, R.drawable.shape_filled_green_button, R.string.book_for_more_people_button));
                        }
                    }
                    else {
                        // The paid single booking is offered only as the first option, with a
                        // price above 0 and licensed set. Its fields are filled in the roles the
                        // loop reads: tag 6, book-now text, white background and red text.
                        // Example: price 10 with showBook gives two buttons, book-now (6) and then
                        // book (1).
                        if (mainOptions.isEmpty() && this.item.showBook && this.item.getPrice() > 0 && licensed) {
                            ResourceSize payOption = new ResourceSize();
                            payOption.marginStart = 6;
                            payOption.marginTop = R.string.book_now_button;
                            payOption.marginEnd = R.drawable.shape_filled_white_button;
                            payOption.layoutRes = R.color.red;
                            mainOptions.add(payOption);
                        }
                        if (this.item.showBook) {
                            mainOptions.add(new ResourceSize(1, R.drawable.shape_filled_green_button, R.string.book_button));
                        }
                    }
                }
            }

            // The first option lands on actionButtons_1 and the second on actionButtons_2. The tag
            // set here is what didClickOnMainActionButton switches on.
            int i = 0;
            for (ResourceSize size : mainOptions) {
                Button res = (Button) findViewById(actionButtonIds[i]);
                res.setBackgroundResource(size.marginEnd);
                res.setText(size.marginTop);
                res.setTag(Integer.valueOf(size.marginStart));
                int bgResource = size.layoutRes;
                // The text colour is resolved through the application instance rather than the
                // activity.
                res.setTextColor(App.instance.getColor(bgResource));
                res.setVisibility(View.VISIBLE);
                i++;
            }
        }
    }

    /**
     * Drops any queued work, reloads just the session, and invalidates the menu so
     * onPrepareOptionsMenu runs again.
     */
    public final void restartLoad() {
        this.pendingSteps.clear();
        this.pendingSteps.add(SessionStep.GetSession);
        this.runNextStep();
        this.invalidateOptionsMenu();
    }

    // Launch slot picker
    public static void launchSlotPicker(LegendActivityScheduleDetails activity) {
        // Request code 27 lets onActivityResult close this screen when the picker returns OK for
        // an activity that still has no reservation.
        LegendScheduleItem item = activity.item;
        Intent slotPickerIntent = new Intent(activity, LegendSlotPickerActivity.class);
        slotPickerIntent.putExtra("LegendScheduleItem.PARCEL_KEY", ParcelUtils.wrap(LegendScheduleItem.class, item));
        slotPickerIntent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(LegendModule.class, (LegendModule) activity.getModule()));
        slotPickerIntent.putExtra("fromDetail", true);
        activity.startActivityForResult(slotPickerIntent, 27);
    }

    // Shows the flash message with a retry button
    public static void showFlashError(LegendActivityScheduleDetails activity, String title, String subtitle) {
        // Looks the view up again and stores it in flashMessage, so the hide call in
        // bindSessionViews reaches the same view. A null title or subtitle keeps the text already
        // set.
        FlashMessage message = activity.flashMessage = (FlashMessage) activity.findViewById(R.id.flashMessage);
        if (title != null) {
            message.setTitleText(title);
        }
        if (subtitle != null) {
            activity.flashMessage.setSubTitleText(subtitle);
        }
        activity.flashMessage.setReTryButtonText(activity.getString(R.string.response_task_re_try_button_text));
        // The retry button is routed to a ScheduleDetailsFlowCallback built around this activity.
        activity.flashMessage.setOnButtonClickListener(new ScheduleDetailsFlowCallback(activity));
        activity.flashMessage.show();
    }

    // Set static row content with label
    public static void setRowContent(ViewGroup row, int iconResId, String text) {
        ((TextView) row.findViewById(R.id.textLabel)).setText(text);
        // The row must hold textLabel and display_icon children. The row is made visible even when
        // the text is empty.
        row.setVisibility(View.VISIBLE);
        ((ImageView) row.findViewById(R.id.display_icon)).setImageResource(iconResId);
    }

    // Looks up the stored favourite record for this item
    public final ClubRecord findFavouriteRecord() {
        // Classes build the query from their activity's identifier and activities from the item's
        // favourite id, each together with "id" and type 1. The query's result is returned as a
        // ClubRecord, or null when there is no result or no key to query with.
        Integer type = 1;
        if (this.detailType == DetailType.CLASS) {
            LegendScheduleItem item = this.item;
            if (item != null && item.getActivity() != null) {
                // Reuses realm while it is non-null and open, and otherwise replaces the field
                // first, so onDestroy closes the instance stored last.
                RealmQuery query = (realm != null && !realm.isClosed() ? realm : (realm = io.realm.C_2.x())).A(ClubRecord.class);
                query.d("id", this.item.getActivity().getIdentifier());
                query.c(type, "type");
                ClubRecord record = (ClubRecord) query.f();

                if (record != null) {
                    return record;
                }
            }
        }
        else {
            if (this.item.getFavouriteId() != null) {
                RealmQuery query = (realm != null && !realm.isClosed() ? realm : (realm = io.realm.C_2.x())).A(ClubRecord.class);
                query.d("id", this.item.getFavouriteId());
                query.c(type, "type");
                ClubRecord record = (ClubRecord) query.f();

                if (record != null) {
                    return record;
                }
            }
        }

        return null;
    }

    /**
     * Closes the realm kept by findFavouriteRecord and clears the field before the activity goes
     * away.
     */
    @Override
    public void onDestroy() {
        if (this.realm != null) {
            this.realm.close();
            this.realm = null;
        }
        super.onDestroy();
    }

    /**
     * Returns the account stored for the module's provider id, or null when there is none.
     * fetchStrikes uses it for the request credentials.
     */
    public final UserAccount getCurrentUser2() {
        UserAccount account = UserAccount.findByProviderId(((LegendModule) this.getModule()).getProviderIdAsString());
        if (account != null) {
            return account;
        }
        return null;
    }

    /**
     * Book-for-others mode needs a user and a class opened outside My Bookings and the cart, plus
     * module support that matches the item. Ticketed items need ticketed guests or contact groups,
     * and non-ticketed items need non-ticketed guests or contact groups. With no module or no item
     * the answer is false.
     */
    public final Boolean canBookForOthers() {
        if (getCurrentUser() == null) {
            return false;
        }
        else if (isFromCart || isMyBookings || this.detailType == DetailType.ACTIVITY) {
            return false;
        }
        boolean returnVal = false;

        if (this.getModule() != null && this.item != null) {
            LegendModule module = (LegendModule) this.getModule();
            if (item.getIsTicketed() && (module.getIsTicketedWithGuests() || module.isContactGroupBookingsEnabled())) {
                returnVal = true;
            }
            else if (!item.getIsTicketed() && (module.isNonTicketedWithGuests() || module.isContactGroupBookingsEnabled())) {
                returnVal = true;
            }
        }

        return returnVal;
    }

    /**
     * Requests the partner profile for the strikes banner, but only when the module shows strikes.
     * When a stored account exists, its email and phone go into the body as username and password;
     * putBodyParam takes the value first and the key second. Provider and club ids are always
     * sent, the club id as text. A NullPointerException anywhere in the block ends the attempt
     * quietly.
     */
    public final void fetchStrikes() {
        try {
            if (this.getModule() != null && ((LegendModule) this.getModule()).getShowStrikes()) {
                showProgress();
                String providerId = ((LegendModule) this.getModule()).getProviderIdAsString();

                int clubId = AppSettings.getInstance().getDefaultClubId();
                ScheduleDetailsFlowCallback callback = new ScheduleDetailsFlowCallback(this);
                ServerlessRequest serverlessRequest = new PartnerProfileRequest(clubId, providerId, callback);
                UserAccount userAccount = getCurrentUser2();

                if (userAccount != null) {
                    serverlessRequest.putBodyParam(userAccount.getEmail(), "username");
                    serverlessRequest.putBodyParam(userAccount.getPhone(), "password");
                }

                serverlessRequest.putBodyParam(((LegendModule) this.getModule()).getProviderIdAsString(), "providerId");
                serverlessRequest.putBodyParam(String.valueOf(AppSettings.getInstance().getDefaultClubId()), "clubId");
                serverlessRequest.execute();
            }
        } catch (NullPointerException ignored) {
        }
    }

    /** Loads the session's details again (without joining the waiting list). */
    public void reload() {
        fetchSessionDetails(Boolean.FALSE);
    }

    /**
     * Loads one class session by id: the item's id, or the article id when no item was parcelled.
     * The flag chooses the auth mode and is also handed to the TaggedCallback. Contact-member
     * views add the X-On-Behalf-Of header with contactUserId. Progress is shown after the request
     * starts.
     */
    public final void fetchSessionDetails(Boolean addToWaitingList) {

        String sessionIdentifiers = null;

        if (this.item != null) {
            sessionIdentifiers = this.item.getId();
        }
        else {
            sessionIdentifiers = this.detailArticleId;
        }

        String apiEndPoint = AppSettings.getInstance().getLegendApi();
        TaggedCallback callback = new TaggedCallback(1, this, addToWaitingList, false);
        MultiTypeRequest request = new MultiTypeRequest(null, callback, 1);
        ArrayList<String> sessionIdentifiersList = new ArrayList<>();

        // Example: an endpoint E and a session id 42 give the URL E/sessions/42.
        request.url = apiEndPoint + "/sessions/" + sessionIdentifiers;
        request.method = 0;
        if (addToWaitingList) {
            request.authMode = 8004;
        }
        else {
            request.authMode = 8003;
        }
        request.providerId = ((LegendModule) this.getModule()).getProviderIdAsString();
        if (this.isContactMember) {
            request.addHeader("X-On-Behalf-Of", this.contactUserId);
        }
        request.execute();

        this.showProgress();
    }

    /**
     * Routes an action button by the integer tag bindSessionViews gave it. The queue cases clear
     * the queue, add the action's steps and run them. Cases 3, 4, 5 and 6 also reload the booking
     * state afterwards. Case 1 asks for confirmation first, and case 7 opens the cart.
     */
    public void didClickOnMainActionButton(View view)
    {
        int action = (int) view.getTag();
        switch (action) {
            // Plain book: asks the user to confirm. The positive button hands over to
            // DialogClickHandler(6), and the negative button does nothing.
            case 1:
            {
                this.item.getPrice();
                new AlertDialog.Builder(this)
                        .setMessage(R.string.filter_message)
                        .setPositiveButton(R.string.standard_okay_button, new app.dialog.DialogClickHandler(6, this))
                        .setNegativeButton(R.string.bl_activity_schedule_details_negative_button_3, null)
                        .show();
            }
            break;
            // Ticketed book-for-others: the licence check runs first, contacts are fetched only
            // when contact groups are on and the app-wide list is empty, and the attendee screen
            // opens last.
            case 10:
            {
                this.pendingSteps.clear();
                this.pendingSteps.add(SessionStep.LicenceCheck);
                if (this.getModule() != null && ((LegendModule) this.getModule()).isContactGroupBookingsEnabled() && App.instance.pendingItems.isEmpty()) {
                    this.pendingSteps.add(SessionStep.GetContactMembers);
                }
                else {
                    contactMembers = App.instance.pendingItems;
                }
                this.pendingSteps.add(SessionStep.BookForOthers);
                this.runNextStep();
            }
            break;
            // The non-ticketed variant of the same sequence, which ends in the attendee dialog
            // instead of a new screen.
            case 12:
            {
                this.pendingSteps.clear();
                this.pendingSteps.add(SessionStep.LicenceCheck);
                if (this.getModule() != null && ((LegendModule) this.getModule()).isContactGroupBookingsEnabled() && App.instance.pendingItems.isEmpty()) {
                    this.pendingSteps.add(SessionStep.GetContactMembers);
                }
                else {
                    contactMembers = App.instance.pendingItems;
                }
                this.pendingSteps.add(SessionStep.BookForOthersNonTicketed);
                this.runNextStep();
            }
            break;
            // Joins the waiting list after the licence check, then reloads with the same choice
            // used elsewhere: the user-bookings lookup in book-for-others mode, or GetSession
            // otherwise.
            case 3:
            {
                this.pendingSteps.clear();
                this.pendingSteps.add(SessionStep.LicenceCheck);
                this.pendingSteps.add(SessionStep.AddToWaitingList);
                if (canBookForOthers()) {
                    this.requestUserBookings();
                }
                else {
                    this.pendingSteps.add(SessionStep.GetSession);
                }
                this.runNextStep();
            }
            break;
            // Leaves the waiting list and reloads. No licence check is queued for removal.
            case 4: {
                this.pendingSteps.clear();
                this.pendingSteps.add(SessionStep.RemoveFromWaitList);
                if (canBookForOthers()) {
                    this.requestUserBookings();
                }
                else {
                    this.pendingSteps.add(SessionStep.GetSession);
                }
                this.runNextStep();
            }
            break;
            // Cancel is queued behind GetCancelMessage, which shows the confirmation, fetching its
            // text first when needed. The reload follows the cancel.
            case 5:
            {
                this.pendingSteps.clear();
                this.pendingSteps.add(SessionStep.GetCancelMessage);
                this.pendingSteps.add(SessionStep.Cancel);
                if (canBookForOthers()) {
                    this.requestUserBookings();
                }
                else {
                    this.pendingSteps.add(SessionStep.GetSession);
                }
                this.runNextStep();
            }
            break;

            // Cart flow: licence check, create a cart, add this item to it, then reload the
            // reservation for an activity or the session for a class.
            case 6: {
                this.pendingSteps.clear();
                this.pendingSteps.add(SessionStep.LicenceCheck);
                this.pendingSteps.add(SessionStep.CreateCart);
                this.pendingSteps.add(SessionStep.AddToCart);

                if (this.detailType == DetailType.ACTIVITY) {
                    this.pendingSteps.add(SessionStep.ReservationDetails);
                }
                else {
                    this.pendingSteps.add(SessionStep.GetSession);
                }

                cartMode = CartMode.ADD_TO_CART;
                this.runNextStep();
            }
            break;
            // Activities always open the cart list with false, while classes pass isMyBookings.
            case 7: {
                if (this.detailType == DetailType.ACTIVITY) {
                    this.openCartList(Boolean.FALSE);
                }
                else {
                    this.openCartList(isMyBookings);
                }
            }
            break;
        }
        boolean showPay = this.item.showPay;
    }

    /**
     * Classes and activities without a slot share through createDeepLink, and activities with a
     * slot use createActivitySlotDeepLink.
     */
    public void didClickOnShareButton(View v) {
        if (this.detailType == DetailType.CLASS) {
            this.requestDeepLink("share", "/legend/createDeepLink");
            return;
        }
        if (this.item.getSlot() != null) {
            this.requestDeepLink("share", "/legend/createActivitySlotDeepLink");
            return;
        }
        this.requestDeepLink("share", "/legend/createDeepLink");
    }

    /**
     * Calendar links for any activity use the slot endpoint, without the slot check that sharing
     * makes.
     */
    public void didClickOnAddToCalender(View view) {
        if (this.detailType == DetailType.CLASS) {
            this.requestDeepLink("add_to_calendar", "/legend/createDeepLink");
            return;
        }
        this.requestDeepLink("add_to_calendar", "/legend/createActivitySlotDeepLink");
    }

    /**
     * Enables the favourite toggle only for items with an activity when the module has favourite
     * filters, and checks it when a stored record exists. A disabled toggle is dimmed to 0.6
     * alpha. The more-info button is dimmed to 0.5 when there is no item.
     */
    public final void updateFavouriteToggle() {
        ToggleButton height = (ToggleButton) findViewById(R.id.favouriteToggle);
        if (this.item.getActivity() != null && ((LegendModule) this.getModule()).getFavouriteFilters() != null
                && !((LegendModule) this.getModule()).getFavouriteFilters().isEmpty()) {

            height.setAlpha(1);
            height.setClickable(true);

            if (this.findFavouriteRecord() != null) {
                height.setChecked(true);
            } else {
                height.setChecked(false);
            }
        }
        else {
            height.setAlpha(0.6f);
            height.setClickable(false);
        }

        View toggleMore = (Button) findViewById(R.id.moreInfoButton);

        if (this.item != null) {
            toggleMore.setAlpha(1);
            toggleMore.setClickable(true);
            return;
        }
        toggleMore.setAlpha(0.5f);
        toggleMore.setClickable(false);
    }

    /**
     * Starts the step at the head of pendingSteps without removing it, and an empty queue ends the
     * chain by hiding progress. Every step except LicenceCheck and the two public session loads
     * needs a login; without one, login opens and the queue is kept as it is. Steps that finish at
     * once remove themselves and call back in, while request steps return with their step still at
     * the head.
     */
    public final void runNextStep()
    {
        if (pendingSteps.size() == 0) {
            this.hideProgress();
            return;
        }

        SessionStep nextStep = this.pendingSteps.get(0);

        if (nextStep != SessionStep.LicenceCheck && nextStep != SessionStep.GetSession && nextStep != SessionStep.GetSessionFromDeeplink) {
            if (!this.isLoggedIn()) {
                this.startLogin();
                return;
            }
        }

        switch (nextStep) {
            case CreateCart:
            {
                String apiEndPoint = AppSettings.getInstance().getLegendApi();
                ScheduleDetailsDialogCallback dialogCallback = new ScheduleDetailsDialogCallback(this, 2);
                // The cart is created with no body, and ScheduleDetailsDialogCallback code 2 is
                // handed the reply.
                LegendRequest request = new MultiTypeRequest(apiEndPoint, dialogCallback);
                request.providerId = ((LegendModule) this.getModule()).getProviderIdAsString();
                request.execute();

                this.showProgress();
                return;
            }
            case AddToCart:
            {
                String apiEndPoint = AppSettings.getInstance().getLegendApi();
                // Reads the cart identifier from bookingData, so the CreateCart result must
                // already be stored there.
                String cartIdentifier = bookingData.identifier;
                OrderItemRequest request = new OrderItemRequest(apiEndPoint, cartIdentifier, this.detailType, new ScheduleDetailsFlowCallback(this));

                // Classes send the session id. Activities send a slot object with the slot id and,
                // when one is known, a facility list.
                if (this.detailType == DetailType.CLASS) {
                    request.putString2("identifier", this.item.getId());
                }
                else {
                    JSONObject slotObject = new JSONObject();
                    try {
                        slotObject.put("identifier", this.item.getSlot().getId());
                        // A chosen facility sends its ids string parsed as a JSON array. With none
                        // chosen, the first available facility goes out as a one-element array
                        // holding its identifier, and with no facilities the key is left out. If
                        // the ids string does not parse, the JSONException is printed and no slot
                        // is attached.
                        if (this.item.getSelectedFacility() != null) {
                            String facilityArrayString = this.item.getSelectedFacility().getFacilityIds();
                            slotObject.put("facility", new JSONArray(facilityArrayString));
                        }
                        else if (this.item.getAvailableFacilities().size() > 0) {
                            JSONObject facilityObject = new JSONObject();
                            facilityObject.put("identifier", ((LegendFacility) this.item.getAvailableFacilities().get(0)).getIdentifier());
                            JSONArray facilityArray = new JSONArray();
                            facilityArray.put(facilityObject);
                            slotObject.put("facility", facilityArray);
                        }
                        request.putJsonObject("slot", slotObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                request.providerId = ((LegendModule) this.getModule()).getProviderIdAsString();
                request.execute();

                this.showProgress();
                break;
            }
            case GetSession:
            {
                this.showProgress();

                // Classes load the session, and activities load the slot by its id or by the
                // article id. Both also refresh strikes.
                if (this.detailType == DetailType.CLASS) {
                    this.fetchSessionDetails(Boolean.FALSE);
                    this.fetchStrikes();
                    return;
                }

                LegendScheduleItem item = this.item;
                String slotIdentifier = null;

                if (item != null && item.getSlot() != null) {
                    slotIdentifier = this.item.getSlot().getId();
                }
                else {
                    slotIdentifier = this.detailArticleId;
                }

                String endPoint = AppSettings.getInstance().getLegendApi();
                ScheduleItemCallback itemCallback = new ScheduleItemCallback(this, 0);
                ScheduleItemRequest singleRequest = new ScheduleItemRequest(null, itemCallback);
                ArrayList<String> slotIdentifiersList = new ArrayList<>();

                singleRequest.url = endPoint + "/facility-uses/slots/" + slotIdentifier;
                singleRequest.method = 0;
                singleRequest.authMode = 8003;
                singleRequest.providerId = ((LegendModule) this.getModule()).getProviderIdAsString();
                singleRequest.execute();
                this.showProgress();

                this.fetchStrikes();
                return;
            }
            case GetSessionIfUserBooked:
                this.fetchSessionDetails(Boolean.TRUE);
                return;

            // A deep-link load sets needsRefresh before fetching the session by article id.
            case GetSessionFromDeeplink:
                this.needsRefresh = true;
                this.fetchSessionDetails(Boolean.FALSE);
                return;

            case UpdateStatusMessage:
                this.updateBookingCounts();
                return;

            // Lists the user's reservations between the item's start and end times, formatted in
            // UTC, with up to 100 per page. For example, 14:30 UTC is written with the offset
            // +0000. Activities are included when the module licenses them for My Bookings. A
            // NullPointerException, such as from a missing item, ends the step silently with it
            // still queued.
            case GetUserBooking:
            {
                this.showProgress();
                try {
                    String apiEndPoint = AppSettings.getInstance().getLegendApi();
                    ScheduleDetailsPageCallback callback = new ScheduleDetailsPageCallback(this, 2);
                    ReservationListRequest request = new ReservationListRequest(apiEndPoint, callback);
                    request.method = 0;

                    DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

                    request.putString2("startDateTime", formatter.format(this.item.getStartTime()));

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new Date());
                    cal.add(Calendar.DATE, ((LegendModule) this.getModule()).getUntilMidnightDays());

                    request.putString2("endDateTime", formatter.format(this.item.getEndTime()));
                    request.putInt2(100, "pageSize");
                    request.providerId = ((LegendModule) this.getModule()).getProviderIdAsString();
                    request.includeActivities = ((LegendModule) this.getModule()).isActivityLicenesedForMyBookings();
                    request.execute();
                } catch (NullPointerException ignored) {
                }
                break;
            }
            // With no contacts the step removes itself and the queue moves on. Otherwise it loads
            // the reservations of the contact at selectedAttendeeIndex over the same time window
            // and page size as GetUserBooking.
            case GetContactsBooking:
            {
                if (contactMembers.isEmpty()) {
                    this.pendingSteps.remove(SessionStep.GetContactsBooking);
                    this.runNextStep();
                    return;
                }

                String custId = ((LegendTicket) contactMembers.get(this.selectedAttendeeIndex)).getIdentifier();
                String apiEndPoint = AppSettings.getInstance().getLegendApi();
                ScheduleDetailsCallback callback = new ScheduleDetailsCallback(this, 2);

                ReservationsRequest orderRequest = new ReservationsRequest(apiEndPoint, custId, callback);

                orderRequest.method = 0;

                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

                orderRequest.putString2("startDateTime", formatter.format(this.item.getStartTime()));

                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());
                cal.add(Calendar.DATE, ((LegendModule) this.getModule()).getUntilMidnightDays());

                orderRequest.putString2("endDateTime", formatter.format(this.item.getEndTime()));
                orderRequest.putInt2(100, "pageSize");

                orderRequest.providerId = ((LegendModule) this.getModule()).getProviderIdAsString();
                orderRequest.execute();
                return;
            }
            // Decides where to take the cart. When it has order items, none of them has lines and
            // no checkout is required, a priced item opens payment (request code 22), while a free
            // one is confirmed at once by setting the order Active. Example: one order item with 0
            // lines, no checkout and a price of 0 sends orderStatus Active. Every other cart, an
            // empty one included, opens the cart list.
            case ConfirmOrder:
            {
                this.hideProgress();
                if (bookingData.orderItems.size() > 0) {
                    boolean hasLines = false;
                    for (Object orderItem : bookingData.orderItems) {
                        if (((OrderItem) orderItem).lines.size() > 0) {
                            hasLines = true;
                            break;
                        }
                    }
                    if (!hasLines && !bookingData.requiresCheckout()) {
                        if (this.item.getPrice() > 0.0) {
                            Intent intent = new Intent(this, LegendPaymentActivity.class);
                            this.putModuleExtras(intent);
                            this.startActivityForResult(intent, 22);
                            // onActivityResult sets the same flag when a result arrives with code
                            // 5.
                            DefaultSettings.INSTANCE.enabled = true;
                            return;
                        }
                        String apiEndPoint = AppSettings.getInstance().getLegendApi();
                        ScheduleDetailsCallback callback = new ScheduleDetailsCallback(this, 0);
                        OrderRequest orderRequest = new OrderRequest(apiEndPoint, this.bookingData.identifier, callback);

                        orderRequest.putString2("orderStatus", "Active");
                        orderRequest.providerId = ((LegendModule) this.getModule()).getProviderIdAsString();
                        orderRequest.execute();

                        this.showProgress();
                        return;
                    }
                }
                if (this.detailType == DetailType.ACTIVITY) {
                    this.openCartList(Boolean.FALSE);
                    return;
                }
                this.openCartList(isMyBookings);
                return;
            }
            // Cancels by sending reservationStatus Cancelled for the item's reservation. A contact
            // member's booking is addressed under that contact's id.
            case Cancel:
            {
                String contactId = isContactMember ? this.contactUserId : null;
                String endPoint = AppSettings.getInstance().getLegendApi();
                String reservationIdString = this.item.getReservationId();
                ScheduleDetailsDialogCallback callback = new ScheduleDetailsDialogCallback(this, 0);

                IdentifierRequest2 request = new IdentifierRequest2(null, callback);
                ArrayList<String> reservationIdsList = new ArrayList<>();
                if (contactId != null) {
                    request.url = endPoint + "/contacts/" + contactId + "/reservations/" + reservationIdString;
                }
                else {
                    request.url = io.realm.j_2.j(endPoint, "/contacts/current/reservations/", reservationIdString);
                }
                request.wrapperKey = null;
                request.method = 4;
                request.putString2("reservationStatus", "Cancelled");
                request.providerId = ((LegendModule) this.getModule()).getProviderIdAsString();
                request.execute();
                this.showProgress();
                return;
            }
            // Loads one reservation by the item's reservation id, or by the article id when there
            // is no item. Contact-member views first refresh contactUserId from the item, so the
            // request is made for that member.
            case ReservationDetails:
            {
                String reservationIdString = null;

                if (this.item != null) {
                    reservationIdString = this.item.getReservationId();
                    if (this.isContactMember) {
                        this.contactUserId = this.item.getUserId();
                    }
                }
                else {
                    reservationIdString = this.detailArticleId;
                }

                String endPoint = AppSettings.getInstance().getLegendApi();
                ScheduleDetailsPageCallback callback = new ScheduleDetailsPageCallback(this, 1);
                LegendRequest request = new ReservationRequest(endPoint, reservationIdString, this.contactUserId, callback);

                request.providerId = ((LegendModule) this.getModule()).getProviderIdAsString();
                request.execute();
                this.showProgress();

                this.showProgress();
                return;
            }
            // Skips the request when the item already carries a cancel message and goes straight
            // to the confirm dialog. Otherwise the reservation is fetched with
            // ScheduleDetailsDialogCallback code 1.
            case GetCancelMessage:
            {
                String contactId = null;
                if (isContactMember) {
                    contactId = this.contactUserId;
                }
                if (this.item.getCancelMessage() != null) {
                    this.showCancelDialog();
                }
                else {
                    String endPoint = AppSettings.getInstance().getLegendApi();
                    String reservationIdString = this.item.getReservationId();
                    ScheduleDetailsDialogCallback callback = new ScheduleDetailsDialogCallback(this, 1);
                    LegendRequest request = new ReservationRequest(endPoint, reservationIdString, contactId, callback);
                    request.providerId = ((LegendModule) this.getModule()).getProviderIdAsString();
                    request.execute();
                    this.showProgress();
                }
                this.showProgress();
                return;
            }
            // Puts the user on the session's waiting list.
            case AddToWaitingList:
            {
                String endPoint = AppSettings.getInstance().getLegendApi();
                String sessionIdentifier = this.item.getId();

                ScheduleDetailsPageCallback pageCallback = new ScheduleDetailsPageCallback(this, 0);
                IdentifierRequest request = new IdentifierRequest(null, pageCallback);
                request.url = endPoint + "/sessions/" + sessionIdentifier + "/waitinglist/";
                request.wrapperKey = null;
                request.method = 1;
                request.providerId = ((LegendModule) this.getModule()).getProviderIdAsString();
                request.execute();
                this.showProgress();
                return;
            }
            // Removes the item's reservation from the session's waiting list.
            case RemoveFromWaitList:
            {
                String endPoint = AppSettings.getInstance().getLegendApi();
                String sessionIdentifier = this.item.getId();
                String reservationIdString = this.item.getReservationId();
                ScheduleDetailsCallback callback = new ScheduleDetailsCallback(this, 1);

                ReservationNotifyRequest request = new ReservationNotifyRequest(null, callback);
                ArrayList<String> reservationIdsList = new ArrayList<>();
                request.url = endPoint + "/sessions/" + sessionIdentifier + "/waitinglist/" + reservationIdString;
                request.method = 3;
                request.providerId = ((LegendModule) this.getModule()).getProviderIdAsString();
                request.execute();
                this.showProgress();
                this.showProgress();
                return;
            }
            // Creates a reservation for the session with orderStatus Active.
            case ReserveItem:
            {
                String sessionIdentifier = this.item.id;
                String endPoint = AppSettings.getInstance().getLegendApi();
                ScheduleDetailsCallback callback = new ScheduleDetailsCallback(this, 3);

                BookingIdentifierRequest request = new BookingIdentifierRequest(null, callback);
                request.url = endPoint + "/sessions/" + sessionIdentifier + "/reservations";
                request.wrapperKey = null;
                request.method = 1;
                request.putString2("orderStatus", "Active");
                request.providerId = ((LegendModule) this.getModule()).getProviderIdAsString();
                request.execute();
                this.showProgress();
                return;
            }
            // Records the book tap and starts the licence request. LicenceCheckCallback is handed
            // the reply while this step stays queued.
            case LicenceCheck:
                this.showProgress();
                this.trackBookClick();
                return;

            // When the module shows debt and a user is present, fetches the current contact's
            // debts and leaves the step queued. Otherwise the step removes itself and the chain
            // continues.
            case debt: {
                this.showProgress();
                try {
                    if (this.getModule() != null && ((LegendModule) this.getModule()).getShowDebt() && this.getCurrentUser() != null) {
                        this.showProgress();
                        String apiEndPoint = AppSettings.getInstance().getLegendApi();
                        DebtsCallback handler = new DebtsCallback(this);

                        ItemListRequest request = new ItemListRequest(null, handler);
                        request.items = new ArrayList<>();

                        request.url = apiEndPoint + "/contacts/current/debts";
                        request.method = 0;

                        request.providerId = ((LegendModule) this.getModule()).getProviderIdAsString();
                        request.execute();
                        break;
                    }
                    this.hideProgress();
                    this.pendingSteps.remove(SessionStep.debt);
                    this.runNextStep();
                } catch (NullPointerException ignored) {
                }
                break;
            }
            // Builds the attendee list together with the ticket offers, removes its own step, and
            // opens the attendee screen with request code 47.
            case BookForOthers:
            {
                this.showProgress();

                UserAccount user = this.getCurrentUser();

                if (user != null) {
                    this.buildAttendeeList(user, Boolean.TRUE);
                }

                this.hideProgress();
                this.pendingSteps.remove(SessionStep.BookForOthers);

                Intent intent = new Intent(this, LegendAttendeeSelectionActivity.class);
                intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(LegendModule.class, (LegendModule) this.getModule()));
                intent.putExtra("ticketSectionsList", this.offers);
                intent.putExtra("attendeeList", this.attendees);
                intent.putExtra("LegendScheduleItem.PARCEL_KEY", ParcelUtils.wrap(LegendScheduleItem.class, this.item));
                intent.putExtra("isFromDetail", true);

                this.startActivityForResult(intent, 47);
                return;
            }
            // Builds the attendees without preparing offers, runs two ActionConsumer passes over
            // them and shows the attendee dialog. This step stays at the head.
            case BookForOthersNonTicketed:
            {
                UserAccount user = this.getCurrentUser();

                if (user != null) {
                    this.buildAttendeeList(user, Boolean.FALSE);
                }
                this.attendees.forEach(new ActionConsumer(0));
                this.attendees.forEach(new ActionConsumer(1));

                AttendeeListDialog dialog = new AttendeeListDialog(this.attendees, this.item, Boolean.TRUE);
                this.getModule();
                dialog.showInManager(fragmentManager(), dialog.getTag());
                return;
            }
            // Fetches the user's group members, and ScheduleItemCallback code 1 is handed the
            // reply.
            case GetContactMembers:
            {
                String apiEndPoint = AppSettings.getInstance().getLegendApi();
                ScheduleItemCallback callback = new ScheduleItemCallback(this, 1);
                LegendRequest groupMembersRequest = new GroupMembersRequest(apiEndPoint, callback);
                groupMembersRequest.providerId = ((LegendModule) this.getModule()).getProviderIdAsString();
                groupMembersRequest.execute();
                return;
            }
            default:
                break;
        }
    }

    /**
     * Sends a native.class.book or native.activity.book event with whichever activity and category
     * identifiers exist, plus the session id, and hands the reply to LicenceCheckCallback. Each
     * JSON put is guarded on its own, so one failure drops only that key.
     */
    public final void trackBookClick() {
        JSONObject metaDataObject = new JSONObject();

        String eventType = this.detailType == DetailType.CLASS ? "native.class.book" : "native.activity.book";

        if (this.item.getActivity() != null) {
            try {
                metaDataObject.put("activity", this.item.getActivity().getIdentifier());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (this.item.getCategory() != null) {
            try {
                metaDataObject.put("category", this.item.getCategory().getIdentifier());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            metaDataObject.put("sessionId", AppSettings.getInstance().getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestHandler.getInstance().start(this, eventType, this.item.id, metaDataObject, new LicenceCheckCallback(this));
    }

    /**
     * Builds the people a booking can be made for: the user unless already booked, the contacts,
     * and one guest entry when guests are allowed. With didBookSelf true it also prepares the
     * ticket offers as header rows that carry the matching guest price.
     */
    public final void buildAttendeeList(UserAccount user, Boolean didBookSelf) {
        ArrayList<LegendTicket> attendees = new ArrayList<>();
        LegendTicket selfTicket = new LegendTicket(user);

        LegendScheduleItem waitListItem = this.waitListItem;
        // The user's own status comes from waitListItem. A booked user is left out, and a reserved
        // user keeps the reservation and, for ticketed items, its ticket type.
        if (waitListItem != null) {
            if (waitListItem.bookingStatus == BookingStatus.BOOKED) {
                selfTicket.isBooked = Boolean.TRUE;
            }
            else if (waitListItem.bookingStatus == BookingStatus.RESERVED) {
                selfTicket.isReserved = Boolean.TRUE;

                if (waitListItem.getIsTicketed()) {
                    selfTicket.setTicketTypeId(this.waitListItem.getTicketId());
                }
            }
        }

        if (!selfTicket.isBooked) {
            attendees.add(selfTicket);
        }

        // When bookings for others are loaded, the contacts are copied, passed through
        // ScheduleFilterConsumer and filtered by TileFilter(4). Otherwise the shared contact
        // objects are added as they are.
        if (!this.contactMembers.isEmpty()) {
            if (!this.guestList.isEmpty()) {
                ArrayList<LegendTicket> tempTickets = new ArrayList<>();
                for (LegendTicket member : this.contactMembers) {
                    tempTickets.add(new LegendTicket(member));
                }
                tempTickets.forEach(new ScheduleFilterConsumer(this, 0));
                attendees.addAll((ArrayList<LegendTicket>) tempTickets.stream().filter(new TileFilter(4)).collect(Collectors.toList()));
            }
            else {
                attendees.addAll(this.contactMembers);
            }
        }

        // Offers are taken from pendingItem when it exists alongside the user's own entry.
        if (this.waitListItem != null) {
            LegendScheduleItem pendingItem = this.pendingItem;
            if (pendingItem != null) {
                item.setOffers(pendingItem.getOffers());
                item.setOffersForGuest(this.pendingItem.getOffers());
            }
        }
        // The guest row needs a module, an item that allows guests, and the matching guest
        // setting: ticketed guests for the didBookSelf path and non-ticketed guests otherwise. Its
        // price is the first guest offer's, so that list must not be empty here.
        Boolean ticketedWithGuests = false;
        if (this.getModule() != null && item.allowGuestBooking) {
            if (didBookSelf) {
                if (((LegendModule) this.getModule()).getIsTicketedWithGuests()) {
                    ticketedWithGuests = true;
                }
            }
            else {
                if (((LegendModule) this.getModule()).isNonTicketedWithGuests()) {
                    ticketedWithGuests = true;
                }
            }
        }

        if (ticketedWithGuests) {
            LegendTicket guest = new LegendTicket();
            guest.firstName = this.getString(R.string.guest_booking_display_title);

            LegendOffer offerForGuests = (LegendOffer) this.item.getOffersForGuest().get(0);
            guest.setGuestNumber(0);
            guest.setPrice(offerForGuests.getPrice());
            attendees.add(guest);
        }

        this.attendees = attendees;

        if (didBookSelf) {

            // Offers are copied before sorting, so the item's own list keeps its order.
            this.offers = new ArrayList<LegendOffer>(this.item.getOffers());
            this.offers.sort(Comparator.comparing(new MappingFunction(0)));
            this.guestOffers = this.item.getOffersForGuest();

            if (this.offers != null && this.guestOffers != null && this.item.getIsTicketed()) {

                // Each offer is replaced in place by a header copy. A guest offer with an equal
                // ticket type id supplies the guest price, and when several match, the last one
                // wins. Example: offers T1 and T2 with a guest offer for T1 priced 8 become header
                // T1 with guest price 8 and header T2 with no guest price set.
                for (LegendOffer offer : this.offers) {
                    LegendOffer updatedOffre = new LegendOffer(offer);
                    // on the attendee screen each ticket type heads the tickets picked for it
                    updatedOffre.isHeader = true;
                    for (LegendOffer guestOffer : this.guestOffers) {
                        if (java.util.Objects.equals(updatedOffre.getTicketTypeId(), guestOffer.getTicketTypeId())) {
                            updatedOffre.setGuestPrice(guestOffer.getPrice());
                        }
                    }

                    int index = this.offers.indexOf(offer);
                    this.offers.set(index, updatedOffre);
                }
            }
        }
    }

    /**
     * Any return leaves My Bookings mode, and code 9001 stops right after that. An OK result
     * reloads: activities reload their reservation, or close the screen when back from the slot
     * picker without one. Classes reload bookings or the session, and a debt check follows. Share,
     * calendar, cart-count and payment codes are then handled separately.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        isMyBookings = false;

        if (requestCode == 9001) {
            return;
        }

        // resultCode 5 sets the same flag ConfirmOrder sets when it opens payment.
        if (resultCode == 5) {
            DefaultSettings.INSTANCE.enabled = true;
        }

        if (resultCode == RESULT_OK) {
            this.pendingSteps.clear();

            if (this.detailType == DetailType.ACTIVITY && this.item != null) {

                if (item.getReservationId() != null) {
                    this.pendingSteps.add(SessionStep.ReservationDetails);
                }
                else {
                    // Code 27 is the slot picker. Returning OK still without a reservation closes
                    // the screen, and the debt step below is still queued and run.
                    if (requestCode == 27) {
                        this.finish();
                    }
                }

            }
            else if (this.canBookForOthers()) {
                this.requestUserBookings();
            }
            else {
                this.pendingSteps.add(SessionStep.GetSession);
            }

            pendingSteps.add(SessionStep.debt);
            this.runNextStep();
        }

        // Request code 32 refreshes the cart count and, on success, sends the booking event.
        if (requestCode == 32) {
            if (resultCode == RESULT_OK) {
                sendEvent("AFTER_SUCCESSFULL_BOOKING", this);
            }
            refreshCartCount();
        }

        // After the payment screen (22), the session is reloaded here unless the payment went
        // through; a successful result's reload is already queued above.
        if (requestCode == 22) {
            refreshCartCount();

            if (resultCode != RESULT_OK) {
                this.pendingSteps.clear();
                if (this.canBookForOthers()) {
                    this.requestUserBookings();
                }
                else {
                    this.pendingSteps.add(SessionStep.GetSession);
                }
                this.runNextStep();
            }
        }
        // resultCode 42, from any request, reloads the booking state the same way a failed payment
        // does.
        if (resultCode == 42) {
            refreshCartCount();

            this.pendingSteps.clear();
            if (this.canBookForOthers()) {
                this.requestUserBookings();
            }
            else {
                this.pendingSteps.add(SessionStep.GetSession);
            }
            this.runNextStep();
        }

        // Request code 25 logs the share and sends the share event whatever the result, and code
        // 26 logs the calendar addition.
        if (requestCode == 25) {
            this.logShareSuccess();
            sendEvent("AFTER_SUCCESSFULL_SHARE", this);
        }
        switch (requestCode) {
            case 26:
                this.logCalendarSuccess();
                break;
            case 25:
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.legend_activity_schedule_details_menu, menu);
        return true;
    }

    /**
     * Home closes the screen, and the login menu item opens login. Either way the item is also
     * passed on to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != android.R.id.home) {
            if (itemId == R.id.bl_activity_schedule_details_view_2) {
                startLogin();
            }
        } else {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Hides the basket item for My Bookings and cart views after updateBasketMenu has set it up.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        updateBasketMenu(menu);
        MenuItem menuItem = menu.findItem(R.id.legend_basket_item);
        if ((isMyBookings || isFromCart) && menuItem != null) {
            menuItem.setVisible(false);
        }
        return true;
    }

    /**
     * Opens attendee selection only when at least one offer is given. isFrombottomSheet marks this
     * launch, while the BookForOthers step sends isFromDetail.
     */
    public final void openAttendeeSelection(ArrayList<LegendOffer> offers) {
        if (!offers.isEmpty()) {
            Intent intent = new Intent(this, LegendAttendeeSelectionActivity.class);
            intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(LegendModule.class, (LegendModule) this.getModule()));
            intent.putExtra("ticketSectionsList", offers);
            intent.putExtra("attendeeList", this.attendees);
            intent.putExtra("LegendScheduleItem.PARCEL_KEY", ParcelUtils.wrap(LegendScheduleItem.class, this.item));
            intent.putExtra("isFrombottomSheet", true);

            this.startActivityForResult(intent, 47);
        }
    }

    /**
     * Uses the generic texts unless the item carries a non-empty cancel message, which is
     * formatted into the custom message template under the custom title. Confirming passes to
     * CancelMessageDismissListener.
     */
    public final void showCancelDialog() {
        String cancelMessage = this.getString(R.string.cancellation_alert_message);
        String cancelTitle = this.getString(R.string.cancellation_alert_title);

        if (this.item.getCancelMessage() != null && this.item.getCancelMessage().length() > 0) {
            cancelMessage = String.format(this.getString(R.string.cancellation_custom_alert_message), this.item.getCancelMessage());
            cancelTitle = this.getString(R.string.cancellation_custom_confirm_title);
        }

        new AlertDialog.Builder(this)
                .setTitle(cancelTitle)
                .setMessage(cancelMessage)
                .setPositiveButton(R.string.confirm_text, new CancelMessageDismissListener(this))
                .setNegativeButton(R.string.cancel_button_label, new DialogClickHandler(4))
                .show();
    }

    /**
     * Records one item-load event, typed as activity-slot or item success by detail type. The
     * item's id is the sourceId, or the article id when the item has none, and item details are
     * added only when there is an item. The event is recorded and flushed straight away.
     */
    public final void trackItemLoad(BaseRequest request)
    {
        AnalyticsEventRecorder recorder = this.createAuthEvent((LegendRequest) request);
        if (this.detailType == DetailType.ACTIVITY) {
            recorder.putHeadParam(AnalyticsEvent.LEGEND_ACTIVITY_SLOT_ITEM_SUCCESS.getValue(), "eventType");
        }
        else {
            recorder.putHeadParam(AnalyticsEvent.LEGEND_GET_ITEM_SUCCESS.getValue(), "eventType");
        }

        if (this.item != null && this.item.getId() != null) {
            recorder.putHeadParam(this.item.getId(), "sourceId");
            LegendBaseActivity.trackItemDetails(this.item, request, recorder);
        }
        else {
            recorder.putHeadParam(this.detailArticleId, "sourceId");
        }
        recorder.recordEvent();
        recorder.flushEvents();
    }

    /**
     * Recomputes book-for-others state from scheduleItems, contactMembers and guestList, then sets
     * the item's show flags and writes the status row. Counts are reset first, the user's own
     * entry and the contacts are tallied, and the title and subtitle are picked from the totals.
     */
    public final void updateBookingCounts() {
        allBooked = false;
        allReserved = false;
        bookedCount = 0;
        reservedCount = 0;
        TextView infoStatusTV = (TextView) findViewById(R.id.infoStatus);
        TextView statusTextView = (TextView) findViewById(R.id.infoTitle);
        TextView subText = (TextView) findViewById(R.id.infoSubStatus);
        ViewGroup timeStatusRow = (ViewGroup) findViewById(R.id.timeStatusRow);

        // waitListItem is the first item TileFilter(5) accepts, or null. waitListItems gathers
        // what TileFilter(6) accepts into the list PoolSupplier(0) provides.
        this.waitListItem = (LegendScheduleItem) this.scheduleItems.stream()
                .filter(new TileFilter(5))
                .findFirst()
                .orElse(null);

        waitListItems = (ArrayList<LegendScheduleItem>) this.scheduleItems.stream()
                .filter(new TileFilter(6))
                .collect(Collectors.toCollection(new PoolSupplier(0)));

        // The contact list is copied before ActionConsumer(2) runs over it. When others' bookings
        // are loaded, ScheduleFilterConsumer(this, 1) is applied too. TileFilter(1) and
        // TileFilter(2) then count the booked and reserved attendees.
        if (!this.contactMembers.isEmpty() && this.item != null) {
            (this.selectedAttendees = new ArrayList<>(this.contactMembers)).forEach(new ActionConsumer(2));
            if (!this.guestList.isEmpty()) {
                this.selectedAttendees.forEach(new ScheduleFilterConsumer(this, 1));
            }

            this.bookedCount = (int) this.selectedAttendees.stream().filter(new TileFilter(1)).count();
            this.reservedCount = (int) this.selectedAttendees.stream().filter(new TileFilter(2)).count();
        }
        // The user's own booking is added to those counts.
        if (this.waitListItem != null) {
            if (this.waitListItem.getBookingStatus() == BookingStatus.BOOKED) {
                bookedCount = bookedCount + 1;
            }
            else if (this.waitListItem.getBookingStatus() == BookingStatus.RESERVED) {
                reservedCount = reservedCount + 1;
            }
        }

        // With guest booking off, the party is the user plus each contact. Example: 2 contacts
        // with 3 booked sets allBooked, while 1 booked plus 2 reserved also makes 3 and sets
        // allReserved.
        if (!item.allowGuestBooking) {
            if (bookedCount == this.contactMembers.size() + 1) {
                allBooked = true;
            }
            else if (reservedCount + bookedCount == this.contactMembers.size() + 1) {
                allReserved = true;
            }
        }

        // guestList grows by waitListItems here, and requestUserBookings empties it before the
        // next load.
        if (!waitListItems.isEmpty()) {
            this.guestList.addAll(this.waitListItems);
        }

        // Entries that TileFilter(3) accepts are dropped from scheduleItems after the counting.
        this.scheduleItems.removeIf(new TileFilter(3));

        // Own booking counts first, then bookings made for others
        boolean bookedOne = false, reservedOne = false;
        boolean othersBooked = false, othersReserved = false;
        int bookCount = 0;
        int reserveCount = 0;
        // This second tally drives the status text. The user's own entry counts once, and each
        // guestList tile adds one to the booked or reserved total, with booked checked first.
        if (this.waitListItem != null) {
            if (this.waitListItem.bookingStatus == BookingStatus.BOOKED) {
                bookedOne = true;
                bookCount = 1;
            }
            else if (this.waitListItem.bookingStatus == BookingStatus.RESERVED) {
                reservedOne = true;
                reserveCount = 1;
            }
        }

        if (!guestList.isEmpty()) {
            for (LegendScheduleItem tile : guestList) {
                if (tile.bookingStatus == BookingStatus.BOOKED) {
                    othersBooked = true;
                    bookCount += 1;
                    continue;
                }
                if (tile.bookingStatus == BookingStatus.RESERVED) {
                    othersReserved = true;
                    reserveCount += 1;
                }
            }
        }

        // Every action flag starts off, and book-for-me is offered only when the user has no entry
        // of their own.
        this.item.showCheckout = false;
        this.item.showBook = false;
        this.item.showCancel = false;
        this.item.showAddMore = false;
        this.item.showBookForMe = false;
        this.item.showBookOthers = false;

        if (this.waitListItem == null) {
            this.item.showBookForMe = true;
        }

        String titleString;
        String subTitleString;
        // Any booking outranks reservations for the title. Example: an own booked entry and one
        // booked guest tile give bookCount 2 and "Booked for you and others". An own booking alone
        // shows "Booked" with a cancel button. Bookings only for others use " tickets" for totals
        // above 1 and " ticket" for exactly 1.
        if (bookCount > 0) {
            this.item.showAddMore = true;
            statusTextView.setBackgroundColor(this.getResources().getColor(R.color.chatty_blue));

            if (bookedOne && othersBooked) {
                subTitleString = "You have booked this session\nTotal booked : " + bookCount
                        + " tickets\nThis booking can be managed in My Bookings";
                titleString = "Booked for you and others";
            }
            else if (bookedOne) {
                this.item.showCancel = true;
                titleString = "Booked";
                subTitleString = "You have booked this session";
            }
            else {
                String totalBooked = "Total booked : " + bookCount;
                if (bookCount > 1) {
                    subTitleString = io.realm.j_2.i(totalBooked, " tickets\nThis booking can be managed in My Bookings");
                }
                else {
                    subTitleString = io.realm.j_2.i(totalBooked, " ticket\nThis booking can be managed in My Bookings");
                }
                titleString = "Booked for others";
            }
        }
        else if (reserveCount > 0) {

            // Reservations only: an own reservation hides book-for-me, and the ticket wording is
            // chosen the same way as for bookings.
            statusTextView.setBackgroundColor(this.getResources().getColor(R.color.teal));
            this.item.showAddMore = true;
            if (reservedOne && othersReserved) {
                subTitleString = "You have reserved this session\nTotal reserved : " + reserveCount + " tickets";
                titleString = "Reserved for you and others";
            }
            else if (reservedOne) {
                this.item.showBookForMe = false;
                titleString = "Reserved";
                subTitleString = "You have reserved this session";
            }
            else {
                String totalReserved = "Total reserved : " + reserveCount;
                if (reserveCount > 1) {
                    subTitleString = io.realm.j_2.i(totalReserved, " tickets");
                }
                else {
                    subTitleString = io.realm.j_2.i(totalReserved, " ticket");
                }
                titleString = "Reserved for others";
            }
        }
        else {
            // Nothing booked or reserved: the book-for-me, book-others and ticketed options turn
            // on. The plain book button additionally needs the remove-from-waitlist flag and spare
            // capacity.
            this.item.showBookForMe = true;
            this.item.showBookOthers = true;
            this.item.showAddMore = false;
            this.item.showBookTicketed = true;
            if (this.item.showRemoveFromWaitList && this.item.getRemainingAttendeeCapacity() > 0) {
                this.item.showBook = true;
            }
            subTitleString = "";
            titleString = "";
        }

        // A fully booked or reserved party, or a session with remaining capacity 0, withdraws
        // every option to add bookings.
        if (this.allReserved || this.allBooked || this.item.getRemainingAttendeeCapacity() == 0) {
            this.item.showBookForMe = false;
            this.item.showAddMore = false;
            this.item.showBookOthers = false;
            this.item.showBookTicketed = false;
        }
        // With guest booking off and no selected attendees, there is nobody else to add.
        if (!item.allowGuestBooking && this.selectedAttendees.isEmpty()) {
            this.item.showBookOthers = false;
            this.item.showAddMore = false;
        }
        // An empty title or subtitle falls back to the item's own status name or description.
        if (!titleString.isEmpty()) {
            infoStatusTV.setText(titleString);
        }
        else {
            infoStatusTV.setText(item.getBookingStatusDisplayName());
        }

        if (!subTitleString.isEmpty()) {
            subText.setText(subTitleString);
        }
        else {
            subText.setText(item.getStatusDesc());
        }

        infoStatusTV.setVisibility(View.VISIBLE);
        timeStatusRow.setVisibility(View.VISIBLE);
    }

    /**
     * Narrows the module to LegendModule, so a module of another type throws ClassCastException
     * here.
     */
    @Override
    public final Module getModule() {
        return (LegendModule) super.getModule();
    }

    /**
     * Given a synced account, drops the cached contact list and refreshes the account views and
     * strikes. It tells the user bookings will reload, then restarts the queue with the logged-in
     * loads plus the debt check.
     */
    @Override
    public final void syncUserProfile(UserAccount account) {
        super.syncUserProfile(account);

        App.instance.clearPendingItems();
        this.refreshAccountViews();
        this.fetchStrikes();
        // The dialog is skipped once the activity is finishing or destroyed, because a dialog
        // cannot be shown over a window that is gone.
        if (!isFinishing() && !isDestroyed()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.previous_bookings_refresh)
                    .setPositiveButton(R.string.ok_text, new DialogClickHandler(5))
                    .show();
        }

        // Leaving the new flow makes bindSessionViews stop building its own status text and book
        // buttons.
        isNewBookingFlow = false;
        this.pendingSteps.clear();

        if (this.canBookForOthers()) {
            this.requestUserBookings();
        }
        else {
            this.pendingSteps.add(SessionStep.GetSession);
        }

        this.pendingSteps.add(SessionStep.debt);
        this.runNextStep();
    }

    /** Brings what depends on the signed-in account up to date: its contact groups and the menu. */
    public final void refreshAccountViews() {
        syncContactGroups();
        invalidateOptionsMenu();
    }

    /**
     * Appends the four loads for book-for-others mode, in order: the user's bookings, the selected
     * contact's bookings, the session, and the session with the waiting-list flag. It empties
     * guestList and scheduleItems first but neither clears pendingSteps nor runs it; its callers
     * do both.
     */
    public final void requestUserBookings() {
        guestList.clear();
        scheduleItems.clear();
        this.pendingSteps.add(SessionStep.GetUserBooking);
        this.pendingSteps.add(SessionStep.GetContactsBooking);
        this.pendingSteps.add(SessionStep.GetSession);
        this.pendingSteps.add(SessionStep.GetSessionIfUserBooked);
    }
}
