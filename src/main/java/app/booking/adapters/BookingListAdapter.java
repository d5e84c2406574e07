/*
 * Binds one RecyclerView list to one of five row kinds, picked once by the mode given to the
 * constructor, so every override below branches on mode first. Rows come from the items list, and
 * the untyped fields session, module, state and members supply the extra data each mode needs,
 * cast in place. For the schedule modes it also serves sticky headers: each position yields a
 * section id and a section title drawn into a date row. onCreateViewHolder picks a holder class
 * and layout for the mode, and onBindViewHolder fills that holder's views from the item at the
 * given position.
 */
package app.booking.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.UserAccount;
import app.adapter.PlainViewHolder;
import app.callbacks.ItemIdPredicate;
import app.parcel.DateFormatter;
import app.schedule.decoration.StickyHeaderAdapter;
import app.schedule.view.ScheduleBookingHolder;
import app.schedule.view.ScheduleItemHolder;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.legend.modal.BookingStatus;
import com.albelix.legend.modal.CartItem;
import com.albelix.legend.modal.LegendTicket;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendPayment;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.WaitListMethod;
import com.albelix.mfClass.model.ReservationState;
import com.albelix.mfClass.model.MFBookingBadges;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.LegendModule;
import com.albelix.module.MFBookingModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import w0.ListViewHolder;
import w0.RecyclerAdapter;

/**
 * Adapter for five row kinds chosen by mode: 0 ticket offers (LegendOffer), 1 cart lines
 * (CartItem), 2 Legend schedule items (LegendScheduleItem), 3 MF schedule items (MFScheduleItem),
 * and any other value MF booking rows (MFScheduleItem). The untyped fields change meaning with the
 * mode. session is a UserAccount in mode 1 and a Boolean in mode 2. module is a LegendModule in
 * mode 1, a UserAccount in mode 2 and an MFBookingModule otherwise. state is the selected
 * LegendScheduleItem in mode 0, a Boolean in modes 2 and 3, and a timezone String otherwise.
 * members holds the selected offers in mode 0 and contact members (LegendTicket) in mode 1. Every cast
 * below depends on this, so set the fields to match the mode.
 */
public final class BookingListAdapter extends RecyclerAdapter implements StickyHeaderAdapter<ListViewHolder> {
    /**
     * Fixed at construction and read by every switch below, so one adapter instance never changes
     * its row kind.
     */
    public final int mode;
    /**
     * Mode 0 overwrites this with the parent's context in onCreateViewHolder. Modes 1 and 2 cast
     * it to their own activity types when binding, so the caller must set it to that activity.
     */
    public Context context;
    public Object session;
    /**
     * A raw list held by reference: setItems stores the caller's list itself, so later changes to
     * that list appear on the next bind. Null is tolerated for counting, since itemCount then
     * reports zero.
     */
    public ArrayList items;
    public Serializable members;
    public Object module;
    public Object state;

    /**
     * View type for mode 0 offers whose header flag is set; they get an ItemViewHolder with a
     * details view and a click dispatcher.
     */
    public static final int TYPE_HEADER = 0;
    /**
     * View type for every other mode 0 offer; these bind as a plain name-and-price BasicViewHolder
     * row.
     */
    public static final int TYPE_DUE = 1;
    /**
     * Only mode is set here. items stays null until setItems is called, which keeps the row count
     * at zero.
     */
    public BookingListAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * Writes the section title into the header row made by createHeaderViewHolder. The root of
     * row_date must be a TextView for the cast to hold. Mode 2 reads LegendScheduleItem and the
     * other modes read MFScheduleItem.
     */
    @Override
    public void bindHeaderViewHolder(ListViewHolder headerViewHolder, int position) {
        switch (mode) {
            case 2: {
                LegendScheduleItem item = null;
                try {
                    item = (LegendScheduleItem) items.get(position);
                } catch (Exception ex) {}
                ((TextView) headerViewHolder.itemView).setText(item.getSectionTitle());
                break;
            }

            case 3: {
                MFScheduleItem item = null;
                try {
                    item = (MFScheduleItem) items.get(position);
                } catch (Exception ex) {}
                ((TextView) headerViewHolder.itemView).setText(item.getSectionTitle());
                break;
            }
            // The timezone for the title is chosen in this order: the module's timezone when an
            // MFBookingModule with a timezone is set, then the state field read as a timezone
            // String, then the item's own default. For example, a null module and state "UTC"
            // gives getSectionTitle("UTC").
            default: {
                MFScheduleItem item = null;
                try {
                    item = (MFScheduleItem) items.get(position);
                } catch (Exception ex) {}
                MFBookingModule module2 = ((MFBookingModule)module);
                if (module2 != null && module2.timezone != null) {
                    ((TextView) headerViewHolder.itemView).setText(item.getSectionTitle(module2.timezone));
                } else if (state != null) {
                    ((TextView) headerViewHolder.itemView).setText(item.getSectionTitle((String)state));
                } else {
                    ((TextView) headerViewHolder.itemView).setText(item.getSectionTitle());
                }
                break;
            }
        }
    }

    /**
     * Every mode inflates the same row_date layout wrapped in a PlainViewHolder;
     * bindHeaderViewHolder sets its text later.
     */
    @Override
    public ListViewHolder createHeaderViewHolder(RecyclerView parent) {
        switch (mode) {
            case 2: {
                return new PlainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_date, parent, false));
            }

            case 3: {
                return new PlainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_date, parent, false));
            }
            default: {
                return new PlainViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_date, parent, false));
            }
        }
    }

    /**
     * Returns the item's list section id. bindHeaderViewHolder draws the title for the same
     * position, so the header id and the header text both come from one item.
     */
    @Override
    public long getHeaderId(int position) {
        switch (mode) {
            case 2: {
                LegendScheduleItem item = null;
                try {
                    item = (LegendScheduleItem) items.get(position);
                } catch (Exception ex) {}
                return item.getListSectionId();
            }

            case 3: {
                MFScheduleItem item = null;
                try {
                    item = (MFScheduleItem) items.get(position);
                } catch (Exception ex) {}
                return item.getListSectionId();
            }
            default: {
                MFScheduleItem item = null;
                try {
                    item = (MFScheduleItem) items.get(position);
                } catch (Exception ex) {}
                return item.getListSectionId();
            }
        }
    }

    /**
     * Replaces the backing list outright, with no copy or merge, then asks the base class to
     * refresh every row. Passing null leaves the list showing nothing, because itemCount then
     * returns zero.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        notifyAllChanged();
    }
    /**
     * Every mode counts the same way: the list size, or zero when items is null, caught as a
     * NullPointerException.
     */
    @Override
    public final int itemCount() {
        switch (mode) {
            case 0: {
                int size = 0;
                try {
                    size = this.items.size();
                } catch (NullPointerException ne) {}
                return size;
            }
            case 1: {
                int size = 0;
                try {
                    size = this.items.size();
                } catch (NullPointerException ne) {}
                return size;
            }
            case 2: {
                int size = 0;
                try {
                    size = this.items.size();
                } catch (NullPointerException ne) {}
                return size;
            }
            case 3: {
                int size = 0;
                try {
                    size = this.items.size();
                } catch (NullPointerException ne) {}
                return size;
            }
            default: {
                int size = 0;
                try {
                    size = this.items.size();
                } catch (NullPointerException ne) {}
                return size;
            }
        }
    }

    /**
     * Mode 0 uses the offer's ticket type id as the item id, so two offers of one type report the
     * same id. The other modes use the position, which shifts when rows are inserted or removed.
     */
    @Override
    public final long itemId(int position) {
        switch (mode) {
            case 0: {
                LegendOffer item = null;
                try {
                    item = (LegendOffer) items.get(position);
                } catch (Exception ex) {}
                return item.getTicketTypeId().intValue();
            }
            case 1: {
                return (long) position;
            }
            case 2: {
                return (long) position;
            }

            case 3: {
                return (long) position;
            }
            default: {
                return (long) position;
            }
        }
    }

    /**
     * Only mode 0 has two view types, chosen by the offer's header flag; the other modes defer to
     * the base class. The mode 0 branch of onCreateViewHolder expects exactly TYPE_HEADER or
     * TYPE_DUE.
     */
    @Override
    public int itemViewType(final int position) {
        switch (mode) {
            case 0: {
                return ((LegendOffer) items.get(position)).getIsHeader() ? TYPE_HEADER : TYPE_DUE;
            }
            default: {
                return super.itemViewType(position);
            }
        }
    }

    /**
     * Casts the holder to the class that onCreateViewHolder made for the same mode, then copies
     * the item's data into its views.
     */
    @Override
    public final void onBindViewHolder(final ListViewHolder viewHolderBase, int position) {
        switch (mode) {
            case 0: {
                // Mode 0 branches on the holder class rather than on the position; the class
                // reflects the header flag that itemViewType used to pick the holder.
                if (viewHolderBase instanceof ItemViewHolder) {
                    ItemViewHolder itemHolder = (ItemViewHolder) viewHolderBase;
                    LegendOffer offer = (LegendOffer) items.get(position);
                    ArrayList offers = items;
                    // In mode 0, members holds the currently selected offers; the click dispatcher
                    // below receives this list together with the full offer list.
                    ArrayList selectedOffers = (ArrayList) members;
                    View infoView = itemHolder.detailsView;
                    ImageView iconView = itemHolder.iconView;
                    itemHolder.nameView.setText(offer.getName());
                    BookingListAdapter adapter = itemHolder.adapter;
                    // Counts the offers that share this offer's ticket type id, the offer itself
                    // included. With ids 5, 5 and 7, each id-5 offer counts 2 and the id-7 offer
                    // counts 1; the count picks the icon below.
                    int sameTypeCount = 0;
                    for (int index = 0; index < adapter.items.size(); index++) {
                        if (offer.getTicketTypeId().equals(((LegendOffer) adapter.items.get(index)).getTicketTypeId())) {
                            sameTypeCount++;
                        }
                    }
                    Double ageMax = offer.getAgeMax();
                    Double ageMin = offer.getAgeMin();
                    String ageText = null;
                    // Age text is built when at least one bound is a number. A NaN bound still
                    // reaches the division and becomes 0, because Java turns NaN into 0 on an int
                    // cast.
                    if (!Double.isNaN(ageMax.doubleValue()) || !Double.isNaN(ageMin.doubleValue())) {
                        // Ages are given in months
                        Integer minYears = null;
                        Integer maxYears = null;
                        try {
                            // Months divided by 12 and truncated toward zero: 30 months gives 2
                            // years and 11 months gives 0.
                            minYears = (int) (offer.getAgeMin() / 12.0);
                            maxYears = (int) (offer.getAgeMax() / 12.0);
                        } catch (Exception ex) {}
                        // Worked cases. Min 24 and max 120 months give 2 and 10, so the first
                        // branch shows both bounds. Min 24 and max 1200 give 2 and 100, so only
                        // the lower bound shows. Min 0 and max 60 give 0 and 5, so only the upper
                        // bound shows. Min 0 and max 1200 leave no age text.
                        if (minYears != null && maxYears != null) {
                            if (minYears > 0 && maxYears < 80) {
                                // The two bounds are joined with separator strings from resources,
                                // giving "<age text> 2 <text> 10".
                                ageText = adapter.context.getString(R.string.booking_list_adapter_age_text) + " " + minYears + " "
                                        + adapter.context.getString(R.string.booking_list_adapter_text) + " " + maxYears;
                            } else if (minYears >= 1) {
                                ageText = adapter.context.getString(R.string.booking_list_adapter_age_text_2) + " " + minYears;
                            } else if (maxYears <= 80) {
                                ageText = adapter.context.getString(R.string.booking_list_adapter_age_text_3) + " " + maxYears;
                            }
                        }
                    }
                    // An offer that is the only one of its ticket type gets the first icon; any
                    // repeated ticket type gets the second.
                    if (sameTypeCount == 1) {
                        iconView.setImageResource(R.drawable.booking_list_adapter_icon);
                    } else {
                        iconView.setImageResource(R.drawable.booking_list_adapter_icon_2);
                    }
                    StringBuilder builder = new StringBuilder();
                    // A description equal to the literal text "null" is treated as missing, the
                    // same as a real null.
                    if (offer.getDescription() != null && !offer.getDescription().equals("null")) {
                        builder.append(offer.getDescription());
                    }
                    // Description and age text are joined by a newline when both exist, so info
                    // holds one of them, both, or nothing.
                    if (ageText != null) {
                        if (builder.length() > 0) {
                            builder.append("\n");
                        }
                        builder.append(ageText);
                    }
                    String info = builder.toString();
                    // The details view is hidden only when info is empty. Its click listener is
                    // attached in both cases with the same info text.
                    if (info.isEmpty()) {
                        infoView.setVisibility(View.GONE);
                    } else {
                        infoView.setVisibility(View.VISIBLE);
                    }
                    infoView.setOnClickListener(new DescriptionClickListener(itemHolder, info));
                    // A click on the row goes to OnClickDispatcher, which receives the holder, the
                    // whole offer list, this offer and the selected-offers list.
                    itemHolder.rootView.setOnClickListener(new OnClickDispatcher(itemHolder, offers, offer, selectedOffers));
                } else if (viewHolderBase instanceof BasicViewHolder) {
                    BasicViewHolder basicHolder = (BasicViewHolder) viewHolderBase;
                    LegendOffer offer = (LegendOffer) items.get(position);
                    // In mode 0, state is the selected schedule item; only the currency of its
                    // first offer is read.
                    LegendScheduleItem scheduleItem = (LegendScheduleItem) state;
                    TextView titleView = basicHolder.titleView;
                    // Guest offers show the guest count after the name: name "Adult" with guest
                    // number 2 renders "Adult x 2".
                    if (!offer.isGuest()) {
                        titleView.setText(offer.getName());
                    } else {
                        titleView.setText(offer.getName() + " x " + offer.getGuestNumber());
                    }
                    // Starts from the device locale's currency format and switches the currency
                    // only when the schedule's first offer has one. A missing schedule item, offer
                    // list or currency keeps the locale's currency.
                    NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
                    if (scheduleItem != null && scheduleItem.getOffers() != null && !scheduleItem.getOffers().isEmpty()) {
                        Currency currency = ((LegendOffer) scheduleItem.getOffers().get(0)).getCurrency();
                        if (currency != null) {
                            currencyFormat.setCurrency(currency);
                        }
                    }
                    String price = currencyFormat.format(offer.getPrice());
                    basicHolder.subtitleView.setText(price);
                }
                break;
            }
            case 1: {
                // Mode 1 always builds a CartItemViewHolder2, so this cast matches what
                // onCreateViewHolder returns for this mode.
                CartItemViewHolder2 cartHolder = (CartItemViewHolder2) viewHolderBase;
                CartItem cartItem = null;
                try {
                    cartItem = (CartItem) items.get(position);
                } catch (Exception ex) {}
                TextView memberNameView = cartHolder.memberNameView;
                View removeOfferView = cartHolder.removeOfferView;
                TextView originalPriceView = cartHolder.originalPriceView;
                View applyOfferView = cartHolder.applyOfferView;
                BookingListAdapter adapter = cartHolder.adapter;
                TextView ticketNameView = cartHolder.ticketNameView;
                // The cancel, edit, apply, offers, pay, date and details views carry this row's
                // CartItem as their tag. Holders are reused across positions, so the tags are set
                // on every bind to point at the current item.
                cartHolder.cancelButton.setTag(cartItem);
                View editButton = cartHolder.editView;
                editButton.setTag(cartItem);
                String type = cartItem.type;
                LegendOffer offer = cartItem.offer;
                String ticketName = cartItem.ticketName;
                ArrayList availablePayments = cartItem.availablePayments;
                ArrayList appliedPayments = cartItem.appliedPayments;
                // Items of type BillingDebt, compared ignoring case, get a dimmed edit button that
                // takes no clicks. Every other type restores full opacity and clickability, which
                // a recycled holder needs.
                if (type.equalsIgnoreCase("BillingDebt")) {
                    editButton.setAlpha(0.3F);
                    editButton.setClickable(false);
                } else {
                    editButton.setAlpha(1.0F);
                    editButton.setClickable(true);
                }
                applyOfferView.setTag(cartItem);
                cartHolder.offersButton.setTag(cartItem);
                cartHolder.payButton.setTag(cartItem);
                cartHolder.dateView.setTag(cartItem);
                cartHolder.detailsButton.setTag(cartItem);
                // Apply is offered only while at least one payment is available and none is
                // applied yet. The remove view below needs both an applied and an available
                // payment.
                if (availablePayments.size() > 0 && appliedPayments.size() == 0) {
                    applyOfferView.setVisibility(View.VISIBLE);
                } else {
                    applyOfferView.setVisibility(View.GONE);
                }
                if (ticketName == null) {
                    ticketNameView.setVisibility(View.GONE);
                } else {
                    ticketNameView.setVisibility(View.VISIBLE);
                }
                // This only turns the original price view on. Its text is cleared further down and
                // filled again only when there is a discount and an original price.
                if (cartItem.hasDiscount()) {
                    originalPriceView.setVisibility(View.VISIBLE);
                }
                if (appliedPayments.size() > 0 && availablePayments.size() > 0) {
                    removeOfferView.setVisibility(View.VISIBLE);
                } else {
                    removeOfferView.setVisibility(View.GONE);
                }
                try {
                    cartHolder.nameView.setText(cartItem.name);
                } catch (NullPointerException ex) {}
                // In mode 1, module is a LegendModule. Member and ticket names are handled only
                // when contact group bookings or either guest option is on; otherwise this block
                // is skipped and the member name view is not touched.
                LegendModule legendModule = (LegendModule) adapter.module;
                if (legendModule != null && (legendModule.isContactGroupBookingsEnabled()
                        || legendModule.getIsTicketedWithGuests() || legendModule.isNonTicketedWithGuests())) {
                    // The ticket name is shown in parentheses, for example "(Adult)", when
                    // ticketed guests or contact group bookings are on.
                    if (legendModule.getIsTicketedWithGuests() || legendModule.isContactGroupBookingsEnabled()) {
                        ticketNameView.setVisibility(ticketName != null ? View.VISIBLE : View.GONE);
                        if (ticketName != null) {
                            ticketNameView.setText("(" + ticketName + ")");
                        }
                    }
                    // In mode 1, session is the signed-in UserAccount; without one no member name
                    // is resolved and the view is hidden.
                    UserAccount account = (UserAccount) adapter.session;
                    String memberName = null;
                    if (account != null) {
                        // Names come from these sources in order: guests get a fixed resource
                        // string, the signed-in user's own items use the profile JSON, and any
                        // other user id is looked up among the contact members in members.
                        if (cartItem.isGuest) {
                            memberName = ((LegendCartListActivity) adapter.context).getString(R.string.booking_list_adapter_member_name);
                        } else {
                            String currentUserId = account.getUserId();
                            String userId = cartItem.userId;
                            if (userId != null) {
                                if (userId.equals(currentUserId)) {
                                    try {
                                        // getString throws when fName is absent, and the catch
                                        // turns that into no name. lName is optional and defaults
                                        // to an empty string, which leaves a trailing space.
                                        JSONObject profile = new JSONObject(account.getProfileJson());
                                        memberName = profile.getString("fName") + " " + profile.optString("lName", "");
                                    } catch (JSONException ex) {
                                        memberName = null;
                                    }
                                } else {
                                    // Takes the first contact member that matches userId through
                                    // ItemIdPredicate. No match leaves the name null, so the view
                                    // is hidden.
                                    LegendTicket member = (LegendTicket) ((ArrayList) adapter.members)
                                            .stream().filter(new ItemIdPredicate(userId, 2)).findFirst().orElse(null);
                                    if (member != null) {
                                        memberName = io.realm.j_2.j(member.firstName, " ", member.lastName);
                                    }
                                }
                            }
                        }
                    }
                    if (memberName != null) {
                        memberNameView.setText(memberName);
                    }
                    // Visibility follows the resolved name; a null name hides the view without
                    // clearing its earlier text.
                    memberNameView.setVisibility(memberName != null ? View.VISIBLE : View.GONE);
                }
                try {
                    TextView priceView = cartHolder.priceView;
                    String price;
                    // A cart item without an offer gets a null price text, which shows an empty
                    // view.
                    if (offer != null) {
                        // A null currency keeps the default locale currency.
                        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
                        if (offer.getCurrency() != null) {
                            currencyFormat.setCurrency(offer.getCurrency());
                        }
                        price = currencyFormat.format(offer.getPrice());
                    } else {
                        price = null;
                    }
                    priceView.setText(price);
                } catch (NullPointerException ex) {}
                TextView dateView = cartHolder.dateView;
                String date = null;
                try {
                    // Formats the cart date with a medium date style and a short time style in the
                    // item's own timezone. Any failure leaves date null, so the view shows
                    // nothing.
                    date = DateFormatter.format(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT),
                            cartItem.date, cartItem.timeZone);
                } catch (Exception ex) {}
                try {
                    dateView.setText(date);
                } catch (NullPointerException ex) {}
                // Both texts are cleared first so a recycled holder never shows a price or payment
                // from another row. They are filled again only when a payment is applied.
                originalPriceView.setText(null);
                cartHolder.paymentView.setText(null);
                if (appliedPayments.size() > 0) {
                    try {
                        if (cartItem.hasDiscount()) {
                            String originalPrice;
                            if (offer.originalPrice != null) {
                                NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
                                if (offer.getCurrency() != null) {
                                    currencyFormat.setCurrency(offer.getCurrency());
                                }
                                originalPrice = currencyFormat.format(offer.getOriginalPrice());
                            } else {
                                originalPrice = null;
                            }
                            originalPriceView.setText(originalPrice);
                        }
                        // Names only the first applied payment: a payment named "Voucher" gives
                        // "Voucher applied".
                        cartHolder.paymentView.setText(((LegendPayment) appliedPayments.get(0)).getName() + " applied");
                    } catch (NullPointerException ex) {}
                }
                break;
            }
            case 2: {
                // Mode 2 uses ScheduleItemViewHolder2, and the holder also keeps a reference to
                // the item it shows.
                ScheduleItemViewHolder2 scheduleHolder = (ScheduleItemViewHolder2) viewHolderBase;
                LegendScheduleItem item = null;
                try {
                    item = (LegendScheduleItem) items.get(position);
                } catch (Exception ex) {}
                TextView resourceView = scheduleHolder.resourceView;
                TextView memberNameView = scheduleHolder.memberNameView;
                TextView statusView = scheduleHolder.statusView;
                TextView meridiemView = scheduleHolder.meridiemView;
                TextView ticketNameView = scheduleHolder.ticketNameView;
                TextView availabilityView = scheduleHolder.capacityView;
                BookingListAdapter adapter = scheduleHolder.owner;
                scheduleHolder.scheduleItem = item;
                try {
                    scheduleHolder.titleView.setText(item.getTitle());
                } catch (NullPointerException ex) {}
                try {
                    TextView timeView = scheduleHolder.timeView;
                    timeView.setText(item.getTimeForList(timeView.getContext()));
                } catch (NullPointerException ex) {}
                try {
                    scheduleHolder.locationView.setText(item.getSite().getName());
                } catch (NullPointerException ex) {}
                // In mode 2, session and state are Booleans. Either one shows member information
                // for items that are not activities, and ticket names also need state to be true.
                // session is unboxed on every bind and state on many, so neither may be null.
                Boolean showContactMembers = (Boolean) adapter.session;
                // In this mode, context must be a MyBookingsListViewActivity; it supplies the
                // guest string and the badge colours.
                MyBookingsListViewActivity activity = (MyBookingsListViewActivity) adapter.context;
                if ((showContactMembers || (Boolean) adapter.state)
                        && item.getBookableItemType() != LegendActivityScheduleDetails.DetailType.ACTIVITY) {
                    if (item.getIsTicketed() && (Boolean) adapter.state) {
                        ticketNameView.setText("(" + item.getTicketName() + ")");
                        ticketNameView.setVisibility(View.VISIBLE);
                    } else {
                        ticketNameView.setVisibility(View.INVISIBLE);
                    }
                    // In mode 2, module holds the signed-in UserAccount rather than a module
                    // object.
                    UserAccount account = (UserAccount) adapter.module;
                    String memberName = null;
                    if (account != null) {
                        if (item.isGuest()) {
                            memberName = activity.getString(R.string.booking_list_adapter_member_name);
                        } else {
                            String currentUserId = account.getUserId();
                            String userId = item.getUserId();
                            if (userId != null) {
                                if (userId.equals(currentUserId)) {
                                    try {
                                        JSONObject profile = new JSONObject(account.getProfileJson());
                                        memberName = profile.getString("fName") + " " + profile.optString("lName", "");
                                    } catch (JSONException ex) {
                                        memberName = null;
                                    }
                                } else {
                                    // Other users are looked up in App.instance.pendingItems, not
                                    // in members, using ItemIdPredicate with a different second
                                    // argument from mode 1.
                                    LegendTicket member = (LegendTicket) App.instance.pendingItems.stream()
                                            .filter(new ItemIdPredicate(userId, 3)).findFirst().orElse(null);
                                    if (member != null) {
                                        memberName = io.realm.j_2.j(member.firstName, " ", member.lastName);
                                    }
                                }
                            }
                        }
                    }
                    if (memberName != null) {
                        memberNameView.setText(memberName);
                        // The resolved name is also written back onto the item, so the item
                        // carries it after the row is drawn.
                        item.setContactMemberName(memberName);
                        memberNameView.setVisibility(View.VISIBLE);
                    } else {
                        memberNameView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // INVISIBLE keeps the space of both views, so the row keeps the same layout
                    // whether or not names are shown.
                    ticketNameView.setVisibility(View.INVISIBLE);
                    memberNameView.setVisibility(View.INVISIBLE);
                }
                try {
                    resourceView.setText(item.getResourceName());
                } catch (NullPointerException ex) {}
                // The resource name is set, but the view is then always hidden.
                resourceView.setVisibility(View.GONE);
                // The meridiem label appears only when the device clock uses the 12-hour format.
                if (!android.text.format.DateFormat.is24HourFormat(meridiemView.getContext())) {
                    meridiemView.setVisibility(View.VISIBLE);
                    meridiemView.setText(item.getMeridiem());
                } else {
                    meridiemView.setVisibility(View.GONE);
                }
                BookingStatus bookingStatus = item.getBookingStatus();
                // The capacity badge is drawn only for statuses other than BOOKED, NOT_ATTENDED
                // and ATTENDED, and only when buildStatusText has text; otherwise the badge is
                // made invisible.
                if (bookingStatus != BookingStatus.BOOKED
                        && bookingStatus != BookingStatus.NOT_ATTENDED
                        && bookingStatus != BookingStatus.ATTENDED && scheduleHolder.buildStatusText(item) != null) {
                    Boolean waitListFull = Boolean.FALSE;
                    Integer maximumWaitingListCapacity = item.maximumWaitingListCapacity;
                    Boolean isFull;
                    // && binds tighter than ||, so this reads as (the wait list has a positive
                    // maximum and zero remaining) or (the wait list method is NONE and no attendee
                    // places remain). Maximum 5 with remaining 0 is full, and method NONE with 0
                    // attendee places is also full.
                    if (maximumWaitingListCapacity != null && item.remainingWaitingListCapacity != null
                            && maximumWaitingListCapacity.intValue() > 0
                            && item.remainingWaitingListCapacity.intValue() == 0 || item.waitListProcessMethod
                            == WaitListMethod.NONE && item.getRemainingAttendeeCapacity() == 0) {
                        isFull = Boolean.TRUE;
                    } else {
                        isFull = waitListFull;
                    }
                    // The background starts as the fourth drawable and is replaced only when the
                    // inner test passes. Maximum 5, remaining 5 and 3 attendee places left picks
                    // the sixth drawable. Maximum 5, remaining 2 and 3 places left keeps the
                    // fourth. A full item picks the fifth.
                    int background = R.drawable.multi_item_adapter_occupied_drawable_4;
                    if (item.maximumWaitingListCapacity != null || item.remainingWaitingListCapacity != null
                            || item.waitListProcessMethod == WaitListMethod.NONE
                            || item.getRemainingAttendeeCapacity() != 0) {
                        Integer remainingWaitingListCapacity = item.remainingWaitingListCapacity;
                        if (remainingWaitingListCapacity == null || item.maximumWaitingListCapacity == null
                                || remainingWaitingListCapacity.intValue()
                                >= item.maximumWaitingListCapacity.intValue()
                                && item.getRemainingAttendeeCapacity() != 0 || isFull) {
                            background = isFull.booleanValue() ? R.drawable.multi_item_adapter_occupied_drawable_5 : R.drawable.multi_item_adapter_occupied_drawable_6;
                        }
                    }
                    availabilityView.setBackgroundResource(background);
                    availabilityView.setText(scheduleHolder.buildStatusText(item));
                    // Repeats the isFull test, so waitListFull ends up equal to isFull; it drives
                    // the text colour below.
                    Integer maximumCapacity = item.maximumWaitingListCapacity;
                    if (maximumCapacity != null && item.remainingWaitingListCapacity != null
                            && maximumCapacity.intValue() > 0
                            && item.remainingWaitingListCapacity.intValue() == 0 || item.waitListProcessMethod
                            == WaitListMethod.NONE && item.getRemainingAttendeeCapacity() == 0) {
                        waitListFull = Boolean.TRUE;
                    }
                    int color;
                    // Colour cases. With no wait list numbers, a method other than NONE and no
                    // attendee places, the colour is 4. Otherwise, when both wait list numbers
                    // exist, remaining is below maximum or no attendee places remain, and the item
                    // is not full, the colour is also 4. A full item gets colour 5 and anything
                    // else colour 6. Maximum 5 with remaining 2 gives 4; maximum 5 with remaining
                    // 0 gives 5.
                    if (item.maximumWaitingListCapacity == null && item.remainingWaitingListCapacity == null
                            && item.waitListProcessMethod != WaitListMethod.NONE
                            && item.getRemainingAttendeeCapacity() == 0) {
                        color = activity.getResources().getColor(R.color.multi_item_adapter_color_4);
                    } else {
                        Integer remainingWaitingListCapacity = item.remainingWaitingListCapacity;
                        color = remainingWaitingListCapacity != null && item.maximumWaitingListCapacity != null
                                && (remainingWaitingListCapacity.intValue()
                                < item.maximumWaitingListCapacity.intValue()
                                || item.getRemainingAttendeeCapacity() == 0) && !waitListFull.booleanValue()
                                ? activity.getResources().getColor(R.color.multi_item_adapter_color_4)
                                : waitListFull.booleanValue() ? activity.getResources().getColor(R.color.multi_item_adapter_color_5)
                                : activity.getResources().getColor(R.color.multi_item_adapter_color_6);
                    }
                    availabilityView.setTextColor(color);
                    availabilityView.setVisibility(View.VISIBLE);
                } else {
                    availabilityView.setVisibility(View.INVISIBLE);
                }
                if (item.getBookingStatusDisplayShortName() != null) {
                    statusView.setText(item.getBookingStatusDisplayShortName());
                    // mutate() gives this view its own copy of the drawable's state, so setting
                    // the status colour does not recolour other views that loaded the same
                    // resource.
                    GradientDrawable drawable = (GradientDrawable) App.instance.getDrawable(R.drawable.multi_item_adapter_drawable).mutate();
                    drawable.setColor(item.getBookingStatusBgColor());
                    statusView.setBackground(drawable);
                    statusView.setVisibility(View.VISIBLE);
                } else {
                    statusView.setVisibility(View.INVISIBLE);
                }
                break;
            }

            case 3: {
                // Mode 3 uses ScheduleItemHolder, and the state writes further down go through its
                // host adapter.
                ScheduleItemHolder itemHolder = (ScheduleItemHolder) viewHolderBase;
                MFScheduleItem item = null;
                try {
                    item = (MFScheduleItem) items.get(position);
                } catch (Exception ex) {}
                View themeBarView = itemHolder.themeBarView;
                TextView leaderView = itemHolder.leaderView;
                TextView levelView = itemHolder.levelView;
                TextView bookingStatusView = itemHolder.statusView;
                BookingListAdapter adapter = itemHolder.host;
                TextView themeView = itemHolder.themeView;
                TextView availabilityView = itemHolder.spotsView;
                itemHolder.scheduleItem = item;
                try {
                    itemHolder.titleView.setText(item.getTitle());
                } catch (NullPointerException ex) {}
                try {
                    TextView timeView = itemHolder.timeView;
                    timeView.setText(item.getTimeForList(timeView.getContext()));
                } catch (NullPointerException ex) {}
                try {
                    // A leader with no name hides the leader view. A missing leader throws inside
                    // the try and leaves the view unchanged.
                    if (item.getLeader().getName() != null) {
                        leaderView.setText(item.getLeader().getName());
                    } else {
                        leaderView.setVisibility(View.GONE);
                    }
                } catch (NullPointerException ex) {}
                try {
                    // A cell theme colours both the label and the theme bar with its background
                    // colour; without a theme both are hidden.
                    if (item.cellTheme != null) {
                        themeView.setText(item.getCellTheme().getText());
                        themeView.setBackgroundColor(item.getCellTheme().getBackgroundColor());
                        themeView.setTextColor(item.getCellTheme().getFontColor());
                        themeView.setVisibility(View.VISIBLE);
                        themeBarView.setBackgroundColor(item.getCellTheme().getBackgroundColor());
                        themeBarView.setVisibility(View.VISIBLE);
                    } else {
                        themeView.setVisibility(View.GONE);
                        themeBarView.setVisibility(View.GONE);
                    }
                } catch (NullPointerException ex) {}
                try {
                    // The location reads as site and sub-site joined by a hyphen, for example
                    // "Main-Pool". A missing site or sub-site skips the update.
                    itemHolder.locationView.setText(item.getSite().getName() + "-" + item.getSubSite().getName());
                } catch (NullPointerException ex) {}
                try {
                    // The level text is set when levels exist, but the view is hidden in both
                    // branches.
                    if (item.levels != null) {
                        levelView.setVisibility(View.GONE);
                        levelView.setText(item.levels.getName());
                    } else {
                        levelView.setVisibility(View.GONE);
                    }
                } catch (NullPointerException ex) {}
                // The spots badge shows only when the reservation is enabled and the item has an
                // available-space string; its background and text colour come from the item.
                if (item.getReservation() != null && Boolean.TRUE.equals(item.getReservation().getEnabled())) {
                    if (item.getAvailableSpaceString() != null) {
                        String availableSpaceString = item.getAvailableSpaceString();
                        availabilityView.setVisibility(View.VISIBLE);
                        availabilityView.setText(availableSpaceString);
                        availabilityView.setBackgroundResource(item.availabilityDisplayDrawable());
                        availabilityView.setTextColor(item.availabilityDisplayColor());
                    } else {
                        availabilityView.setVisibility(View.GONE);
                    }
                } else {
                    availabilityView.setVisibility(View.GONE);
                }
                // Mode 3 reuses state as a per-row flag that is TRUE only when the event has a
                // status name and is CANCELLED. It is rewritten on every bind before it is read,
                // so the value left behind belongs to the last row bound.
                if (item.getEventStatusDisplayShortName() != null) {
                    if (item.eventStatus == ReservationState.CANCELLED) {
                        adapter.state = Boolean.TRUE;
                    } else {
                        adapter.state = Boolean.FALSE;
                    }
                } else {
                    adapter.state = Boolean.FALSE;
                }
                if (item.getBookingStatusDisplayShortName() != null) {
                    String bookingStatusDisplayShortName = item.getBookingStatusDisplayShortName();
                    // Cancelled events that have a booking status hide the spots badge, so only
                    // the status shows.
                    if ((Boolean) adapter.state) {
                        availabilityView.setVisibility(View.GONE);
                    }
                    bookingStatusView.setText(bookingStatusDisplayShortName);
                    bookingStatusView.setVisibility(View.VISIBLE);
                    bookingStatusView.setBackgroundResource(item.getBookingStatusBgResource());
                } else {
                    bookingStatusView.setVisibility(View.GONE);
                }
                break;
            }
            default: {
                // Every mode other than 0 to 3 lands here with a ScheduleBookingHolder.
                ScheduleBookingHolder bookingHolder = (ScheduleBookingHolder) viewHolderBase;
                MFScheduleItem item = null;
                try {
                    item = (MFScheduleItem) items.get(position);
                } catch (Exception ex) {}
                TextView locationView = bookingHolder.locationView;
                View themeBarView = bookingHolder.themeBarView;
                TextView secondaryNameView = bookingHolder.secondaryNameView;
                TextView levelView = bookingHolder.levelView;
                TextView leaderView = bookingHolder.leaderView;
                TextView themeView = bookingHolder.themeView;
                bookingHolder.scheduleItem = item;
                try {
                    bookingHolder.titleView.setText(item.getTitle());
                } catch (NullPointerException ex) {}
                try {
                    TextView timeView = bookingHolder.timeView;
                    timeView.setText(item.getTimeForList(timeView.getContext()));
                } catch (NullPointerException ex) {}
                // The secondary name shows only when present; any exception is printed and the
                // view is left as it was.
                try {
                    if (item.getSecondaryName() == null) {
                        secondaryNameView.setVisibility(View.GONE);
                    } else {
                        secondaryNameView.setVisibility(View.VISIBLE);
                        secondaryNameView.setText(item.getSecondaryName());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Unlike mode 3, a missing leader here makes the view INVISIBLE. A named leader
                // shows the view again, which a recycled holder may have hidden.
                try {
                    if (item.getLeader().getName() != null) {
                        leaderView.setVisibility(View.VISIBLE);
                        leaderView.setText(item.getLeader().getName());
                    } else {
                        leaderView.setVisibility(View.GONE);
                    }
                } catch (NullPointerException ex) {
                    leaderView.setVisibility(View.INVISIBLE);
                }
                try {
                    if (item.cellTheme != null) {
                        themeView.setText(item.getCellTheme().getText());
                        themeView.setBackgroundColor(item.getCellTheme().getBackgroundColor());
                        themeView.setTextColor(item.getCellTheme().getFontColor());
                        themeView.setVisibility(View.VISIBLE);
                        themeBarView.setBackgroundColor(item.getCellTheme().getBackgroundColor());
                        themeBarView.setVisibility(View.VISIBLE);
                    } else {
                        themeView.setVisibility(View.GONE);
                        themeBarView.setVisibility(View.GONE);
                    }
                } catch (NullPointerException ex) {}
                try {
                    // A null location clears the text but keeps the view visible; only an
                    // exception hides it.
                    String locationToDisplay = item.getLocationToDisplay();
                    if (locationToDisplay != null) {
                        locationView.setText(locationToDisplay);
                    } else {
                        locationView.setText(null);
                    }
                } catch (NullPointerException ex) {
                    locationView.setVisibility(View.INVISIBLE);
                }
                try {
                    if (item.levels != null) {
                        levelView.setVisibility(View.VISIBLE);
                        levelView.setText(item.levels.getName());
                    } else {
                        levelView.setVisibility(View.GONE);
                    }
                } catch (NullPointerException ex) {
                    levelView.setVisibility(View.GONE);
                }
                TextView availabilityView = bookingHolder.spotsView;
                TextView bookingStatusView = bookingHolder.statusView;
                // With isBadgeConfigFromServer TRUE, both badges take their label and look from
                // the reservation's status badges; otherwise they use the item's own strings,
                // colours and drawables.
                if (item.getReservation() != null
                        && Boolean.TRUE.equals(item.getReservation().isBadgeConfigFromServer)) {
                    // Badge labels and colours come from the server
                    MFBookingBadges availableStatus = item.getReservation().getAvailableStatus();
                    if (Boolean.TRUE.equals(item.getReservation().getEnabled()) && availableStatus != null) {
                        availabilityView.setVisibility(View.VISIBLE);
                        availabilityView.setText(availableStatus.getLabel());
                        String textColor;
                        if (availableStatus.getStyle() != null) {
                            textColor = availableStatus.getStyle().getTextColor();
                        } else {
                            textColor = null;
                        }
                        String borderColor = availableStatus.getStyle() != null
                                ? availableStatus.getStyle().getBorderColor() : null;
                        // Colours are stored without the leading '#', which is added before
                        // parsing, so "ff0000" becomes "#ff0000". The border falls back to the
                        // text colour, and the fill is transparent with a 3-pixel stroke and
                        // 10-pixel corners. Without a text colour, only the label changes.
                        if (textColor != null) {
                            int parsedTextColor = Color.parseColor("#".concat(textColor));
                            int parsedBorderColor = Color.parseColor("#" + (borderColor != null ? borderColor : textColor));
                            availabilityView.setTextColor(parsedTextColor);
                            GradientDrawable drawable = new GradientDrawable();
                            drawable.setShape(GradientDrawable.RECTANGLE);
                            drawable.setColor(0);
                            drawable.setStroke(3, parsedBorderColor);
                            drawable.setCornerRadius(10.0F);
                            availabilityView.setBackground(drawable);
                        }
                    } else {
                        availabilityView.setVisibility(View.GONE);
                    }
                    MFBookingBadges sessionStatus = item.getReservation().getSessionStatus();
                    if (sessionStatus != null) {
                        bookingStatusView.setVisibility(View.VISIBLE);
                        String bgColor;
                        if (sessionStatus.getStyle() != null) {
                            bgColor = sessionStatus.getStyle().getBgColor();
                        } else {
                            bgColor = null;
                        }
                        String textColor;
                        if (sessionStatus.getStyle() != null) {
                            textColor = sessionStatus.getStyle().getTextColor();
                        } else {
                            textColor = null;
                        }
                        // The status badge uses its background colour for both fill and stroke.
                        // Its label is set only when that colour exists, and the text colour is
                        // applied separately when present.
                        if (bgColor != null) {
                            int parsedBgColor = Color.parseColor("#".concat(bgColor));
                            bookingStatusView.setText(sessionStatus.getLabel());
                            GradientDrawable drawable = new GradientDrawable();
                            drawable.setShape(GradientDrawable.RECTANGLE);
                            drawable.setColor(parsedBgColor);
                            drawable.setStroke(3, parsedBgColor);
                            drawable.setCornerRadius(10.0F);
                            bookingStatusView.setBackground(drawable);
                        }
                        if (textColor != null) {
                            bookingStatusView.setTextColor(Color.parseColor("#".concat(textColor)));
                        }
                    } else {
                        bookingStatusView.setVisibility(View.GONE);
                    }
                } else {
                    if (item.getReservation() != null && Boolean.TRUE.equals(item.getReservation().getEnabled())) {
                        String availableSpaceString = item.getAvailableSpaceString();
                        if (availableSpaceString != null) {
                            availabilityView.setVisibility(View.VISIBLE);
                            availabilityView.setText(availableSpaceString);
                            availabilityView.setTextColor(item.availabilityDisplayColor());
                            String availBadgeColor = item.availBadgeColor;
                            if (availBadgeColor != null) {
                                GradientDrawable drawable = new GradientDrawable();
                                drawable.setShape(GradientDrawable.RECTANGLE);
                                drawable.setCornerRadii(new float[]{10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F,
                                        10.0F});
                                // replace turns "#RRGGBB" into "#ffRRGGBB", an opaque ARGB string
                                // that parseColor accepts, so "#00aa00" becomes "#ff00aa00". Only
                                // a 2-pixel stroke is drawn, and no fill colour is set.
                                drawable.setStroke(2, Color.parseColor(availBadgeColor.replace("#", "#ff")));
                                availabilityView.setBackground(drawable);
                            } else {
                                availabilityView.setBackgroundResource(item.availabilityDisplayDrawable());
                            }
                        } else {
                            availabilityView.setVisibility(View.GONE);
                        }
                    } else {
                        availabilityView.setVisibility(View.GONE);
                    }
                    // Uses the same cancelled test as mode 3, but keeps it in a local variable
                    // instead of the shared state field.
                    boolean cancelled = item.getEventStatusDisplayShortName() != null
                            && item.eventStatus == ReservationState.CANCELLED;
                    String bookingStatusDisplayShortName = item.getBookingStatusDisplayShortName();
                    if (bookingStatusDisplayShortName != null) {
                        if (cancelled) {
                            availabilityView.setVisibility(View.GONE);
                        }
                        bookingStatusView.setText(bookingStatusDisplayShortName);
                        bookingStatusView.setVisibility(View.VISIBLE);
                        String bookedBadgeColor = item.bookedBadgeColor;
                        if (bookedBadgeColor != null) {
                            GradientDrawable drawable = new GradientDrawable();
                            drawable.setShape(GradientDrawable.RECTANGLE);
                            drawable.setCornerRadii(new float[]{10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F,
                                    10.0F});
                            // The booked badge is filled with its colour, made opaque the same way
                            // as the availability border.
                            drawable.setColor(Color.parseColor(bookedBadgeColor.replace("#", "#ff")));
                            bookingStatusView.setBackground(drawable);
                        } else {
                            bookingStatusView.setBackgroundResource(item.getBookingStatusBgResource());
                        }
                    } else {
                        bookingStatusView.setVisibility(View.GONE);
                    }
                }
                break;
            }
        }
    }

    /**
     * Builds the holder for the adapter's mode. Mode 0 also stores the parent's context, because
     * binding in that mode reads context for its age strings.
     */
    @Override
    public final ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (mode) {
            case 0: {
                ListViewHolder viewHolder = null;
                context = parent.getContext();
                // Any viewType other than TYPE_HEADER or TYPE_DUE leaves the holder null.
                if (viewType == TYPE_HEADER) {
                    viewHolder = new ItemViewHolder(this, inflater.inflate(R.layout.booking_cell_row, parent, false));
                } else if (viewType == TYPE_DUE) {
                    View view = inflater.inflate(R.layout.ticket_list_row, parent, false);

                    // BasicViewHolder's title and price views are looked up here rather than in
                    // its constructor, so binding relies on these two assignments.
                    BasicViewHolder holder;
                    viewHolder = holder = new BasicViewHolder(view);
                    holder.titleView = (TextView) view.findViewById(R.id.name);
                    holder.subtitleView = (TextView) view.findViewById(R.id.price);
                }
                return viewHolder;
            }
            case 1: {
                return new CartItemViewHolder2(this, inflater.inflate(R.layout.cart_list_row_2, parent, false));
            }
            case 2: {
                return new ScheduleItemViewHolder2(this, inflater.inflate(R.layout.schedule_list_row, parent, false));
            }

            // Mode 3 and the default mode share cell_ver2_layout but use different holder classes
            // and different binding code.
            case 3: {
                return new ScheduleItemHolder(this, inflater.inflate(R.layout.cell_ver2_layout, parent, false));
            }
            default: {
                return new ScheduleBookingHolder(this, inflater.inflate(R.layout.cell_ver2_layout, parent, false));
            }
        }
    }

    /** Redraws every row from the current items. */
    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
