/*
 * Holds two text views for one list row; neither is looked up from the item view here, so whoever
 * binds the row assigns them.
 */
package app.booking.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import recycler.ViewHolderBase;

public final class BasicViewHolder extends ViewHolderBase {
   public TextView titleView,subtitleView;
   public BasicViewHolder(@NonNull View itemView) {
      super(itemView);
   }
}
