/*
 * Feeds a RecyclerView with a list of Info entries, drawing headers and ordinary entries from
 * different layouts. itemViewType gives each entry either headerViewType or itemViewType.
 * onCreateViewHolder matches that type first against the header type and then against the
 * InfoLayoutType ids to choose a layout. onBindViewHolder fills the title and loads the thumbnail
 * with Glide. The items list, the two view types and the activity are public fields set from
 * outside, and refresh must be called after changing them so the rows are rebuilt.
 */
package com.albelix.info;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albelix.myfitapplib.R;

import com.albelix.views.ItemsAdapter;

import java.util.ArrayList;

import shared.Analytics;
import w0.ListViewHolder;
import w0.RecyclerAdapter;

public final class InfoListAdapter extends RecyclerAdapter implements ItemsAdapter {
   /**
    * Holds Info objects. It may be null, and itemCount then reports zero rows.
    */
   public ArrayList items;

   @Override
   public void setItems(ArrayList items) {
      this.items = items;
   }
   public InfoListViewActivity activity;

   public int headerViewType;
   public int itemViewType;

   /** Redraws every row, after items or the view types changed. */
   public final void refresh() {
      notifyDataSetChanged();
   }

   @Override
   public final int itemCount() {
      int count;
      // A null list counts as empty: the NullPointerException from size() is caught and turned
      // into 0.
      try {
         count = this.items.size();
      } catch (NullPointerException e) {
         count = 0;
      }

      return count;
   }

   @Override
   public final long itemId(int position) {
      // Row ids are plain positions, so an entry's id changes when rows are inserted or removed
      // before it.
      return position;
   }

   @Override
   public final int itemViewType(int position) {
      Info item = (Info)this.items.get(position);
      int viewType;
      if (item.getIsHeader()) {
         viewType = this.headerViewType;
      } else {
         viewType = this.itemViewType;
      }

      return viewType;
   }

   @Override
   public final void onBindViewHolder(ListViewHolder holder, int position) {
      InfoViewHolder viewHolder = (InfoViewHolder)holder;

      Info info;
      // A position outside the list leaves info null. Setting the title then throws, the exception
      // is swallowed below, and the row keeps the text and image it last showed.
      try {
         info = (Info)this.items.get(position);
      } catch (Exception e) {
         info = null;
      }

      viewHolder.info = info;

      // Any failure while setting the title, parsing the URL or loading the image is ignored.
      // Glide is tied to the adapter's activity, so that activity must be set before rows bind.
      try {
         viewHolder.titleView.setText(info.getTitle());
         Uri uri = Uri.parse(info.getThumbImageUrl());
         com.bumptech.glide.Glide.with(viewHolder.adapter.activity).load(uri).into(viewHolder.imageView);
      } catch (Exception e) {
      }

   }

   @Override
   public final ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView;
      // The header check runs first, so if headerViewType equals one of the InfoLayoutType ids,
      // the header layout wins.
      if (viewType == this.headerViewType) {
         itemView = Analytics.inflate(parent, R.layout.info_list_header_item, parent, false);
         return new InfoViewHolder(this, itemView);
      } else if (viewType == InfoLayoutType.LIST_VIEW.id) {
         itemView = Analytics.inflate(parent, R.layout.info_list_list_item, parent, false);
         return new InfoViewHolder(this, itemView);
      } else if (viewType == InfoLayoutType.GRID_VIEW.id) {
         itemView = Analytics.inflate(parent, R.layout.info_list_grid_item, parent, false);
         return new InfoViewHolder(this, itemView);
      } else if (viewType == InfoLayoutType.CARD_VIEW.id) {
         itemView = Analytics.inflate(parent, R.layout.info_list_card_item, parent, false);
         return new InfoViewHolder(this, itemView);
      } else {
         // A type that matches none of the known ids gets the overlay layout, and its headerTitle
         // text is set to white.
         View view = Analytics.inflate(parent, R.layout.info_list_overlay_item, parent, false);
         TextView textView = (TextView) view.findViewById(R.id.headerTitle);
         textView.setTextColor(Color.WHITE);
         return new InfoViewHolder(this, view);
      }
   }

}
