/*
 * Caches the views of one booking list row and keeps its BookingListAdapter. Listeners built
 * around this holder, such as OnClickDispatcher and TooltipClickListener, reach the adapter's
 * state, module and session through it.
 */
package app.booking.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albelix.R;

import recycler.ViewHolderBase;

public final class ItemViewHolder extends ViewHolderBase{
   public final TextView nameView;
   public final ImageView iconView;
   public final View detailsView;
   public final View rootView;
   public final BookingListAdapter adapter;
   public ItemViewHolder(BookingListAdapter adapter, @NonNull View itemView) {
      super(itemView);
      this.adapter=adapter;
      this.nameView=itemView.findViewById(R.id.name_txt);
      this.iconView=itemView.findViewById(R.id.facility_image);
      this.detailsView=itemView.findViewById(R.id.item_details_container);
      // rootView is looked up by id inside itemView, so it may be a child view rather than
      // itemView itself.
      this.rootView=itemView.findViewById(R.id.booking_list_item);

   }
}
