/*
 * Row holder for a countable add-on in MixedItemAdapter's add-on list. It caches the name, cost
 * and count views and wires its two image buttons to QuantityClickListener, with direction 0 to
 * decrease and 1 to increase. Its own onClick hides the keyboard, marks the clicked view's tagged
 * reservation item as selected and refreshes the adapter.
 */
package app.adapter;

import com.albelix.myfitapplib.R;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.modal.AddOnOption;
import com.albelix.legend.modal.LegendReservationItem;

import java.util.ArrayList;

import app.recycler.ViewHolderBase;

public final class AddOnViewHolder extends ViewHolderBase implements View.OnClickListener {
   public final MixedItemAdapter adapter;
   public AddOnOption addOn;
   public final TextView costView;
   public final TextView countView;
   public int maxCount;
   public final TextView nameView;
   public final int step;

   public AddOnViewHolder(MixedItemAdapter adapter, View itemView) {
      super(itemView);
      // maxCount starts at 10 until onBindViewHolder replaces it with the add-on's max; step 1
      // makes the quantity buttons move the count by one.
      this.maxCount = 10;
      this.adapter = adapter;
      this.step = 1;
      TextView nameView = (TextView)itemView.findViewById(R.id.name_view);
      this.nameView = nameView;
      TextView costView = (TextView)itemView.findViewById(R.id.cost_view);
      this.costView = costView;
      TextView countView = (TextView)itemView.findViewById(R.id.count_view);
      this.countView = countView;
      ((ImageButton)itemView.findViewById(R.id.add_on_view_holder_view)).setOnClickListener(new QuantityClickListener(this, 0));
      ((ImageButton)itemView.findViewById(R.id.add_on_view_holder_view_2)).setOnClickListener(new QuantityClickListener(this, 1));
   }

   @Override
   public final void onClick(View view) {
      // The keyboard is hidden through the adapter's context, which must be a
      // GSActivityScheduleDetails, using the clicked view's window token.
      MixedItemAdapter adapter = this.adapter;
      ((InputMethodManager)((GSActivityScheduleDetails)adapter.context).getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
      ArrayList items = adapter.items;
      int size = items.size();
      int i = 0;

      // every item is expected to be an AddOnOption
      while(i < size) {
         Object item = items.get(i);
         i++;
         AddOnOption option = (AddOnOption)item;
      }

      ((LegendReservationItem)view.getTag()).selected = true;
      // The clicked view's tag must be a LegendReservationItem; the refresh redraws the list with
      // it selected.
      adapter.refresh();
   }
}
