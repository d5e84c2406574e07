/*
 * Caches the views of one attendee row: name, seat icon, plus and minus buttons, quantity text,
 * and top and bottom dividers. It keeps the AttendeeListAdapter as state, whose counts, offer and
 * flags SeatClickListener reads and changes through this holder.
 */
package app.booking.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albelix.R;

import recycler.ViewHolderBase;

public final class SeatViewHolder extends ViewHolderBase {
   public final TextView titleView;
   public final ImageView iconView;
   public final Button plusButton, minusButton;
   public final TextView countView;
   public final View topView, bottomView;
   public final AttendeeListAdapter state;
   public SeatViewHolder(AttendeeListAdapter state, @NonNull View itemView) {
      super(itemView);
      this.state=state;
      this.titleView=itemView.findViewById(R.id.attendee_name_txt);
      this.plusButton=itemView.findViewById(R.id.plus_btn);
      this.minusButton=itemView.findViewById(R.id.minus_btn);
      this.countView=itemView.findViewById(R.id.quantity_txt);
      this.iconView=itemView.findViewById(R.id.chair_image);
      this.topView=itemView.findViewById(R.id.divider_top);
      this.bottomView=itemView.findViewById(R.id.divider_bottom);
   }
}
