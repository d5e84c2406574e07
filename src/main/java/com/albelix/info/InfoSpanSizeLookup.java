/*
 * Tells a GridLayoutManager how many columns each entry of the info list spans. Header entries
 * stretch across the full span count and every other entry takes one column.
 */
package com.albelix.info;

import androidx.recyclerview.widget.GridLayoutManager;

public final class InfoSpanSizeLookup extends M1.BaseSpanSizeLookup {
   public final InfoListViewActivity activity;
   public final GridLayoutManager layoutManager;

   public InfoSpanSizeLookup(InfoListViewActivity activity, GridLayoutManager layoutManager) {
      this.activity = activity;
      this.layoutManager = layoutManager;
   }

   @Override
   public final int spanSizeAt(int position) {
      // The adapter is read from the activity on each call, so the spans follow whatever list the
      // adapter currently holds.
      InfoListAdapter adapter = this.activity.adapter;
      Info infoItem = null;
      try {
         infoItem = (Info) adapter.items.get(position);
      } catch (Exception e) {
      }

      int spanSize;
      if (infoItem.getIsHeader()) {
         // headers take the full row
         spanSize = this.layoutManager.getSpanCount();
      } else {
         spanSize = 1;
      }

      return spanSize;
   }
}
