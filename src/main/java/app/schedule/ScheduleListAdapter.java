/*
 * Feeds a ListView with a bookings list that mixes section headers and booking rows.
 * getActiveItems picks the active or past list from data according to mode, and every count, type
 * and item lookup goes through it. String entries become disabled header rows. GSSlot and
 * GSScheduleItem entries become booking rows showing time, activity, site, type, and a status or
 * waiting-list badge; schedule items also show a family member's initials. context must be set
 * before getView runs.
 */
package app.schedule;

import com.albelix.myfitapplib.R;
import android.graphics.drawable.GradientDrawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentHostActivity;

import booking.BookingStatus;

import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsClass.modal.FamilyMember;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class ScheduleListAdapter extends BaseAdapter {
    /**
     * 0 selects the active items; any other value selects the past items.
     */
    public int mode;
    public ArrayList members;
    public FragmentHostActivity context;
    public ScheduleData data;

    /**
     * Matches the two types getItemViewType returns for positions in range: 0 for headers and 1
     * for booking rows.
     */
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Without data an empty list is returned. With data the chosen list itself is returned and may
     * be null, which getCount turns into 0.
     */
    public ArrayList getActiveItems() {
        if (this.data == null) {
            return new ArrayList();
        }
        if (this.mode != 0) {
            return this.data.pastItems;
        }
        return this.data.activeItems;
    }

    /**
     * Out-of-range positions give -1, and getView then inflates an unfilled booking row.
     */
    public int getItemViewType(int position) {
        try {
            Object active = getActiveItems().get(position);
            if (active instanceof String) {
                return 0;
            }
            return 1;
        }catch (IndexOutOfBoundsException ex){
            return -1;
        }
    }

    public int getCount() {
        try {
            return getActiveItems().size();
        } catch (Exception e) {
            return 0;
        }
    }

    public Object getItem(int position) {
        try {
            return getActiveItems().get(position);
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returning false makes the ListView ask isEnabled for each row, which keeps headers
     * unclickable.
     */
    public boolean areAllItemsEnabled() {
        return false;
    }

    public boolean isEnabled(int position) {
        try {
            if (getItemViewType(position) == 0) {
                return false;
            }
        } catch (IndexOutOfBoundsException e) {

        }

        return true;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * convertView is never reused: each call inflates a new layout, so every view starts from the
     * layout's defaults.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView meridiemTextView;
        TextView statusTextView;
        TextView memberTextView;
        Object obj = getItem(position);
        LayoutInflater vi = (LayoutInflater) this.context.getSystemService("layout_inflater");
        View v = convertView;
        int type = getItemViewType(position);
        if (type == 0) {
            // The header layout's root must be a TextView, as it is cast and given the header
            // string.
            View v2 = vi.inflate(R.layout.schedule_list_adapter_item_2, null);
            ((TextView) v2).setText((String) obj);
            v = v2;
        } else if (1 == type) {
            v = vi.inflate(R.layout.schedule_list_adapter_item_3, null);
            TextView itemTimeTextView = (TextView) v.findViewById(R.id.item_time_text_view);
            meridiemTextView = (TextView) v.findViewById(R.id.meridiem_text_view);
            TextView activityNameTextView = (TextView) v.findViewById(R.id.activity_name_text_view);
            TextView siteTextView = (TextView) v.findViewById(R.id.site_text_view);
            TextView typeTextView = (TextView) v.findViewById(R.id.type_text_view);
            statusTextView = (TextView) v.findViewById(R.id.status_text_view);
            TextView waitingListNumberTextView = (TextView) v.findViewById(R.id.waiting_list_number_text_view);
            TextView waitingListPositionTextView = (TextView) v.findViewById(R.id.waiting_list_position_text_view);
            memberTextView = (TextView) v.findViewById(R.id.member_text_view);
            // The member badge background is read up front; it is changed only on schedule-item
            // rows with a matching member who is not the user.
            GradientDrawable d = (GradientDrawable) memberTextView.getBackground();
            if (obj instanceof GSSlot) {
                GSSlot slot = (GSSlot) obj;
                itemTimeTextView.setText(slot.getTimeForList(itemTimeTextView.getContext()));
                // The meridiem view is shown only when the device uses the 12-hour format.
                if (DateFormat.is24HourFormat(meridiemTextView.getContext())) {
                    meridiemTextView.setVisibility(View.GONE);
                } else {
                    meridiemTextView.setVisibility(View.VISIBLE);
                    meridiemTextView.setText(slot.getMeridiem());
                }
                activityNameTextView.setText(slot.getActivity().getTitle());
                siteTextView.setText(slot.getActivity().getSite().name);
                typeTextView.setText(slot.getBookableItem().name);
                waitingListPositionTextView.setVisibility(View.GONE);
                waitingListNumberTextView.setVisibility(View.GONE);
                // mutate() gives this row its own drawable state, so colouring the status badge
                // does not recolour other rows that share the drawable.
                statusTextView.setText(slot.getBookingStatusDisplayShortName());
                ((GradientDrawable) statusTextView.getBackground().mutate()).setColor(slot.getBookingStatusBg());
            } else {
                GSScheduleItem gsScheduleItem = (GSScheduleItem) obj;
                itemTimeTextView.setText(gsScheduleItem.getTimeForBookingsList(itemTimeTextView.getContext()));
                if (DateFormat.is24HourFormat(meridiemTextView.getContext())) {
                    meridiemTextView.setVisibility(View.GONE);
                } else {
                    meridiemTextView.setVisibility(View.VISIBLE);
                    meridiemTextView.setText(gsScheduleItem.getMeridiem());
                }
                activityNameTextView.setText(gsScheduleItem.title);
                // A missing site leaves the site text as inflated.
                try {
                    siteTextView.setText(gsScheduleItem.getSite().name);
                } catch (NullPointerException e) {
                }
                // Category 2 items that have a slot with a bookable item show the bookable item's
                // name; all others show the type name.
                if (gsScheduleItem.categoryType != 2 || gsScheduleItem.getSlot() == null || gsScheduleItem.getSlot().getBookableItem() == null) {
                    typeTextView.setText(gsScheduleItem.getType().name);
                } else {
                    typeTextView.setText(gsScheduleItem.getSlot().getBookableItem().name);
                }
                // Waitlisted bookings show the waiting count and position badges in place of the
                // status badge. Other bookings show the status badge and hide both waiting badges.
                if (gsScheduleItem.getBookingStatus() == BookingStatus.BOOKED_WAITLIST) {
                    waitingListNumberTextView.setText(gsScheduleItem.getWaitingListCountString());
                    ((GradientDrawable) waitingListNumberTextView.getBackground()).setColor(App.instance.getResources().getColor(R.color.schedule_list_adapter_color));
                    waitingListPositionTextView.setText(gsScheduleItem.getWaitingListPositionStatus());
                    ((GradientDrawable) waitingListPositionTextView.getBackground()).setColor(App.instance.getResources().getColor(R.color.schedule_list_adapter_color_2));
                    statusTextView.setVisibility(View.GONE);
                } else {
                    statusTextView.setText(gsScheduleItem.getBookingStatusDisplayShortName());
                    ((GradientDrawable) statusTextView.getBackground().mutate()).setColor(gsScheduleItem.getBookingStatusBgColor());
                    waitingListPositionTextView.setVisibility(View.GONE);
                    waitingListNumberTextView.setVisibility(View.GONE);
                }
                // A null or empty member list hides the badge.
                if (this.members == null || this.members.size() <= 0) {
                    memberTextView.setVisibility(View.GONE);
                } else {
                    FamilyMember item = null;
                    Iterator it = this.members.iterator();
                    // Finds the first member whose id matches memberId, ignoring case.
                    while (true) {
                        if (it.hasNext()) {
                            FamilyMember member = (FamilyMember) it.next();
                            if (member.id.equalsIgnoreCase(gsScheduleItem.memberId)) {
                                item = member;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // The badge is hidden when no member matches or the booking is the user's own.
                    // Otherwise it shows the member's initials on the member's colour.
                    if (item == null || item.self) {
                        memberTextView.setVisibility(View.GONE);
                    } else {
                        memberTextView.setVisibility(View.VISIBLE);
                        memberTextView.setText(AppUtils.initialsOf(item.getDisplayName()));
                        ((GradientDrawable) d.mutate()).setColor(AppUtils.getMemberColor(item.id));
                        memberTextView.setBackground(d);
                    }
                }
            }
        } else {
            v = vi.inflate(R.layout.schedule_list_adapter_item_3, null);
        }
        return v;
    }
}
