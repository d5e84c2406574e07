/*
 * Prepares a list of attendee tickets and shows them in a dialog backed by AttendeeListAdapter.
 * The argument constructor keeps the caller's ticket list and the schedule item, and turns on
 * exactly one of member or guest mode. onCreate closes a dialog that has no list. onViewCreated
 * builds the adapter, sets its count limits and mode, and writes prices and age approval into each
 * ticket, and onStart then caps the list height. The tickets are changed in place, so any code
 * holding the same list sees the new prices and approval flags.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.adapters.AttendeeListAdapter;
import app.booking.adapters.IntMapper;
import com.albelix.myfitapplib.R;
import app.ui.BaseDialogFragment;
import app.ui.ClickDispatcher;

import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.LegendTicket;

import app.dispatch2.TileFilter;

import java.util.ArrayList;

public final class AttendeeListDialog extends BaseDialogFragment {
    public Integer totalCount;
    public AttendeeListAdapter adapter;
    public DateFormatter dialogCallback;
    public ArrayList attendees;
    public Boolean isGuestMode ;
    public Boolean isMemberMode ;
    public ArrayList attendeeList;
    /**
     * Null unless the hosting context implements AttendeeListCallback; see onAttach.
     */
    public AttendeeListCallback listener;
    public LegendOffer offer;
    public LegendScheduleItem scheduleItem;
    public Boolean isAllSelected;
    /**
     * Read from the schedule item at construction and later handed to the adapter as its minimum
     * count; stays null when no schedule item is given.
     */
    public Integer remainingCapacity;
    public Integer selectedCount;
    public FrameLayout listContainer;
    public AttendeeListDialog() {
        super();
    }

    public AttendeeListDialog(ArrayList attendees, LegendScheduleItem scheduleItem, Boolean isMember) {
        super();

        this.attendees = new ArrayList();
        this.attendeeList = new ArrayList();
        new ArrayList<>();
        selectedCount = 0;
        isMemberMode = false;
        isGuestMode = false;
        isAllSelected = false;
        totalCount = 0;

        // The caller's list itself is kept, not a copy, so the edits made in onViewCreated land on
        // the caller's ticket objects.
        this.attendeeList = attendees;
        this.scheduleItem = scheduleItem;

        // isMember is unboxed here, so a null flag throws; otherwise exactly one of the two mode
        // flags ends up true.
        if (isMember) {
            this.isMemberMode = true;
        } else {
            this.isGuestMode = true;
        }


        this.isAllSelected = false;

        if (this.scheduleItem != null) {
            this.remainingCapacity = this.scheduleItem.getRemainingAttendeeCapacity();
        }
    }

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement the interface makes the cast throw; the exception is
            // swallowed and the field stays null, and the two casts are tried independently of
            // each other.
            this.dialogCallback = (DateFormatter) activity;
        } catch (Exception ignored) {

        }

        try {
            this.listener = (AttendeeListCallback) activity;
        } catch (Exception ignored) {

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.cancelable = false;
        Dialog v0 = this.shownDialog;
        if (v0 != null) {
            v0.setCancelable(false);
        }
        // Recreated by the platform through the no-argument constructor, the dialog has none of
        // its attendees or mode flags, so it closes instead of showing.
        if (this.attendeeList == null) {
            dismissInternal(true, false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.albelix.myfitapplib.R.layout.dialog_attendee_list, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // listContainer is assigned in onViewCreated, which the fragment lifecycle runs before
        // onStart.
        View parent = (View) createdView.getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getFragmentActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);

        // Multiplying first keeps precision in integer math: a screen 1920 px tall gives 1920 * 3
        // / 5 = 1152 px.
        int height = metrics.heightPixels * 3 / 5;

        // Long lists are capped at three fifths of the screen height
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Seven or more tickets switch the container to the fixed height; six or fewer keep the
        // layout's own height.
        if (this.attendeeList.size() > 6) {
            lp.height = height;
            listContainer.setLayoutParams(lp);
        }
        shownDialog.setCanceledOnTouchOutside(true);

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The remaining capacity becomes the adapter's minimum count in both branches below.
        Integer minCount = this.remainingCapacity;
        ArrayList attendeeList = this.attendeeList;
        this.adapter = new AttendeeListAdapter();
        this.adapter.items = new ArrayList();
        this.adapter.hasTicketType = false;
        this.adapter.hintShown = false;
        this.adapter.isApprovalMode = false;
        this.adapter.isOpenMode = false;
        this.adapter.listener = this;
        RecyclerView recyclerView = view.findViewById(com.albelix.myfitapplib.R.id.rvAttendeeList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getFragmentActivity());
        // 1 is LinearLayoutManager.VERTICAL, so rows stack top to bottom.
        layoutManager.setOrientation(1);
        ViewGroup.LayoutParams rvParams = recyclerView.getLayoutParams();
        listContainer = view.findViewById(com.albelix.myfitapplib.R.id.listContainer);
        recyclerView.setLayoutParams(rvParams);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this.adapter);
        Boolean isMemberMode = this.isMemberMode;
        int i;
        // The argument constructor always sets one mode flag, so this branch runs only after other
        // code has cleared both public flags.
        if (!isMemberMode && !this.isGuestMode) {
            AttendeeListAdapter listAdapter = this.adapter;
            LegendOffer offer = this.offer;
            Integer selectedCount = this.selectedCount;
            Integer totalCount = this.totalCount;
            Boolean isAllSelected = this.isAllSelected;
            listAdapter.items = attendeeList;
            listAdapter.offer = offer;
            listAdapter.minCount = minCount;
            // Here the limits come straight from the dialog's fields instead of being computed
            // from the tickets.
            listAdapter.maxCount = totalCount;
            listAdapter.count = selectedCount;
            listAdapter.hasTicketType = isAllSelected;

            // Without an offer the tickets are left untouched, including their isApproved values.
            if (offer != null) {
                for (i = 0; i < listAdapter.items.size(); ++i) {
                    String birthday = ((LegendTicket) attendeeList.get(i)).getBirthday();
                    ((LegendTicket) attendeeList.get(i)).clearHeader();
                    ((LegendTicket) attendeeList.get(i)).currency = listAdapter.offer.getCurrency();
                    // Guest tickets get the offer's ticket type and guest price; other tickets
                    // keep their ticket type and get the regular price.
                    if (((LegendTicket) attendeeList.get(i)).isGuest) {
                        ((LegendTicket) attendeeList.get(i)).setTicketTypeId(listAdapter.offer.getTicketTypeId());
                        ((LegendTicket) attendeeList.get(i)).setPrice(listAdapter.offer.getGuestPrice());
                    } else {
                        ((LegendTicket) attendeeList.get(i)).setPrice(listAdapter.offer.getPrice());
                    }

                    // The age check is skipped only when both limits rule it out: ageMin -1 with
                    // ageMax 0 approves every ticket outright, while ageMin 0 sends every ticket
                    // that has a birthday through isAgeEligible.
                    if (birthday != null && (offer.getAgeMax() > 0.0D || offer.getAgeMin() >= 0.0D)) {
                        Boolean isApproved = AttendeeListAdapter.isAgeEligible(birthday, offer);

                        ((LegendTicket) listAdapter.items.get(i)).isApproved = isApproved;
                    } else {
                        ((LegendTicket) listAdapter.items.get(i)).isApproved = true;
                    }
                }
            }
        } else {

            AttendeeListAdapter listAdapter = this.adapter;
            LegendScheduleItem scheduleItem = this.scheduleItem;
            listAdapter.items = attendeeList;
            listAdapter.minCount = minCount;

            // The first ticket accepted by TileFilter 16 supplies the starting count through its
            // guest number; with no match the count is 0.
            LegendTicket guestTicket = (LegendTicket) attendeeList.stream().filter(new TileFilter(16)).findFirst().orElse(null);
            if (guestTicket != null) {
                listAdapter.count = guestTicket.getGuestNumber();
            } else {
                listAdapter.count = 0;
            }


            // Tickets accepted by TileFilter 17 are summed through IntMapper and the starting
            // count is added, so a count of 2 and a sum of 3 give a maxCount of 5.
            listAdapter.maxCount = attendeeList.stream().filter(new TileFilter(17)).mapToInt(new IntMapper(0)).sum();
            listAdapter.maxCount = listAdapter.count + listAdapter.maxCount;
            // Member mode turns on the adapter's approval mode and guest mode its open mode; both
            // are never set together.
            if (isMemberMode) {
                listAdapter.isApprovalMode = true;
                listAdapter.isOpenMode = false;
            } else {
                listAdapter.isOpenMode = true;
                listAdapter.isApprovalMode = false;
            }

            for (int i2 = 0; i2 < attendeeList.size(); ++i2) {
                String birthday = ((LegendTicket) attendeeList.get(i2)).getBirthday();
                // Here the age limits come from the schedule item, which must be non-null once a
                // ticket has a birthday, and eligibility is tested against its first offer, so its
                // offer list must not be empty.
                if (birthday != null && (scheduleItem.getAgeMax() > 0.0 || scheduleItem.getAgeMin() >= 0.0)) {
                    LegendOffer offer = (LegendOffer) scheduleItem.getOffers().get(0);

                    // A null first offer leaves that ticket's isApproved as it was.
                    if (offer != null) {
                        Boolean isApproved = AttendeeListAdapter.isAgeEligible(birthday, offer);

                        ((LegendTicket) listAdapter.items.get(i2)).isApproved = isApproved;
                    }
                } else {
                    ((LegendTicket) listAdapter.items.get(i2)).isApproved = true;
                }
            }
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        ((Button) view.findViewById(com.albelix.myfitapplib.R.id.btnClose)).setOnClickListener(new ClickDispatcher(11, this));
    }

}
