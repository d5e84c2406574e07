package app.booking.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albelix.R;

import recycler.ViewHolderBase;

public final class PlanViewHolder extends ViewHolderBase {
   public final TextView titleView, subtitleView, priceView;
   public final MixedItemAdapter adapter;
   /**
    * Looks up the row's views once, so binding doesn't search the tree again. A missing id leaves
    * that field null.
    */
   public PlanViewHolder(MixedItemAdapter adapter, @NonNull View itemView) {
      super(itemView);
      this.adapter = adapter;
      this.titleView = itemView.findViewById(R.id.plan_title_txt);
      this.subtitleView= itemView.findViewById(R.id.plan_subtitle_txt);
      this.priceView= itemView.findViewById(R.id.plan_price_txt);
   }
}
