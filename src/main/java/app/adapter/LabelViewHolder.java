/*
 * Recycler holder with a titleView that the constructor leaves null for callers to set.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import app.recycler.ViewHolderBase;

public final class LabelViewHolder extends ViewHolderBase {
   public TextView titleView;

   public LabelViewHolder(View itemView) {
      super(itemView);
   }
}
