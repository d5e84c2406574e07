/*
 * Handles two button clicks on the attendee selection screen, chosen by kind. Kind 0 copies guest
 * numbers, selection and prices from the screen's ticket sections onto its attendees and opens
 * AttendeeListDialog in guest mode over that same list. Any other kind rebuilds attendeeOffers
 * from the ticket sections and either starts booking at once or first shows a confirmation dialog
 * whose buttons DialogActionListener handles. The activity's isPendingRefresh flag, set by that
 * listener on confirm, makes later clicks skip the dialog.
 */
package app.callbacks;

import android.view.View;

import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendTicket;
import com.albelix.module.LegendModule;
import com.albelix.views.PrettyDialog;

import java.util.ArrayList;

public final class AttendeeSelectionClickListener implements View.OnClickListener {
    public final int kind;
    public final LegendAttendeeSelectionActivity activity;

    public AttendeeSelectionClickListener(LegendAttendeeSelectionActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                LegendAttendeeSelectionActivity activity = this.activity;
                // ActionConsumer 5 runs over every attendee before the matching below.
                activity.attendees.forEach(new ActionConsumer(5));
                ArrayList<LegendTicket> attendees = activity.attendees;
                int size = attendees.size();
                int i = 0;
                // Every attendee is compared with every ticket section, so the work grows with
                // their product; a guest attendee matched by several guest sections ends with the
                // guest number of the last one.
                while (i < size) {
                    Object element = attendees.get(i);
                    i++;
                    LegendTicket attendee = (LegendTicket) element;
                    ArrayList<LegendOffer> offers = activity.ticketSections;
                    int size1 = offers.size();
                    int j = 0;
                    while (j < size1) {
                        Object element1 = offers.get(j);
                        j++;
                        LegendOffer offer = (LegendOffer) element1;
                        // Guests and non-guests never pair. A guest attendee takes its guest
                        // number from a guest section but its price from the schedule item's first
                        // offer. A non-guest attendee, whose identifier must be non-null here, is
                        // selected only when that identifier equals the section's member id.
                        if (attendee.isGuest || offer.isGuest()) {
                            if (attendee.isGuest && offer.isGuest()) {
                                attendee.setGuestNumber(offer.getGuestNumber());
                                attendee.setUpdateMemberPrice(false);
                                LegendOffer offer1 = (LegendOffer) activity.scheduleItem.getOffers().get(0);
                                attendee.setPrice(offer1.getPrice());
                            }
                        } else if (attendee.getIdentifier().equals(offer.getMemberId())) {
                            attendee.setSelected(true);
                            attendee.setUpdateMemberPrice(false);
                            attendee.setPrice(offer.getPrice());
                        }
                    }
                }
                // false puts the dialog in guest mode, so its adapter runs in open mode; the
                // dialog gets the activity's own list, so its changes to the tickets reach these
                // same attendee objects.
                AttendeeListDialog dialog = new AttendeeListDialog(activity.attendees, activity.scheduleItem, false);
                LegendModule module = (LegendModule) activity.getModule();
                dialog.showInManager(activity.fragmentManager(), dialog.showTag);
                return;
            }
            default: {
                LegendAttendeeSelectionActivity activity = this.activity;
                ArrayList<LegendOffer> attendeeOffers = activity.attendeeOffers;
                attendeeOffers.clear();
                // Reset so the flag reflects only this pass; any non-header guest section sets it,
                // even one with no guests.
                activity.hasPendingUpdate = false;
                // Header rows are skipped. A guest row is added once per guest, so a guest number
                // of 3 puts the same offer object in the list three times; an unset one adds
                // none.
                for (int j = 0; j < activity.ticketSections.size(); j++) {
                    LegendOffer offer = (LegendOffer) activity.ticketSections.get(j);
                    if (!offer.getIsHeader()) {
                        if (offer.isGuest()) {
                            activity.hasPendingUpdate = true;
                            for (int i = 0; offer.getGuestNumber() != null && i < offer.getGuestNumber().intValue(); i++) {
                                offer.setLoggedUser(false);
                                attendeeOffers.add(offer);
                            }
                        } else if (offer.getContactMember()) {
                            attendeeOffers.add(offer);
                        } else {
                            offer.setLoggedUser(true);
                            attendeeOffers.add(offer);
                        }
                    }
                }
                // Booking also starts directly when guest sections all have 0 or null guests and
                // there are no other sections, since the list is then empty.
                if (activity.attendeeOffers.size() <= 0 || !activity.hasPendingUpdate) {
                    activity.startBooking();
                    return;
                }
                // Guests are present: ask once for confirmation before continuing
                if (!activity.isPendingRefresh) {
                    // A finishing or destroyed activity gets neither the dialog nor a booking
                    // start.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    PrettyDialog prettyDialog = new PrettyDialog(activity);
                    String title = activity.getString(com.albelix.myfitapplib.R.string.change_attendee_member_name_title);
                    // A blank title string hides the title view.
                    if (!title.trim().isEmpty()) {
                        prettyDialog.titleView.setVisibility(View.VISIBLE);
                        prettyDialog.titleView.setText(title);
                        prettyDialog.titleView.setTextSize(22.0f);
                    } else {
                        prettyDialog.titleView.setVisibility(View.GONE);
                    }
                    prettyDialog.setMessage(activity.getString(com.albelix.myfitapplib.R.string.change_attendee_member_name_message));
                    prettyDialog.setIcon(com.albelix.myfitapplib.R.drawable.ic_print_dark);
                    // Confirm maps to DialogActionListener kind 0, and cancel to kind 1, which
                    // that class handles in its default branch.
                    prettyDialog.addButton(activity.getString(com.albelix.myfitapplib.R.string.confirm), com.albelix.myfitapplib.R.color.green, new DialogActionListener(activity, prettyDialog, 0));
                    prettyDialog.addButton(activity.getString(com.albelix.myfitapplib.R.string.cancel), com.albelix.myfitapplib.R.color.translucentGreyLight, new DialogActionListener(activity, prettyDialog, 1));
                    prettyDialog.show();
                    return;
                }
                activity.startBooking();
                return;
            }
        }
    }
}
