/*
 * Recycler adapter that draws one list in one of five row styles, fixed by the constructor's type:
 * 0 for payment records with date and amount, 1 for offers with a price, 2 for schedule items with
 * a status badge, and 3 or any other value for two session-row variants. onCreateViewHolder
 * inflates a layout and wires a holder for that style. onBindViewHolder casts the element at the
 * position to the style's model and fills the views, mostly inside try blocks, so a missing value
 * leaves just that view unchanged. The sticky-header methods read each element as a BLScheduleItem
 * and use its section id and title.
 */
package app.booking.adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PlainViewHolder;
import app.schedule.decoration.StickyHeaderAdapter;
import app.schedule.view.LegendScheduleHolder;
import app.sessions.SessionHolder;
import app.sessions.SessionHolderAlt;
import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.PaymentRecord;
import com.albelix.mfClass.model.MFBookingBadges;
import com.albelix.mfClass.model.MFReservation;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

import w0.ListViewHolder;

/**
 * Implements StickyHeaderAdapter so header rows can be requested through createHeaderViewHolder,
 * bindHeaderViewHolder and getHeaderId alongside the normal rows.
 */
public final class ScheduleAdapter extends w0.RecyclerAdapter implements StickyHeaderAdapter<ListViewHolder> {

    /**
     * Set by the caller after construction; each element is cast to the model of the current style
     * (PaymentRecord, LegendOffer, MFScheduleItem or BLScheduleItem), and a failed cast is caught
     * and treated like a missing item.
     */
    public ArrayList items;
    /**
     * Fixed for the adapter's life; every method switches on this value, so one adapter never
     * mixes row styles.
     */
    public final int viewType;

    public ScheduleAdapter(int type) {
        this.viewType = type;
    }

    // item ids follow the position for every type except 1
    @Override
    public long itemId(int position) {
        // Only styles 0, 2, 3 and 4 use the position itself, e.g. row 7 gets id 7; style 1 and any
        // value outside 0 to 4 fall through to the base class's id.
        switch (viewType) {
            case 0:
            case 2:
            case 3:
            case 4:
                return position;
            default:
                return super.itemId(position);
        }
    }

    /**
     * Builds the holder for the adapter's style; each case looks up exactly the views its bind
     * case writes to, so a layout change must keep these ids.
     */
    @Override
    public final ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final ListViewHolder viewHolder;
        final View baseView;
        // Switches on the field this.viewType: the parameter of the same name, passed in by
        // RecyclerView, is shadowed and never read, so every holder this adapter makes has the
        // same layout.
        switch ( this.viewType) {
            case 0:
                // Style 0 uses the detail row: the title view later takes the record title and
                // date, and the content view takes the amount.
                baseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_detail, parent, false);
                HeaderViewHolder holder = new HeaderViewHolder(baseView);
                holder.titleView = baseView.findViewById(R.id.detail_item_title);
                holder.subtitleView = baseView.findViewById(R.id.detail_item_content);
                viewHolder = holder;
                break;
            case 1:
                // Style 1 uses the membership-type row, whose currency view serves as the subtitle
                // and receives the formatted price.
                baseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_membership_type, parent, false);
                SimpleViewHolder holder2 = new SimpleViewHolder(baseView);
                holder2.titleView = baseView.findViewById(R.id.membership_type_title);
                holder2.subtitleView = baseView.findViewById(R.id.currency);


                viewHolder = holder2;
                break;

            case 2:
                // In style 2 the bind step puts the time range in spotsView and the status badge
                // in priceView, while statusView gets the location and venueView the date.
                baseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_schedule, parent, false);
                LegendScheduleHolder holder3 = new LegendScheduleHolder(baseView);
                holder3.titleView = baseView.findViewById(R.id.schedule_item_title);
                holder3.timeView = baseView.findViewById(R.id.time_view);
                holder3.statusView = baseView.findViewById(R.id.status_view);
                holder3.venueView = baseView.findViewById(R.id.schedule_item_venue);
                holder3.spotsView = baseView.findViewById(R.id.spots_view);
                TextView priceText = (TextView) baseView.findViewById(R.id.price);
                holder3.priceView = baseView.findViewById(R.id.price_view);
                viewHolder = holder3;
                break;

            case 3:

                // Style 3 and the default inflate the same layout with the same ids and differ
                // only in holder class, which the bind step relies on when casting.
                baseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_schedule_pageradapter, parent, false);
                SessionHolder holder4 = new SessionHolder(baseView);
                holder4.titleView = (TextView) baseView.findViewById(R.id.title);
                holder4.siteView = (TextView) baseView.findViewById(R.id.site);
                holder4.timeView = (TextView) baseView.findViewById(R.id.time);
                holder4.meridiemView = (TextView) baseView.findViewById(R.id.meridiem);
                holder4.availabilityView = (TextView) baseView.findViewById(R.id.availability);
                holder4.resourceView = (TextView) baseView.findViewById(R.id.resources);
                holder4.statusView = (TextView) baseView.findViewById(R.id.status);
                viewHolder = holder4;
                break;

            default:
                // The default covers style 4 and any value below 0 or above 4.
                baseView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_schedule_pageradapter, parent, false);
                SessionHolderAlt scheduleViewHolderAlt = new SessionHolderAlt(baseView);
                scheduleViewHolderAlt.titleView = (TextView) baseView.findViewById(R.id.title);
                scheduleViewHolderAlt.siteView = (TextView) baseView.findViewById(R.id.site);
                scheduleViewHolderAlt.timeView = (TextView) baseView.findViewById(R.id.time);
                scheduleViewHolderAlt.meridiemView = (TextView) baseView.findViewById(R.id.meridiem);
                scheduleViewHolderAlt.availabilityView = (TextView) baseView.findViewById(R.id.availability);
                scheduleViewHolderAlt.resourceView = (TextView) baseView.findViewById(R.id.resources);
                scheduleViewHolderAlt.statusView = (TextView) baseView.findViewById(R.id.status);
                viewHolder = scheduleViewHolderAlt;
                break;

        }
        return viewHolder;
    }

    /**
     * Fills the holder for one position; each cast to a holder type must agree with what
     * onCreateViewHolder made for the same style, or a ClassCastException is raised.
     */
    @Override
    public final void onBindViewHolder(ListViewHolder viewHolder, int position) {

        PaymentRecord record;
        switch (viewType) {

            case 0:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
                try {
                    // Any failure here, such as a position past the end or a non-PaymentRecord
                    // element, leaves record null; the title and amount blocks then end in their
                    // NullPointerException catches and leave the views as they were.
                    record = (PaymentRecord) items.get(position);
                } catch (Exception ex) {
                    record = null;
                }
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append(record.title);

                    SimpleDateFormat df = null;
                    String dateStr = null;
                    try {
                        // The date is formatted in the record's own time zone rather than the
                        // device's; any exception, e.g. from a null date or zone, leaves dateStr
                        // null, so the title gets no bracketed date.
                        df = new SimpleDateFormat("MMM dd, yyyy");
                        df.setTimeZone(record.timeZone);
                        dateStr = df.format(record.date);
                    } catch (Exception ex) {

                    }
                    // The title reads "title (date)", or just the title when there is no date.
                    if (dateStr != null) {
                        sb.append(" (");
                        sb.append(dateStr);
                        sb.append(")");
                    }

                    headerViewHolder.titleView.setText(sb.toString());
                } catch (NullPointerException ex) {

                }
                try {
                    // Uses the device-locale currency format with the record's currency code, e.g.
                    // amount 12.5 with code USD in a US locale gives "$12.50"; a null amount sets
                    // the subtitle to null, clearing it.
                    NumberFormat amountFmt = NumberFormat.getCurrencyInstance();
                    amountFmt.setCurrency(Currency.getInstance(record.currency));
                    Double amount = record.amount;
                    headerViewHolder.subtitleView.setText(amount != null ? amountFmt.format(amount) : null);
                } catch (NullPointerException ex) {

                }

                break;
            case 1:

                LegendOffer legendOffer = null;
                try {
                    // On failure legendOffer stays null, and the two setters below are skipped
                    // through their NullPointerException catches.
                    legendOffer = (LegendOffer) items.get(position);
                } catch (Exception ex) {

                }
                SimpleViewHolder simpleViewHolder = (SimpleViewHolder) viewHolder;

                try {
                    simpleViewHolder.titleView.setText(legendOffer.getName());
                } catch (NullPointerException ex) {

                }
                try {
                    // The price is cast to double before formatting, e.g. 20 with currency USD in
                    // a US locale prints "$20.00".
                    NumberFormat fmt = NumberFormat.getCurrencyInstance(Locale.getDefault());
                    fmt.setCurrency(legendOffer.getCurrency());
                    Double num = (double) legendOffer.getPrice();
                    String priceStr = fmt.format(num);
                    simpleViewHolder.subtitleView.setText(priceStr);
                } catch (NullPointerException ex) {

                }
                break;
            case 2:

                LegendScheduleHolder scheduleHolder = (LegendScheduleHolder) viewHolder;
                MFScheduleItem scheduleItem1 = null;
                try {
                    scheduleItem1 = (MFScheduleItem) items.get(position);
                } catch (Exception ex) {

                }

                // Local alias for spotsView, which receives the start and end time text below.
                TextView priceLabel = scheduleHolder.spotsView;

                // Stored on the holder even when null, so the holder never keeps the item from a
                // previous bind.
                scheduleHolder.scheduleItem = scheduleItem1;
                try {
                    scheduleHolder.titleView.setText(scheduleItem1.getTitle());
                } catch (NullPointerException ex) {

                }
                try {
                    // This setter catches every Exception and prints it, unlike the title and date
                    // setters, which catch only NullPointerException.
                    scheduleHolder.timeView.setText(scheduleItem1.getSecondaryName());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    // venueView shows the display date in this style.
                    scheduleHolder.venueView.setText(scheduleItem1.getDateToDisplay());
                } catch (NullPointerException ex) {

                }
                try {
                    String location_name = scheduleItem1.getLocationToDisplay();
                    // A null location clears whatever text the recycled row already had.
                    if (location_name != null) {
                        scheduleHolder.statusView.setText(location_name);
                    } else {
                        scheduleHolder.statusView.setText(null);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    // Builds "start - end" from the two list-time getters, e.g. 9:00 and 10:00
                    // give "9:00 - 10:00".
                    priceLabel.setText(scheduleItem1.getTimeForList(priceLabel.getContext()) + " - " + scheduleItem1.getTimeToForList(priceLabel.getContext()));
                } catch (NullPointerException ex) {

                }

                // the end time is looked up but not shown
                try {
                    scheduleItem1.getToTimeToDisplay();
                } catch (NullPointerException ex) {

                }

                // priceView holds the status badge, and the first matching branch wins: a
                // server-styled badge, then an attended badge, then a booking-status badge, else
                // hidden. INVISIBLE keeps the badge's space, so the row layout does not shift.
                TextView txv = scheduleHolder.priceView;
                MFReservation reservation = scheduleItem1.getReservation();
                // Boolean.TRUE.equals treats a null isBadgeConfigFromServer as false, so such
                // items move on to the attended check.
                if (reservation != null && Boolean.TRUE.equals(reservation.isBadgeConfigFromServer)) {
                    MFBookingBadges sessionStatus = reservation.getSessionStatus();
                    if (sessionStatus != null) {
                        txv.setVisibility(View.VISIBLE);
                        if (sessionStatus.getStyle() != null) {
                            String fontColorStr = sessionStatus.getStyle().getTextColor();
                            String bgColorStr = sessionStatus.getStyle().getBgColor();

                            int fontColor;
                            int bgColor;
                            try {
                                // The code prepends '#', so colours are expected as bare hex, e.g.
                                // FF0000 parses as #FF0000; a malformed or null value throws
                                // IllegalArgumentException, which hides the badge and leaves the
                                // switch through break.
                                fontColor = Color.parseColor("#" + fontColorStr);
                                bgColor = Color.parseColor("#" + bgColorStr);
                            } catch (IllegalArgumentException ex) {
                                txv.setVisibility(View.INVISIBLE);
                                break;
                            }

                            txv.setTextColor(fontColor);
                            txv.setText(sessionStatus.getLabel());

                            // A new drawable is built on each bind, so rows never share one; the
                            // 3-pixel stroke uses the fill colour, so no separate border shows.
                            GradientDrawable shape = new GradientDrawable();
                            shape.setShape(GradientDrawable.RECTANGLE);
                            shape.setColor(bgColor);
                            shape.setStroke(3, bgColor);
                            shape.setCornerRadius(10);
                            txv.setBackground(shape);
                        }
                    } else {
                        txv.setVisibility(View.INVISIBLE);

                    }
                } else if (reservation != null && reservation.attended) {
                    txv.setVisibility(View.VISIBLE);
                    txv.setBackgroundResource(R.drawable.badge_attended);
                    txv.setTextColor(App.instance.getResources().getColor(R.color.mf_green));
                    txv.setText(App.instance.getResources().getString(R.string.attended));
                } else if (scheduleItem1.getBookingStatusDisplayShortName() != null) {
                    txv.setText(scheduleItem1.getBookingStatusDisplayShortName());
                    // mutate() gives this row its own copy of the drawable's state, so setColor
                    // does not recolour the shared status_badge drawable in other rows.
                    GradientDrawable bgShapeDrawable = (GradientDrawable) App.instance.getDrawable(R.drawable.status_badge).mutate();
                    bgShapeDrawable.setColor(scheduleItem1.getBookingStatusBgColor());
                    txv.setTextColor(App.instance.getResources().getColor(R.color.white));
                    txv.setBackground(bgShapeDrawable);
                    txv.setVisibility(View.VISIBLE);

                } else {
                    txv.setVisibility(View.INVISIBLE);

                }
                break;
            case 3:
                SessionHolder sessionHolder = (SessionHolder) viewHolder;
                BLScheduleItem scheduleItem2 = null;
                try {
                    scheduleItem2 = (BLScheduleItem) items.get(position);
                } catch (Exception ex) {

                }

                // Stored even when null, as in style 2.
                sessionHolder.scheduleItem = scheduleItem2;
                try {
                    sessionHolder.titleView.setText(scheduleItem2.getTitle());
                } catch (NullPointerException ex) {

                }
                try {
                    sessionHolder.timeView.setText(scheduleItem2.getTimeForList(sessionHolder.timeView.getContext()));
                } catch (NullPointerException ex) {

                }
                try {
                    // A null from getSite() ends in the same NullPointerException catch as a
                    // missing item, leaving the old site text.
                    sessionHolder.siteView.setText(scheduleItem2.getSite().getName());
                } catch (NullPointerException ex) {

                }
                try {
                    sessionHolder.resourceView.setText(scheduleItem2.getResourceName());
                } catch (NullPointerException ex) {

                }
                // The meridiem view shows only on 12-hour devices; in 24-hour mode GONE also frees
                // its space, unlike the INVISIBLE used for availability and status.
                if (!android.text.format.DateFormat.is24HourFormat(sessionHolder.meridiemView.getContext())) {
                    sessionHolder.meridiemView.setVisibility(View.VISIBLE);
                    sessionHolder.meridiemView.setText(scheduleItem2.getMeridiem());
                } else {
                    sessionHolder.meridiemView.setVisibility(View.GONE);
                }

                // Style 3 shows the waiting-list count string on the item's availability
                // background; a null string hides the view.
                String availablity = scheduleItem2.getWaitingListCountString();
                if (availablity != null) {
                    sessionHolder.availabilityView.setBackgroundResource(scheduleItem2.getAvailabilityBgDrawable());
                    sessionHolder.availabilityView.setText(availablity);
                    sessionHolder.availabilityView.setVisibility(View.VISIBLE);
                } else {
                    sessionHolder.availabilityView.setVisibility(View.INVISIBLE);
                }
                if (scheduleItem2.getBookingStatusDisplayShortName() != null) {
                    sessionHolder.statusView.setText(scheduleItem2.getBookingStatusDisplayShortName());
                    // The status background is a resource id supplied by the item.
                    sessionHolder.statusView.setBackgroundResource(scheduleItem2.getBookingStatusBgResource());
                    sessionHolder.statusView.setVisibility(View.VISIBLE);
                } else {
                    sessionHolder.statusView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // The default style (4, or any value below 0 or above 4) binds like style 3 except
                // for the calls noted below.
                final SessionHolderAlt sessionHolderAlt = (SessionHolderAlt) viewHolder;
                BLScheduleItem scheduleItem3 = null;
                try {
                    scheduleItem3 = (BLScheduleItem) items.get(position);
                } catch (Exception ex) {
                }
                sessionHolderAlt.scheduleItem = scheduleItem3;
                try {
                    sessionHolderAlt.titleView.setText(scheduleItem3.getTitle());
                } catch (NullPointerException ex) {

                }
                try {
                    sessionHolderAlt.timeView.setText(scheduleItem3.getTimeForList(sessionHolderAlt.timeView.getContext()));
                } catch (NullPointerException ex) {

                }
                try {
                    sessionHolderAlt.siteView.setText(scheduleItem3.getSite().getName());
                } catch (NullPointerException ex) {

                }
                try {
                    sessionHolderAlt.resourceView.setText(scheduleItem3.getResourceName());
                } catch (NullPointerException ex) {

                }
                if (!android.text.format.DateFormat.is24HourFormat(sessionHolderAlt.meridiemView.getContext())) {
                    sessionHolderAlt.meridiemView.setVisibility(View.VISIBLE);
                    sessionHolderAlt.meridiemView.setText(scheduleItem3.getMeridiem());
                } else {
                    sessionHolderAlt.meridiemView.setVisibility(View.GONE);
                }

                // Uses the availability string, a border drawable and an item-supplied text colour
                // instead of style 3's waiting-list count and filled background.
                String availability = scheduleItem3.getAvailabilityString();
                if (availability != null) {
                    sessionHolderAlt.availabilityView.setBackgroundResource(scheduleItem3.getAvailabilityBorderDrawable());
                    sessionHolderAlt.availabilityView.setText(availability);
                    sessionHolderAlt.availabilityView.setTextColor(scheduleItem3.getAvailabilityTextColor());
                    sessionHolderAlt.availabilityView.setVisibility(View.VISIBLE);
                } else {
                    sessionHolderAlt.availabilityView.setVisibility(View.INVISIBLE);
                }
                if (scheduleItem3.getBookingStatusDisplayShortName() != null) {
                    sessionHolderAlt.statusView.setText(scheduleItem3.getBookingStatusDisplayShortName());
                    // Takes its background from getBlBookingStatusBgResource rather than style 3's
                    // getBookingStatusBgResource.
                    sessionHolderAlt.statusView.setBackgroundResource(scheduleItem3.getBlBookingStatusBgResource());
                    sessionHolderAlt.statusView.setVisibility(View.VISIBLE);
                } else {
                    sessionHolderAlt.statusView.setVisibility(View.INVISIBLE);
                }

                break;

        }
    }

    /**
     * Both branches do the same work: the header holder's root view is cast to TextView, so the
     * sticky header layout's root has to be a TextView, and it shows the section title of the item
     * at this position.
     */
    @Override
    public void bindHeaderViewHolder(ListViewHolder viewHolder, int position) {
        switch (viewType) {
            case 3:
                TextView hd = (TextView) viewHolder.itemView;
                BLScheduleItem scheduleItem2 = null;
                try {
                    scheduleItem2 = (BLScheduleItem) items.get(position);
                } catch (Exception ex) {

                }
                hd.setText(scheduleItem2.getSectionTitle());
                break;

            default:
                TextView hd2 = (TextView) viewHolder.itemView;
                BLScheduleItem scheduleItem3 = null;
                try {
                    scheduleItem3 = (BLScheduleItem) items.get(position);
                } catch (Exception ex) {

                }
                hd2.setText(scheduleItem3.getSectionTitle());
                break;
        }
    }


    @Override
    public ListViewHolder createHeaderViewHolder(RecyclerView parent) {
        // Every style inflates rv_sticky_header into a PlainViewHolder; the two branches are
        // identical.
        switch (viewType) {
            case 3:

                final View baseView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_sticky_header, parent, false);
                return new PlainViewHolder(baseView2);
            default:

                final View baseView3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_sticky_header, parent, false);
                return new PlainViewHolder(baseView3);
        }

    }

    /**
     * Reads the element as a BLScheduleItem in every style and returns its list section id as the
     * header id.
     */
    @Override
    public long getHeaderId(int position) {
        switch (viewType) {
            case 3:
                BLScheduleItem scheduleItem2 = null;
                try {
                    scheduleItem2 = (BLScheduleItem) items.get(position);
                } catch (Exception ex) {

                }
                return scheduleItem2.getListSectionId();
            default:
                BLScheduleItem scheduleItem3 = null;
                try {
                    scheduleItem3 = (BLScheduleItem) items.get(position);
                } catch (Exception ex) {

                }
                return scheduleItem3.getListSectionId();
        }
    }

    /**
     * Every style counts the whole list; all styles except 1 catch a null list and report 0 rows,
     * while style 1 lets the NullPointerException through.
     */
    @Override
    public final int itemCount() {

        switch (viewType) {
            case 0:

                int return_count = 0;
                try {
                    return_count = items.size();
                } catch (NullPointerException ex) {

                }
                return return_count;
            case 1:

                return items.size();
            case 2:
                int return_count2 = 0;
                try {
                    return_count2 = items.size();
                } catch (NullPointerException ex) {

                }
                return return_count2;
            case 3:
                int return_count3 = 0;
                try {
                    return_count3 = items.size();
                } catch (NullPointerException ex) {

                }
                return return_count3;

            default:
                int return_count4 = 0;
                try {
                    return_count4 = items.size();
                } catch (NullPointerException ex) {

                }
                return return_count4;

        }


    }
}
