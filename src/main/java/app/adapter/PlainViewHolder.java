/*
 * Recycler holder that only wraps an item view, with no cached children.
 */
package app.adapter;

import android.view.View;

import app.recycler.ViewHolderBase;

public final class PlainViewHolder extends ViewHolderBase {
   public PlainViewHolder(View itemView) {
      super(itemView);
   }
}
