/*
 * Handles taps on one attendee row, editing the shared counts in the holder's AttendeeListAdapter.
 * The code treats minCount as capacity and maxCount as the amount used, so minCount - maxCount is
 * the room left. Mode 0 adds one guest and its seat cost to the row's quantity. Other modes toggle
 * a member, by assigning or clearing the offer's ticket type when there is one, otherwise, in
 * approval or open mode, by flipping the selected flag, and then redraw the seat icon. Nothing
 * changes while hintShown is set.
 */
package app.booking.adapters;

import android.content.Context;
import android.view.View;

import com.albelix.R;
import com.albelix.legend.modal.LegendTicket;

public final class SeatClickListener implements View.OnClickListener {
   public final int mode;
   public final LegendTicket guest;
   public final Context context;
   public final SeatViewHolder holder;
   public SeatClickListener(SeatViewHolder holder, LegendTicket guest, Context context, int mode){
      this.mode=mode;
      this.holder=holder;
      this.guest=guest;
      this.context=context;
   }
   @Override
   public void onClick(View v) {
      switch (mode){
         default:
            int space;
            View view = holder.itemView;
            if (holder.state.hasTicketType && !holder.state.hintShown) {
               // Only approved members who are not guests, selected or reserved can be toggled
               // here.
               if (!guest.isGuest && guest.isApproved && !guest.getSelected() && !guest.isReserved) {

                  Integer seat = holder.state.offer.getSpace();
                  // A set ticket type means the member is already chosen, so the tap releases its
                  // seats. E.g. space 2, minCount 6, maxCount 4: releasing gives maxCount 2;
                  // choosing needs 6 - 4 >= 2 and gives 6.
                  if (guest.getTicketTypeId() != null) {
                     guest.setTicketTypeId(null);
                     holder.state.maxCount=holder.state.maxCount - seat;
                  } else if (holder.state.minCount - holder.state.maxCount >= seat) {
                     guest.setTicketTypeId(holder.state.offer.getTicketTypeId());
                     guest.isGuest=false;
                     holder.state.maxCount=holder.state.maxCount + seat;
                  } else if (holder.state.minCount - holder.state.maxCount < 1) {
                     holder.state.showHintToast(context, view);
                  }

                  // Checked icon when the ticket type now matches the offer, plain seat for an
                  // approved unselected member, profile seat otherwise.
                  if (guest.getTicketTypeId() != null && guest.getTicketTypeId().equals(holder.state.offer.getTicketTypeId())) {
                     holder.iconView.setImageResource(R.drawable.ic_check_balloon);
                  } else if (guest.isApproved && !guest.getSelected()) {
                     if (guest.isApproved && !guest.getSelected()) {
                        holder.iconView.setImageResource(R.drawable.ic_seat);
                     }
                  } else {
                     holder.iconView.setImageResource(R.drawable.ic_profile_seat);
                  }
               }
            } else if ((holder.state.isApprovalMode || holder.state.isOpenMode) && !holder.state.hintShown && !guest.isGuest && guest.isApproved && !guest.isReserved) {
               // Without a ticket type, each selected member costs exactly one.
               if (guest.getSelected()) {
                  guest.setSelected(false);
                  AttendeeListAdapter state = holder.state;
                  state.maxCount=state.maxCount - 1;
               } else if (holder.state.minCount - holder.state.maxCount >= 1) {
                  guest.setSelected(true);
                  guest.isGuest=false;
                  holder.state.maxCount=holder.state.maxCount + 1;
               } else if (holder.state.minCount - holder.state.maxCount < 1) {
                  holder.state.showHintToast(context, view);
               }

               // Icon priority is selected, then reserved, then not approved, then free.
               if (guest.getSelected()) {
                  holder.iconView.setImageResource(R.drawable.ic_check_balloon);
               } else if (guest.isReserved) {
                  holder.iconView.setImageResource(R.drawable.seat_click_listener_icon);
               } else if (!guest.isApproved) {
                  holder.iconView.setImageResource(R.drawable.ic_profile_seat);
               } else if (!guest.getSelected() && !guest.isReserved) {
                  holder.iconView.setImageResource(R.drawable.ic_seat);
               }
            }
            break;
         case 0:
            // A guest costs the offer's space when there is a ticket type, otherwise one.
            if (holder.state.hasTicketType) {
               space=holder.state.offer.getSpace();
            } else {
               space=1;
            }
            if (!holder.state.hintShown) {
               // A guest is added only when the room left covers that cost; otherwise the hint is
               // shown.
               if (holder.state.minCount.intValue() - holder.state.maxCount.intValue() >= space) {
                  if (holder.countView.getText() != null) {
                     // countView must hold a decimal integer string, or parseInt throws; limit
                     // mirrors the new displayed quantity.
                     int quantity = Integer.parseInt((String) holder.countView.getText());
                     quantity=quantity + 1;
                     holder.state.maxCount=holder.state.maxCount + space;
                     holder.state.limit = quantity;
                     if (holder.state.hasTicketType) {
                        guest.setTicketTypeId(holder.state.offer.getTicketTypeId());
                     }
                     guest.isGuest=true;
                     holder.countView.setText(Integer.toString(quantity));
                  }
               } else {
                  holder.state.showHintToast(context, holder.itemView);
               }
            }
      }
   }
}
