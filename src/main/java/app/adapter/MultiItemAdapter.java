/*
 * Shows eight different kinds of RecyclerView rows from one adapter: two schedule lists with
 * sticky section headers, payment options, filter chip groups, conversations, video previews,
 * playlist entries and tag chip groups. The type field is fixed in the constructor and picks the
 * kind. onCreateViewHolder inflates the layout for that kind and hands this adapter to the holder.
 * onBindViewHolder casts entries of items, and the untyped context and host fields, to the classes
 * that kind expects, often reading them back through the holder's adapter reference. The items,
 * context and host fields are public and are not set here, but every bind path reads them.
 */
package app.adapter;

import analytics.Analytics;
import app.bradalor.model.ShopItem;
import app.bradalor.model.SectionConfig;
import app.bradalor.model.StripConfig;
import app.bradalor.model.StripLayoutType;
import app.bradalor.model.TagStyle;
import app.bradalor.model.ThumbnailShape;
import app.booking.adapters.PaymentMethodViewHolder;
import app.booking.adapters.PaymentOptionViewHolder;
import app.booking.adapters.ScheduleItemViewHolder;
import app.schedule.ClickActionListener;
import app.schedule.decoration.StickyHeaderAdapter;
import app.schedule.view.FilterGroupHolder;
import app.bradalor.adapters.ChipGroupHolder;
import app.bradalor.adapters.PlayListHolder;
import app.bradalor.adapters.VideoPreparedListener;
import app.bradalor.adapters.VideoViewHolder;
import app.elrenix.VideoInfoListener;
import app.ui.IntTouchListener;
import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.modal.LegendReservationItem;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.WaitListMethod;
import com.albelix.mfClass.model.FilterOption;
import com.albelix.mfClass.model.MFSectionItem;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.personalComm.ConversationViewHolder;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.bradaLor.modal.TagGroupSection;
import com.albelix.utils.PCConversation;
import com.albelix.videoPlayer.CompletionListener;
import com.albelix.videoPlayer.MFVideoView;
import com.albelix.videoPlayer.PlayerErrorListener;

import booking.BookingStatus;

import java.util.ArrayList;
import java.util.Timer;

import app.recycler.AdapterBase;
import app.recycler.ViewHolderBase;

/**
 * The sticky-header callbacks below only tell type 0 apart from every other type; all other types
 * are read as Legend schedule items.
 */
public final class MultiItemAdapter extends AdapterBase implements StickyHeaderAdapter<ViewHolderBase> {
    /**
     * Picks the row kind for every callback: 0 and 1 are schedule lists, 2 payment rows, 3 filter
     * groups, 4 conversations, 5 videos and 6 playlist entries. Any other value builds tag chip
     * groups in create and bind. getItemId and getItemViewType also list 7 explicitly.
     */
    public final int type;

    /**
     * Raw list of row models. Each bind casts items.get(pos) to the class of the current kind; a
     * failed cast or a bad index is swallowed and leaves the local model null.
     */
    public ArrayList items;
    /**
     * Holds a different value per kind. Kinds 0 and 1 read it as a Boolean flag for the
     * availability text. Kind 5 reads it as the Context for Glide, and kind 6 as a
     * PlayListViewAllActivity.
     */
    public Object context;
    /**
     * Holds a different owner per kind: GSActivityScheduleList for 0, LegendActivityScheduleList
     * for 1, LegendPaymentActivity for 2 and an Activity used as Context for 3. Kind 4 and the
     * default kind read it as a FragmentActivity. Kind 5 reads it as a SectionConfig and kind 6 as
     * a StripConfig.
     */
    public Object host;
    /**
     * Binds a kind 6 row. It fills the title, subtitle and caption, hides an empty subtitle, and
     * loads the thumbnail with Glide, circle-cropped when the strip's thumbnail shape is ROUND. It
     * then sizes the card from that shape. The strip config and the activity are both reached
     * through holder.host, the adapter the holder was created with.
     */
    private final void bindPlaylistItem(final ViewHolderBase playListHolder, int pos) {
        ShopItem shopItem = null;
        try {
            // A failed cast or index leaves shopItem null. The binding try block below then
            // catches the resulting exception and only prints its stack trace.
            shopItem = (ShopItem) items.get(pos);
        } catch (Exception e) { }
        final PlayListHolder holder = (PlayListHolder) playListHolder;
        final MultiItemAdapter adapter = holder.host;
        final ImageView imageView = holder.imageView;
        final TextView subtitleView = holder.subtitleView;
        // Set before the try block, so the holder points at the current item even when a later
        // step throws.
        holder.item = shopItem;
        try {
                holder.titleView.setText(shopItem.title);
                subtitleView.setText(shopItem.subtitle);
                holder.captionView.setText(shopItem.caption);
                String contentText = shopItem.subtitle;
                // INVISIBLE rather than GONE keeps the subtitle's space in the layout, so rows
                // with and without a subtitle keep the same text positions.
                if (contentText == null || contentText.isEmpty()) {
                    subtitleView.setVisibility(View.INVISIBLE);
                } else {
                    subtitleView.setVisibility(View.VISIBLE);
                }
                Uri uri = Uri.parse(shopItem.imageUrl);
                if (((StripConfig) adapter.host).thumbnail.shape == ThumbnailShape.ROUND) {
                    com.bumptech.glide.Glide.with((PlayListViewAllActivity) adapter.context).load(uri)
                            .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                            .into(imageView);
                } else {
                    com.bumptech.glide.Glide.with((PlayListViewAllActivity) adapter.context).load(uri).into(imageView);
                }
                // Width in density-independent units: 70 for every shape except RECTANGLE, which
                // gets 125. A ROUND thumbnail is therefore a 70 by 70 square before the circle
                // crop.
                int imageWidth = 70;
                if (((StripConfig) adapter.host).thumbnail.shape == ThumbnailShape.RECTANGLE) {
                    imageWidth = 125;
                }

                // Converts units to pixels using the logical display density. For example,
                // density 2 makes a 70-unit square 140 px and a 125-unit rectangle 250 px
                // wide. The height is always 70 units.
                int px_width = Math.round(((PlayListViewAllActivity) adapter.context).getResources().getDisplayMetrics().density * imageWidth);
                int px_height = Math.round(((PlayListViewAllActivity) adapter.context).getResources().getDisplayMetrics().density * 70);
                // New layout params are built on each bind, so a recycled card is resized for the
                // current strip's shape.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        px_width, px_height);
                holder.cardView.setLayoutParams(params);

            } catch (Exception e) {
                e.printStackTrace();
            }
    }
    /**
     * The type is final, so one adapter instance serves exactly one row kind for its whole life.
     */
    public MultiItemAdapter(int type) {
        super();
        this.type = type;
    }
    /** Redraws every row from the current items, as the holder's strip comes back on screen. */
    public final void release() {
        notifyDataSetChanged();
    }
    /**
     * Switches on the adapter's type, not on a view type, and casts the holder to the class
     * onCreateViewHolder made for that type. Kind 2 is the only kind where the holder class
     * depends on the row; it is chosen through getItemViewType.
     */
    @Override
    public final void onBindViewHolder(ViewHolderBase playListHolder, int pos) {
        switch (this.type) {
            case 0: {
                // Kind 0 schedule row. Title, time, type, resource and meridiem are set first,
                // then the capacity badge or a hidden badge, then the booking status badge.
                final GSScheduleItemViewHolder holder = (GSScheduleItemViewHolder) playListHolder;
                GSScheduleItem scheduleItem = null;
                try {
                    scheduleItem = (GSScheduleItem) items.get(pos);
                } catch (Exception e) { }
                final MultiItemAdapter adapter = holder.adapter;
                final TextView dateView = holder.meridiemView;
                final TextView capacityView = holder.slotsView;
                final TextView statusView = holder.statusView;
                // Each text is set in its own try block. A null getter result skips only that
                // view, which keeps whatever text the recycled view held.
                try {
                    holder.titleView.setText(scheduleItem.getTitle());
                } catch (NullPointerException e) { }
                try {
                    TextView textView = holder.timeView;
                    Context context = textView.getContext();
                    textView.setText(scheduleItem.getTimeForList(context));
                } catch (NullPointerException e) { }
                try {
                    holder.typeView.setText(scheduleItem.getType().name);
                } catch (NullPointerException e) { }
                try {
                    holder.resourceView.setText(scheduleItem.getResourceName());
                } catch (NullPointerException e) { }
                // The meridiem shows only under the device's 12-hour clock setting. With 24-hour
                // format it is GONE and takes no space.
                if (!DateFormat.is24HourFormat(dateView.getContext())) {
                    dateView.setVisibility(View.VISIBLE);
                    try {
                        dateView.setText(scheduleItem.getMeridiem());
                    } catch (NullPointerException e) { }
                } else {
                    dateView.setVisibility(View.GONE);
                }
                // Paid, unpaid and wait-listed bookings hide the capacity badge but keep its
                // space. The status badge further down shows their booking state instead.
                if (scheduleItem.getBookingStatus() == BookingStatus.BOOKED_PAID ||
                    scheduleItem.getBookingStatus() == BookingStatus.BOOKED_UNPAID ||
                    scheduleItem.getBookingStatus() == BookingStatus.BOOKED_WAITLIST) {

                    capacityView.setVisibility(View.INVISIBLE);
                } else {
                    // Picking the badge background: 3 slots with waitListCount 0 keeps the first
                    // drawable. 2 slots with 2 waiting gives drawable_2, because the slots do not
                    // exceed the waiting count. 0 slots with waitListCount -1 gives drawable_3,
                    // and 0 slots with 0 waiting gives drawable_2. Any case not matched keeps the
                    // first drawable.
                    int occupiedDrawable = R.drawable.multi_item_adapter_occupied_drawable;
                    if (scheduleItem.slotsAvailable > 0 && scheduleItem.waitListCount < 1) {
                        occupiedDrawable = R.drawable.multi_item_adapter_occupied_drawable;
                    } else if (scheduleItem.waitListCount > 0) {
                        if (scheduleItem.slotsAvailable > scheduleItem.waitListCount) {
                            occupiedDrawable = R.drawable.multi_item_adapter_occupied_drawable;
                        } else {
                            occupiedDrawable = R.drawable.multi_item_adapter_occupied_drawable_2;
                        }
                    } else if (scheduleItem.slotsAvailable < 1 && scheduleItem.waitListCount == -1) {
                        occupiedDrawable = R.drawable.multi_item_adapter_occupied_drawable_3;
                    } else if (scheduleItem.waitListCount == 0 && scheduleItem.slotsAvailable == 0) {
                        occupiedDrawable = R.drawable.multi_item_adapter_occupied_drawable_2;
                    }
                    capacityView.setBackgroundResource(occupiedDrawable);
                    // The Boolean flag in context only matters in the first availability branch,
                    // where it decides whether the waiting count is printed before text_1 or
                    // text_2 is shown alone. A null flag throws on unboxing there.
                    final Boolean showCapCount = (Boolean) adapter.context;
                    final android.app.Activity hostActivity = (GSActivityScheduleList) adapter.host;
                    String availabilityText = null;
                    // The checks run in order. 0 slots with 0 waiting, or 4 waiting with 3 slots,
                    // hits the first branch. 5 slots with 2 waiting prints "3 " plus text_3, and 3
                    // slots with 2 waiting prints "1 " plus text_4. When waitListCount is negative
                    // the raw slot count is used: 1 slot with -1 prints "1 " plus text_4, and 0
                    // slots with -1 uses text_5.
                    if (scheduleItem.waitListCount >= 0 && scheduleItem.waitListCount >= scheduleItem.slotsAvailable) {
                        if(showCapCount) {
                            availabilityText = scheduleItem.waitListCount + " " + hostActivity.getResources().getString(R.string.multi_item_adapter_availability_text);
                        } else {
                            availabilityText =hostActivity.getResources().getString(R.string.multi_item_adapter_availability_text_2);
                        }
                    } else if (scheduleItem.waitListCount >= 0 && (scheduleItem.slotsAvailable - scheduleItem.waitListCount) > 1) {
                        availabilityText = (scheduleItem.slotsAvailable - scheduleItem.waitListCount) + " " + hostActivity.getResources().getString(R.string.multi_item_adapter_availability_text_3);
                    } else if (scheduleItem.waitListCount >= 0 && (scheduleItem.slotsAvailable - scheduleItem.waitListCount) == 1) {
                        availabilityText = (scheduleItem.slotsAvailable - scheduleItem.waitListCount) + " " + hostActivity.getResources().getString(R.string.multi_item_adapter_availability_text_4);
                    } else if (scheduleItem.slotsAvailable < 1 && scheduleItem.waitListCount == -1) {
                        availabilityText = hostActivity.getResources().getString(R.string.multi_item_adapter_availability_text_5);
                    } else if (scheduleItem.slotsAvailable > 1 && scheduleItem.waitListCount < 1) {
                        availabilityText = scheduleItem.slotsAvailable + " " + hostActivity.getResources().getString(R.string.multi_item_adapter_availability_text_3);
                    } else if (scheduleItem.slotsAvailable == 1 && scheduleItem.waitListCount < 1) {
                        availabilityText = scheduleItem.slotsAvailable + " " + hostActivity.getResources().getString(R.string.multi_item_adapter_availability_text_4);
                    } else {
                        availabilityText = scheduleItem.slotsAvailable + " " + hostActivity.getResources().getString(R.string.multi_item_adapter_availability_text_3);
                    }
                    capacityView.setText(availabilityText);
                    int occupiedTextColor;
                    // Each text color pairs with one background from the drawable chain above: the
                    // base color with the first drawable, color_3 with drawable_2 and color_2 with
                    // drawable_3. The tests are written in a different order, but no two of them
                    // can match the same values.
                    if (scheduleItem.slotsAvailable > 0 && scheduleItem.waitListCount < 1) {
                        occupiedTextColor = App.instance.getColor(R.color.multi_item_adapter_color);
                    } else if (scheduleItem.slotsAvailable < 1 && scheduleItem.waitListCount == -1) {
                        occupiedTextColor = App.instance.getColor(R.color.multi_item_adapter_color_2);
                    } else if (scheduleItem.waitListCount > 0) {
                        if (scheduleItem.slotsAvailable > scheduleItem.waitListCount) {
                            occupiedTextColor = App.instance.getColor(R.color.multi_item_adapter_color);
                        } else {
                            occupiedTextColor = App.instance.getColor(R.color.multi_item_adapter_color_3);
                        }
                    } else if (scheduleItem.waitListCount == 0 && scheduleItem.slotsAvailable == 0) {
                        occupiedTextColor = App.instance.getColor(R.color.multi_item_adapter_color_3);
                    } else {
                        occupiedTextColor = App.instance.getColor(R.color.multi_item_adapter_color);
                    }
                    capacityView.setTextColor(occupiedTextColor);
                    // Made visible only after text and colors are set, which also restores a
                    // recycled badge that a booked row had hidden.
                    capacityView.setVisibility(View.VISIBLE);
                }
                // Status badge text is drawn white, since -1 is the ARGB int 0xFFFFFFFF. A
                // wait-listed row at position 0 shows text_3. Any other position shows text_4, a
                // space and the number, for example text_4 followed by " 2".
                if (scheduleItem.getBookingStatus() == BookingStatus.BOOKED_PAID) {
                    statusView.setText(R.string.multi_item_adapter_text);
                    statusView.setBackgroundResource(R.drawable.multi_item_adapter_icon);
                    statusView.setTextColor(-1);
                    statusView.setVisibility(View.VISIBLE);
                } else if (scheduleItem.getBookingStatus() == BookingStatus.BOOKED_UNPAID) {
                    statusView.setText(R.string.multi_item_adapter_text_2);
                    statusView.setBackgroundResource(R.drawable.multi_item_adapter_icon_2);
                    statusView.setTextColor(-1);
                    statusView.setVisibility(View.VISIBLE);
                } else if (scheduleItem.getBookingStatus() == BookingStatus.BOOKED_WAITLIST) {
                    if (scheduleItem.getWaitListPos() == 0) {
                        statusView.setText(((GSActivityScheduleList) adapter.host).getResources().getString(R.string.multi_item_adapter_text_3));
                    } else {
                        statusView.setText(((GSActivityScheduleList) adapter.host).getResources().getString(R.string.multi_item_adapter_text_4) + " " + scheduleItem.getWaitListPos());
                    }
                    statusView.setBackgroundResource(R.drawable.multi_item_adapter_icon_3);
                    statusView.setTextColor(-1);
                    statusView.setVisibility(View.VISIBLE);
                } else {
                    statusView.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case 1: {
                // Holder fields are used in other roles here. priceView shows the booking status
                // badge, locationView the meridiem and capacityView the availability badge, while
                // timeView holds the site name and instructorView the activity name.
                final ScheduleItemViewHolder holder = (ScheduleItemViewHolder) playListHolder;
                LegendScheduleItem scheduleItem = null;
                try {
                    scheduleItem = (LegendScheduleItem) items.get(pos);
                } catch (Exception e) { }
                final MultiItemAdapter adapter = holder.adapter;
                final TextView capacityView = holder.priceView;
                final TextView siteView = holder.locationView;
                final TextView activityView = holder.capacityView;
                // Stored before the texts are set, because the booked check below reads
                // holder.scheduleItem as well as the local variable.
                holder.scheduleItem = scheduleItem;
                try {
                    holder.titleView.setText(scheduleItem.getTitle());
                } catch (NullPointerException e) { }
                try {
                    TextView textView = holder.dayView;
                    Context context = textView.getContext();
                    textView.setText(scheduleItem.getTimeForList(context));
                } catch (NullPointerException e) { }
                try {
                    holder.timeView.setText(scheduleItem.getSite().getName());
                } catch (NullPointerException e) { }
                try {
                    // When the item has no activity, the set is skipped, so a recycled row keeps
                    // its previous activity name.
                    if (scheduleItem.getActivity() != null) {
                        holder.instructorView.setText(scheduleItem.getActivity().getName());
                    }
                } catch (NullPointerException e) { }
                if (!DateFormat.is24HourFormat(siteView.getContext())) {
                    siteView.setVisibility(View.VISIBLE);
                    try {
                        siteView.setText(scheduleItem.getMeridiem());
                    } catch (NullPointerException e) { }
                } else {
                    siteView.setVisibility(View.GONE);
                }
                // Booked, attended and not-attended rows hide the availability badge. Every other
                // status, including reserved, on-waiting and cancelled, may show it.
                if(scheduleItem.getBookingStatus() == com.albelix.legend.modal.BookingStatus.BOOKED ||
                    holder.scheduleItem.getBookingStatus() == com.albelix.legend.modal.BookingStatus.NOT_ATTENDED ||
                    holder.scheduleItem.getBookingStatus() == com.albelix.legend.modal.BookingStatus.ATTENDED) {
                    activityView.setVisibility(View.INVISIBLE);
                } else  {
                    Boolean showCapCount = (Boolean)adapter.context;
                    android.app.Activity hostActivity = (LegendActivityScheduleList)adapter.host;
                    // A null availability text hides the badge altogether. The same Boolean flag
                    // from context is passed in again when the text is set further down.
                    if (scheduleItem.getAvailabilityText(showCapCount) != null) {
                        Boolean fullCheck = false;
                        Boolean wlfullCheck = false;
                        // the waiting list is full, or there is none and no places are left
                        if (((scheduleItem.maximumWaitingListCapacity != null && scheduleItem.remainingWaitingListCapacity != null)
                                && scheduleItem.maximumWaitingListCapacity > 0 && scheduleItem.remainingWaitingListCapacity == 0)
                                || (scheduleItem.waitListProcessMethod == WaitListMethod.NONE && scheduleItem.getRemainingAttendeeCapacity() == 0)){
                            wlfullCheck = true;
                        }
                        int occupiedDrawable;
                        // Picking the badge background. With both waiting-list capacities null, a
                        // method other than NONE and no remaining places, it is drawable_4. With
                        // both capacities set, it is also drawable_4 when remaining places minus
                        // used waiting places (maximum minus remaining) is 0 or less and the list
                        // is not full: 2 places, maximum 5 and remaining 2 give 2 - 3 = -1. A full
                        // list gives drawable_5; anything else gives drawable_6.
                        if ((scheduleItem.maximumWaitingListCapacity == null && scheduleItem.remainingWaitingListCapacity == null && scheduleItem.waitListProcessMethod != WaitListMethod.NONE && scheduleItem.getRemainingAttendeeCapacity() == 0) 
                                || (scheduleItem.remainingWaitingListCapacity != null && scheduleItem.maximumWaitingListCapacity != null && (scheduleItem.getRemainingAttendeeCapacity() - (scheduleItem.maximumWaitingListCapacity - scheduleItem.remainingWaitingListCapacity)) <= 0 && !wlfullCheck)){
                            occupiedDrawable = R.drawable.multi_item_adapter_occupied_drawable_4;
                        }
                        else if (wlfullCheck){
                            occupiedDrawable = R.drawable.multi_item_adapter_occupied_drawable_5;
                        }
                        else {
                            occupiedDrawable = R.drawable.multi_item_adapter_occupied_drawable_6;
                        }
                        activityView.setBackgroundResource(occupiedDrawable);
                        // Evaluates the same condition as wlfullCheck above; the color chain below
                        // uses it where the background chain uses wlfullCheck.
                        if ((scheduleItem.maximumWaitingListCapacity != null && scheduleItem.remainingWaitingListCapacity != null) && scheduleItem.maximumWaitingListCapacity > 0 && scheduleItem.remainingWaitingListCapacity == 0 || (scheduleItem.waitListProcessMethod == WaitListMethod.NONE && scheduleItem.getRemainingAttendeeCapacity() == 0)) {
                            fullCheck = true;
                        }
                        int occupiedTextColor;
                        // The text color follows the background choice: color_4 goes with
                        // drawable_4, color_5 with drawable_5 and color_6 with drawable_6. The
                        // null-capacity case excludes the NONE method, so it can never also count
                        // as full.
                        if (scheduleItem.maximumWaitingListCapacity == null && scheduleItem.remainingWaitingListCapacity == null && scheduleItem.waitListProcessMethod != WaitListMethod.NONE && scheduleItem.getRemainingAttendeeCapacity() == 0) {
                            occupiedTextColor = hostActivity.getResources().getColor(R.color.multi_item_adapter_color_4);
                        }
                        else if (scheduleItem.remainingWaitingListCapacity != null && scheduleItem.maximumWaitingListCapacity != null && (scheduleItem.getRemainingAttendeeCapacity() - (scheduleItem.maximumWaitingListCapacity - scheduleItem.remainingWaitingListCapacity)) <= 0 && !fullCheck) {
                            occupiedTextColor = hostActivity.getResources().getColor(R.color.multi_item_adapter_color_4);
                        }
                        else if (fullCheck){
                            occupiedTextColor = hostActivity.getResources().getColor(R.color.multi_item_adapter_color_5);
                        }
                        else {
                            occupiedTextColor = hostActivity.getResources().getColor(R.color.multi_item_adapter_color_6);
                        }
                        activityView.setTextColor(occupiedTextColor);
                        activityView.setText(scheduleItem.getAvailabilityText((Boolean)adapter.context));
                        activityView.setVisibility(View.VISIBLE);
                    } else {
                        activityView.setVisibility(View.INVISIBLE);
                    }
                }
                // Shows the status badge for the six statuses listed, using the item's short name
                // and its background color. Any other status leaves the badge invisible.
                if ((scheduleItem.getBookingStatus() == com.albelix.legend.modal.BookingStatus.BOOKED) ||
                        (scheduleItem.getBookingStatus() == com.albelix.legend.modal.BookingStatus.RESERVED) ||
                        (scheduleItem.getBookingStatus() == com.albelix.legend.modal.BookingStatus.ON_WAITING) ||
                        (scheduleItem.getBookingStatus() == com.albelix.legend.modal.BookingStatus.CANCELLED) ||
                        (scheduleItem.getBookingStatus() == com.albelix.legend.modal.BookingStatus.NOT_ATTENDED) ||
                        (scheduleItem.getBookingStatus() == com.albelix.legend.modal.BookingStatus.ATTENDED))
                {
                    capacityView.setText(scheduleItem.getBookingStatusDisplayShortName());
                    // mutate() gives this row its own copy of the drawable state. Without it,
                    // setColor would also recolor other views that loaded the same resource.
                    GradientDrawable drawable = (GradientDrawable) App.instance.getDrawable(R.drawable.multi_item_adapter_drawable).mutate();
                    drawable.setColor(scheduleItem.getBookingStatusBgColor());
                    capacityView.setBackground(drawable);
                    capacityView.setVisibility(View.VISIBLE);
                }else {
                    capacityView.setVisibility(View.INVISIBLE);
                }
                break;
            }
            case 2: {
                LegendReservationItem reservationItem = null;
                try {
                    reservationItem = (LegendReservationItem) items.get(pos);
                } catch (Exception e) { }
                LegendReservationItem checkedItem = null;
                try {
                    checkedItem = (LegendReservationItem) items.get(pos);
                } catch (Exception e) { }
                // Rows whose id is "-1" got a PaymentMethodViewHolder from getItemViewType and
                // onCreateViewHolder, so they only tag that holder's container with the item. All
                // other rows bind as payment options.
                if (checkedItem.id == "-1") {
                    ((PaymentMethodViewHolder) playListHolder).container.setTag(reservationItem);
                } else {
                    final PaymentOptionViewHolder holder = (PaymentOptionViewHolder) playListHolder;
                    final TextView digitsView = holder.digitsView;
                    final TextView selectView = holder.checkView;
                    try {
                        holder.labelView.setText(reservationItem.title);
                    } catch (NullPointerException e) { }
                    try {
                        // Exactly four digits are formatted into the host activity's text_5 string
                        // with String.format. Any other length is shown unchanged, and null digits
                        // throw before either set, leaving the old text.
                        if (reservationItem.digits.length() == 4) {
                            digitsView.setText(String.format(((LegendPaymentActivity) holder.adapter.host).getString(R.string.multi_item_adapter_text_5), reservationItem.digits));
                        }
                        else {
                            digitsView.setText(reservationItem.digits);
                        }
                    } catch (NullPointerException e) { }
                    // The item is stored as the tag of the check, row and edit views, so code
                    // holding any of those views can get the bound item back through getTag
                    // without the position.
                    selectView.setText("");
                    reservationItem.note = null;
                    selectView.setTag(reservationItem);
                    // The checkbox state and the check view's visibility both follow
                    // reservationItem.selected, so recycled rows never keep another item's
                    // selection.
                    holder.checkBox.setChecked(reservationItem.selected);
                    if (reservationItem.selected) {
                        selectView.setVisibility(View.VISIBLE);
                    } else {
                        selectView.setVisibility(View.INVISIBLE);
                    }
                    holder.rowView.setTag(reservationItem);
                    holder.editView.setTag(reservationItem);
                    // The listener gets the position captured at bind time, together with action
                    // code 2 and the holder.
                    holder.selectView.setOnClickListener(new ActionClickListener(pos, 2, holder));
                }
                break;
            }
            case 3: {
                MFSectionItem mfSectionItem = null;
                try {
                    mfSectionItem = (MFSectionItem) items.get(pos);
                } catch (Exception e) { }
                // Kind 3 filter group: a title, a show-more toggle when the options exceed limit,
                // and one freshly inflated chip for each visible option.
                final FilterGroupHolder holder = (FilterGroupHolder)playListHolder;
                final ChipGroup tagChipsGroup = holder.chipGroup;
                final MultiItemAdapter callbacks = holder.callbacks;
                final TextView subtitleView = holder.descriptionView;
                // Margins of 35 are raw pixels here, not density units, and new params are applied
                // on every bind.
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayoutParams.setMargins(35,35,35,35);
                holder.container.setLayoutParams(linearLayoutParams);
                // The toggle appears only when limit is positive and exceeded, for example 8
                // options with limit 5. It reads text_6 while isOpen and text_7 otherwise.
                if (mfSectionItem.items.size() > mfSectionItem.limit && mfSectionItem.limit > 0) {
                    subtitleView.setVisibility(View.VISIBLE);
                    if (mfSectionItem.isOpen) {
                        subtitleView.setText(((Context)callbacks.host).getResources().getString(R.string.multi_item_adapter_text_6));
                    }
                    else {
                        subtitleView.setText(((Context)callbacks.host).getResources().getString(R.string.multi_item_adapter_text_7));
                    }
                } else {
                    subtitleView.setVisibility(View.GONE);
                }
                // The click listener is attached even when the toggle is GONE. Action 13 carries
                // the whole section item.
                subtitleView.setOnClickListener(new ClickActionListener(13, holder, mfSectionItem));
                try {
                    holder.nameView.setText(mfSectionItem.titleLabel.trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Chips from the previous bind are removed first, so a recycled group never shows
                // another section's options.
                tagChipsGroup.removeAllViews();
                ArrayList<FilterOption> filterList = mfSectionItem.items;
                int count = 0;
                for (FilterOption s : filterList) {
                    count++;
                    // count starts at 1, so with limit 5 a closed section builds chips 1 to 5 and
                    // skips the rest. Open sections and limits of 0 or less build every chip.
                    if(mfSectionItem.isOpen || mfSectionItem.limit <= 0 || mfSectionItem.limit >= count) {
                        View view = LayoutInflater.from(tagChipsGroup.getContext()).inflate(R.layout.multi_item_adapter_item, null, false);
                        LinearLayout container = view.findViewById(R.id.container);
                        TextView tag = view.findViewById(R.id.tag);
                        ImageView imageView = view.findViewById(R.id.image);
                        // Density and screen width are read again for each chip. The cast requires
                        // host to be an Activity so its window manager can be reached.
                        float scale = ((Context)callbacks.host).getResources().getDisplayMetrics().density;
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        ((Activity)((Context)callbacks.host)).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        int width = displaymetrics.widthPixels;

                        // Worked example: ratio 3, density 2 and a 1080 px screen give (1080 - (70
                        // + 2 * 13 * 2)) / 3 = 958 / 3, truncated to 319 px. The 70 is not scaled
                        // by density, and the height of 36 units becomes 72 px.
                        if (mfSectionItem.style.ratio > 0) {
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            if (layoutParams == null) {
                                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            // fit "ratio" chips per row, leaving room for the gaps and side margins
                            layoutParams.width = (int)((width - (70f + ((mfSectionItem.style.ratio - 1) * 13f * scale))) / mfSectionItem.style.ratio);
                            layoutParams.height = (int)(36 * scale);
                            container.setLayoutParams(layoutParams);
                        }

                        // Each chip gets its own background with a corner radius of 18 units, half
                        // the 36-unit height set when ratio is positive, and a 3-pixel stroke in
                        // the option's border color.
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setColor(s.getBackgroundColor());
                        drawable.setCornerRadius(18f * scale);
                        drawable.setStroke(3, s.getBorderColor());

                        container.setBackground(drawable);
                        tag.setText(s.getDisplayTitle());
                        tag.setTextColor(s.getTextColor());
                        imageView.setVisibility(View.GONE);

                        // Action 14 carries the clicked option; the holder is passed along so the
                        // listener can reach the group.
                        view.setOnClickListener(new ClickActionListener(14, holder, s));

                        tagChipsGroup.addView(view);
                    }
                }
                break;
            }
            case 4: {
                // Kind 4 conversation row. Each field is read in its own try block, so a missing
                // value clears or hides only that part.
                final ConversationViewHolder holder = (ConversationViewHolder)playListHolder;
                PCConversation convo = null;
                try {
                    // toArray copies the whole list on each bind to reach one element. A bad
                    // position leaves convo null.
                    convo = (PCConversation)items.toArray()[pos];
                } catch (Exception e) { }
                // Field names and contents differ here: dateView shows the last message text and
                // previewView shows the time of the last message.
                final TextView subjectView = holder.subjectView;
                final TextView dateView = holder.dateView;
                final View layout = holder.container;
                final TextView unreadCountView = holder.unreadCountView;
                final TextView previewView = holder.previewView;
                try {
                    subjectView.setText(convo.realmGet$name());
                } catch (NullPointerException e) {
                    subjectView.setText("");
                }
                try {
                    // An unread count above zero shows the number and its container and colors the
                    // time text color_7. Zero clears the number, hides the container and uses
                    // color_8. A null count throws on unboxing and reaches the same fallback in
                    // the catch.
                    Integer unreadCount = convo.realmGet$unreadCount();
                    if (unreadCount > 0) {
                        unreadCountView.setText(unreadCount.toString());
                        layout.setVisibility(View.VISIBLE);
                        previewView.setTextColor(App.instance.getResources().getColor(R.color.multi_item_adapter_color_7));
                    } else {
                        unreadCountView.setText("");
                        previewView.setTextColor(App.instance.getResources().getColor(R.color.multi_item_adapter_color_8));
                        layout.setVisibility(View.INVISIBLE);
                    }
                } catch (NullPointerException e) {
                    unreadCountView.setText("");
                    previewView.setTextColor(App.instance.getResources().getColor(R.color.multi_item_adapter_color_8));
                    layout.setVisibility(View.INVISIBLE);
                }
                try {
                    // The font is set first because the markers below are replaced with characters
                    // that only the loaded icon font draws as icons.
                    dateView.setTypeface(App.instance.loadFont("fontawesome-webfont"));
                    String messageData = convo.realmGet$lastMessage();
                    // An empty or null last message falls back to the description. If both are
                    // null, the replace throws and the text is cleared in the catch.
                    if (messageData == null || messageData.length() <= 0) {
                        messageData = convo.realmGet$description();
                    }
                    messageData = messageData.replaceAll("<<Image>>", "\uf030");
                    dateView.setText(messageData.replaceAll("<<File>>", "\uf016"));
                } catch (NullPointerException e) {
                    dateView.setText("");
                }
                try {
                    previewView.setText(convo.getLastMessageTimeToDisplay());
                } catch (NullPointerException e) {
                    previewView.setText("");
                }
                try {
                    // Glide is bound to the host activity, so the avatar request follows that
                    // activity's lifecycle. The image is circle-cropped.
                    Uri uri = Uri.parse(convo.realmGet$displayPictureUrl());
                    com.bumptech.glide.Glide.with((FragmentActivity) holder.adapter.host)
                            .load(uri).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                            .into(holder.avatarView);
                } catch (NullPointerException e) { }
                try {
                    // The icon is hidden when notificationStatus is true and shown when it is
                    // false.
                    holder.iconView.setVisibility((convo.realmGet$notificationStatus()) ? View.INVISIBLE : View.VISIBLE);
                } catch (NullPointerException e) { }
                break;
            }
            case 5: {
                ShopItem video = null;
                try {
                    video = (ShopItem)items.get(pos);
                } catch (Exception e) { }
                final VideoViewHolder holder = (VideoViewHolder)playListHolder;
                // The strip config comes from this adapter's own host and is kept on the holder.
                // onViewAttachedToWindow reads its layout type there later.
                final SectionConfig config = (SectionConfig)host;
                final TextView nameView = holder.titleView;
                final MFVideoView videoView = holder.videoView;
                holder.item = video;
                holder.config = config;
                try {
                    nameView.setText(video.title);
                    nameView.setVisibility(View.VISIBLE);
                    Uri uri = Uri.parse(video.imageUrl);
                    com.bumptech.glide.Glide.with((Context) holder.adapter.context)
                            .load(uri)
                            .into(holder.imageView);
                    // The video view is hidden by default and shown only for video_slider_preview
                    // strips. There the listeners are attached before prepareVideo and
                    // startPlayback, so they are in place for the first player callbacks.
                    videoView.setVisibility(View.GONE);
                    if (config.layoutType == StripLayoutType.video_slider_preview) {
                        videoView.setVisibility(View.VISIBLE);
                        videoView.setOnPreparedListener(new VideoPreparedListener(holder, video));
                        videoView.setOnCompletionListener(new CompletionListener(2, holder));
                        videoView.setOnInfoListener(new VideoInfoListener(1));
                        videoView.setOnErrorListener(new PlayerErrorListener(2, holder));
                        videoView.setOnTouchListener(new IntTouchListener(7));
                        holder.prepareVideo();
                        holder.startPlayback();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 6: {
                bindPlaylistItem(playListHolder, pos);
                break;
            }
            default: {
                // Default kind, tag chip groups. It repeats the kind 3 flow over a
                // TagGroupSection, using rowLimit in place of limit and title in place of
                // titleLabel, and can add an image to each chip.
                TagGroupSection generalItem = null;
                try {
                    generalItem = (TagGroupSection) items.get(pos);
                } catch (Exception e) { }

                generalItem = null;
                try {
                    generalItem = (com.albelix.bradaLor.modal.TagGroupSection)items.get(pos);
                } catch (Exception e) { }

                final app.bradalor.adapters.ChipGroupHolder holder = (app.bradalor.adapters.ChipGroupHolder)playListHolder;
                final ChipGroup tagChipsGroup = holder.tagChips;
                final TextView subtitleView = holder.subtitleView;
                final MultiItemAdapter adapter2 = holder.host;
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayoutParams.setMargins(35,35,35,35);
                holder.container.setLayoutParams(linearLayoutParams);
                // For example, 10 tags with rowLimit 6 show the toggle, while a rowLimit of 0
                // shows every tag and no toggle.
                if (generalItem.items.size() > generalItem.rowLimit && generalItem.rowLimit > 0) {
                    subtitleView.setVisibility(View.VISIBLE);
                    if (generalItem.isOpen) {
                        subtitleView.setText(((FragmentActivity) adapter2.host).getResources().getString(R.string.multi_item_adapter_text_6));
                    }
                    else {
                        subtitleView.setText(((FragmentActivity) adapter2.host).getResources().getString(R.string.multi_item_adapter_text_7));
                    }
                } else {
                    subtitleView.setVisibility(View.GONE);
                }
                // Actions 21 for the toggle and 22 for a chip are the counterparts of 13 and 14 in
                // the filter group kind.
                subtitleView.setOnClickListener(new ClickActionListener(21, holder, generalItem));
                try {
                    holder.titleView.setText(generalItem.title.trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tagChipsGroup.removeAllViews();
                ArrayList<TagGroupListItem> filterList = generalItem.items;
                int count = 0;
                for (TagGroupListItem s : filterList) {
                    count++;
                    if(generalItem.isOpen || generalItem.rowLimit <= 0 || generalItem.rowLimit >= count) {
                        View view = LayoutInflater.from(tagChipsGroup.getContext()).inflate(R.layout.multi_item_adapter_item, null, false);
                        LinearLayout container = view.findViewById(R.id.container);
                        TextView tag = view.findViewById(R.id.tag);
                        ImageView tagImageView = view.findViewById(R.id.image);
                        // host must be a FragmentActivity here; it supplies the density, the
                        // screen width and the Glide lifecycle.
                        FragmentActivity activity = (FragmentActivity) adapter2.host;
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        float scale = activity.getResources().getDisplayMetrics().density;
                        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        int width = displaymetrics.widthPixels;
                        if (generalItem.style.ratio > 0) {
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            if (layoutParams == null) {
                                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }

                            // Same width formula as the filter group chips: ratio 2 on a 1080 px
                            // screen at density 3 gives (1080 - (70 + 39)) / 2, truncated to 485
                            // px.
                            layoutParams.width = (int)((width - (70f + ((generalItem.style.ratio - 1) * 13f * scale))) / generalItem.style.ratio);
                            layoutParams.height = (int)(36 * scale);
                            container.setLayoutParams(layoutParams);
                        }

                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setColor(s.bgColor());
                        drawable.setCornerRadius(18f * scale);
                        drawable.setStroke(3, s.borderColor());

                        container.setBackground(drawable);
                        tag.setText(s.titleText());
                        tag.setTextColor(s.textColor());

                        // IMAGE style shows a circle-cropped image before left-aligned text. A
                        // NullPointerException during the load is caught, and the freshly inflated
                        // image view stays empty.
                        if (generalItem.style.type == TagStyle.IMAGE) {
                            tagImageView.setVisibility(View.VISIBLE);
                            tag.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                            try {
                                Uri uri = Uri.parse(s.image);
                                com.bumptech.glide.Glide.with(activity)
                                        .load(uri)
                                        .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                                        .into(tagImageView);
                            } catch (NullPointerException e) { }
                        } else {
                            tagImageView.setVisibility(View.GONE);
                        }

                        view.setOnClickListener(new ClickActionListener(22, holder, s));
                        tagChipsGroup.addView(view);
                    }
                }
            }
        }
    }
    /**
     * Chooses the layout and holder class from the adapter's type. The view type argument matters
     * only for kind 2, where 0 gives a payment option row and any other value a payment method
     * row. Each holder receives this adapter, which the bind code reads back as holder.adapter,
     * holder.host or holder.callbacks.
     */
    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int type) {
        switch (this.type) {
            case 0: {
                View view = Analytics.inflate(parent, R.layout.gs_schedule_item_item, parent, false);
                return new GSScheduleItemViewHolder(this, view);
            }

            case 1: {
                View view = Analytics.inflate(parent, R.layout.schedule_item_item, parent, false);
                return new ScheduleItemViewHolder(this, view);
            }

            case 2: {
                if (type == 0) {
                    View view = Analytics.inflate(parent, R.layout.payment_option_item, parent, false);
                    return new PaymentOptionViewHolder(this, view);
                }
                View view = Analytics.inflate(parent, R.layout.payment_method_item, parent, false);
                return new PaymentMethodViewHolder(this, view);
            }

            case 3: {
                View view = Analytics.inflate(parent, R.layout.filter_group_item, parent, false);
                return new FilterGroupHolder(this, view);
            }

            case 4: {
                View view = Analytics.inflate(parent, R.layout.conversation_item, parent, false);
                return new ConversationViewHolder(this, view);
            }

            case 5: {
                View view = Analytics.inflate(parent, R.layout.video_item, parent, false);
                return new VideoViewHolder(this, view);
            }

            case 6: {
                View view = Analytics.inflate(parent, R.layout.play_list_item, parent, false);
                return new PlayListHolder(this, view);
            }

            default: {
                View view = Analytics.inflate(parent, R.layout.chip_group_item, parent, false);
                return new ChipGroupHolder(this, view);
            }
        }
    }
    /**
     * When a kind 5 video_slider_preview row comes back on screen and its video is not playing,
     * this shows the still image again and restarts playback. It relies on the bind having already
     * set holder.config.
     */
    @Override
    public void onViewAttachedToWindow(ViewHolderBase holderBase) {
        switch (this.type) {
            case 5: {
                final VideoViewHolder holder = (VideoViewHolder)holderBase;
                if (holder.config.layoutType == StripLayoutType.video_slider_preview) {
                    final VideoView videoView = holder.videoView;
                    if (videoView != null && !videoView.isPlaying()) {
                        holder.imageView.setVisibility(View.VISIBLE);
                        holder.startPlayback();
                    }
                }
                break;
            }
            default: {
                break;
            }
        }

    }
    /**
     * When any kind 5 row leaves the screen, this removes the holder's pending handler callback
     * and cancels its timer if one exists, whatever the layout type. Other kinds do nothing here.
     */
    @Override
    public void onViewDetachedFromWindow(ViewHolderBase holderBase) {
        switch (this.type) {
            case 5: {
                final VideoViewHolder holder = (VideoViewHolder)holderBase;
                holder.handler.removeCallbacks(holder.runnable);
                final Timer timer = holder.timer;
                if (timer != null) {
                    timer.cancel();
                }
                break;
            }
            default: {
                break;
            }
        }
    }
    /**
     * Kinds 0, 1, 2, 4, 5, 6 and 7 use the position as the id. Kind 3 and all other types defer to
     * the base class.
     */
    @Override
    public long getItemId(int i) {
        switch (this.type) {
            case 0: {
                return i;
            }

            case 1: {
                return i;
            }

            case 2: {
                return i;
            }

            case 4: {
                return i;
            }

            case 5: {
                return i;
            }

            case 6: {
                return i;
            }

            case 7: {
                return i;
            }

            default: {
                return super.getItemId(i);
            }
        }
    }
    /**
     * A null items list counts as zero rows for every kind except 4, which calls items.size()
     * directly and so needs items set before the list is shown.
     */
    @Override
    public final int getItemCount() {
        switch (this.type) {
            case 0: {
                int size = 0;
                try {
                    size = this.items.size();
                } catch (NullPointerException e) { }
                return size;
            }

            case 1: {
                int size = 0;
                try {
                    size = this.items.size();
                } catch (NullPointerException e) { }
                return size;
            }

            case 2: {
                int size = 0;
                try {
                    size = this.items.size();
                } catch (NullPointerException e) { }
                return size;
            }

            case 3: {
                int size = 0;
                try {
                    size = this.items.size();
                } catch (NullPointerException e) { }
                return size;
            }

            case 4: {
                return this.items.size();
            }

            case 5: {
                int size = 0;
                try {
                    size = this.items.size();
                } catch (NullPointerException e) { }
                return size;
            }

            case 6: {
                int size = 0;
                try {
                    size = this.items.size();
                } catch (NullPointerException e) { }
                return size;
            }

            default: {
                int size = 0;
                try {
                    size = this.items.size();
                } catch (NullPointerException e) { }
                return size;
            }
        }
    }
    /**
     * Kind 2 returns 1 for "-1" entries and 0 otherwise, matching the branch in
     * onCreateViewHolder. Kinds 5 and 7 return 0 and the rest defer to the base class.
     */
    @Override
    public int getItemViewType(int position) {
        switch (this.type) {
            case 2: {
                LegendReservationItem reservationItem = null;
                try {
                    reservationItem = (LegendReservationItem)this.items.get(position);
                } catch (Exception e) { }
                // entries with the id "-1" use the payment method layout
                if (reservationItem.id == "-1") {
                    return 1;
                }
                return 0;
            }

            // RecyclerView only reuses a holder for the same view type, so each conversation
            // holder is recycled only at its own position. onCreateViewHolder still builds a
            // ConversationViewHolder for every value.
            case 4: {
                // every conversation row gets its own view type
                return position;
            }

            case 5: {
                return 0;
            }

            case 7: {
                TagGroupSection chipGroupItem = null;
                try {
                    chipGroupItem = (TagGroupSection)this.items.get(position);
                } catch (Exception e) { }
                return 0;
            }

            default: {
                return super.getItemViewType(position);
            }
        }
    }

    /**
     * Rows that return the same list section id sit under one sticky header. Type 0 reads a
     * GSScheduleItem and every other type a LegendScheduleItem.
     */
    @Override
    public long getHeaderId(int position) {
        switch (this.type) {
            case 0: {
                GSScheduleItem scheduleItem = null;
                try {
                    scheduleItem = (GSScheduleItem) items.get(position);
                } catch (Exception e) { }
                return scheduleItem.getListSectionId();
            }
            default: {
                LegendScheduleItem scheduleItem = null;
                try {
                    scheduleItem = (LegendScheduleItem) items.get(position);
                } catch (Exception e) { }
                return scheduleItem.getListSectionId();
            }
        }
    }
    /**
     * Both branches inflate the same plain_item layout into a PlainViewHolder.
     * bindHeaderViewHolder casts its itemView to TextView, so that layout's root must be a
     * TextView.
     */
    @Override
    public ViewHolderBase createHeaderViewHolder(RecyclerView parent) {
        switch (this.type) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plain_item, parent, false);
                return new PlainViewHolder(view);
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plain_item, parent, false);
                return new PlainViewHolder(view);
            }
        }
    }

    /**
     * Sets the header text to the section title of the item at pos, choosing the model class by
     * type the same way getHeaderId does.
     */
    @Override
    public void bindHeaderViewHolder(ViewHolderBase playListHeaderHolder, int pos) {
        switch (this.type) {
            case 0: {
                TextView textView = (TextView) playListHeaderHolder.itemView;
                GSScheduleItem scheduleItem = null;
                try {
                    scheduleItem = (GSScheduleItem) items.get(pos);
                } catch (Exception e) { }
                textView.setText(scheduleItem.getSectionTitle());
                break;
            }
            default: {
                TextView textView = (TextView) playListHeaderHolder.itemView;
                LegendScheduleItem scheduleItem = null;
                try {
                    scheduleItem = (LegendScheduleItem) items.get(pos);
                } catch (Exception e) { }
                textView.setText(scheduleItem.getSectionTitle());
            }
        }
    }
}
