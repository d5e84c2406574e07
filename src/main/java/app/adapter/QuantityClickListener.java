/*
 * Handles the minus and plus buttons of an AddOnViewHolder. It reads the count back from the count
 * view, moves it down or up to a multiple of the holder's step and writes it back. It then stores
 * the value as the add-on's temporary selected count and rebuilds the host's total price text. The
 * count stays between 0 and the holder's maxCount.
 */
package app.adapter;

import com.albelix.myfitapplib.R;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.myfitapplib.App;

public final class QuantityClickListener implements View.OnClickListener {
   public final int direction;
   public final AddOnViewHolder holder;

   public QuantityClickListener(AddOnViewHolder holder, int direction) {
      this.direction = direction;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      // 0 decreases the count, any other direction increases it, both snapping to a multiple of step
      switch(this.direction) {
      case 0: {
         AddOnViewHolder holder = this.holder;
         TextView countView = holder.countView;
         // The count view must hold an integer, or parseInt throws NumberFormatException.
         int count = Integer.parseInt(countView.getText().toString());
         if (count > 0) {
            int step = holder.step;
            // Example with step 3: count 7 has remainder 1 and drops to 6, while count 6 drops to
            // 3; a count of 0 stays 0.
            int remainder = count % step;
            if (remainder != 0) {
               count = Math.max(count - remainder, 0);
            } else {
               count = Math.max(count - step, 0);
            }
         }

         countView.setText(String.valueOf(count));
         holder.addOn.setTempSelectedCount(count);
         GSActivityScheduleDetails host = (GSActivityScheduleDetails)holder.adapter.host;
         host.totalPriceView.setText(host.getTotalPriceText());
         return;
      }
      default: {
         AddOnViewHolder holder = this.holder;
         TextView countView = holder.countView;
         int count = Integer.parseInt(countView.getText().toString());
         // The toast appears at the maximum, but the code below still runs and leaves the count at
         // maxCount.
         if (count == holder.maxCount) {
            Toast toast = Toast.makeText(App.instance.getApplicationContext(), App.instance.getApplicationContext().getResources().getString(R.string.quantity_click_listener_toast), 0);
            toast.setGravity(17, 0, 0);
            toast.show();
         }

         int step = holder.step;
         int remainder = count % step;
         int newCount;
         if (remainder != 0) {
            // Example with step 3 and max 10: count 7 rises to 3 - 1 + 7 = 9, and count 9 rises to
            // min(12, 10) = 10.
            newCount = Math.min(step - remainder + count, holder.maxCount);
         } else {
            newCount = Math.min(count + step, holder.maxCount);
         }

         countView.setText(String.valueOf(newCount));
         holder.addOn.setTempSelectedCount(newCount);
         GSActivityScheduleDetails host = (GSActivityScheduleDetails)holder.adapter.host;
         host.totalPriceView.setText(host.getTotalPriceText());
         return;
      }
      }
   }
}
