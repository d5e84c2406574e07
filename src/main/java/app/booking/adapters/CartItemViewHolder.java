/*
 * Binds one cart option row and makes the adapter's items behave as a single choice. A click hides
 * the soft keyboard, clears the selected flag on every option, marks the option stored in the
 * clicked view's tag, and asks the adapter to redraw all rows.
 */
package app.booking.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albelix.R;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.modal.CartOption;

import recycler.ViewHolderBase;

public final class CartItemViewHolder extends ViewHolderBase implements View.OnClickListener {
   public final RadioButton radio;
   public final TextView nameView, priceView, quantityView;
   public final ViewGroup container;
   public final MixedItemAdapter adapter;
   public CartItemViewHolder(MixedItemAdapter adapter, @NonNull View itemView) {
      super(itemView);
      this.adapter=adapter;
      nameView=itemView.findViewById(R.id.service_name_txt);
      priceView=itemView.findViewById(R.id.price_txt);
      quantityView=itemView.findViewById(R.id.service_quantity_txt);
      radio=itemView.findViewById(R.id.service_radio);
      container=itemView.findViewById(R.id.service_container);
   }
   @Override
   public void onClick(View v) {
      // The adapter's host must be a LegendCartListActivity, or this cast throws.
      InputMethodManager imm = (InputMethodManager) ((LegendCartListActivity) adapter.host).getSystemService(Activity.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

      // Every entry in adapter.items must be a CartOption; clearing all of them first leaves at
      // most one option selected after the click.
      for (Object object : adapter.items) {
         CartOption mItem = (CartOption) object;
         mItem.selected = false;
      }

      // The clicked view's tag must hold a CartOption, or the cast fails.
      CartOption clickedItem = (CartOption) v.getTag();
      clickedItem.selected = true;
      // A full refresh is used because the previously selected row may sit anywhere in the list.
      adapter.notifyDataSetChanged();
   }
}
