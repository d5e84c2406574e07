/*
 * Binds a list of News items to recycler rows, choosing one of four item layouts from the
 * adapter-wide viewType and filling each row's title, thumbnail and optional date. setItems
 * replaces the backing list, which itemCount and onBindViewHolder read. onCreateViewHolder picks
 * the layout that onBindViewHolder then fills. Every holder gets a reference back to this adapter,
 * and its activity field is the Glide context, so activity must be set before rows bind.
 */
package com.albelix.news;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albelix.utils.DateFormatter;

import helpers.Analytics;

import com.albelix.views.ItemsAdapter;

import java.util.ArrayList;

import w0.ListViewHolder;
import w0.RecyclerAdapter;

public final class NewsListAdapter extends RecyclerAdapter implements ItemsAdapter {
    /**
     * Raw list whose elements are cast to News when bound; it stays null until setItems is called,
     * and itemCount treats that as zero items.
     */
    public ArrayList newsList;

    @Override
    public void setItems(ArrayList items) {
        this.newsList = items;
    }
    /**
     * Layout id returned for every position and compared against the NewsLayoutOption ids in
     * onCreateViewHolder.
     */
    public int viewType;
    public NewsListViewActivity activity;

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {
        NewsViewHolder viewHolder = (NewsViewHolder) holder;

        // A failed lookup (null list, out-of-range position or a non-News element) leaves news
        // null, so the holder's news is cleared instead of the bind throwing.
        News news = null;
        try {
            news = (News) newsList.get(position);
        } catch (Exception ignored) {}

        viewHolder.news = news;

        // Title and image share one try block, so a null news or a failing parse or load leaves
        // both steps undone after the point of failure.
        try {
            viewHolder.titleView.setText(news.getTitle());
            Uri imageUri = Uri.parse(news.getThumbImageUrl());
            Glide.with(viewHolder.adapter.activity).load(imageUri).into(viewHolder.imageView);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            // Only some item layouts include a date view, so a null dateView just skips the date.
            if (viewHolder.dateView != null)
            {
                viewHolder.dateView.setText(DateFormatter.formatDate(news.getPublishDate()));
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NewsLayoutOption.LIST_VIEW.id) {
            View v = Analytics.inflate(parent, R.layout.news_list_list_item_layout, parent, false);
            return new NewsViewHolder(this, v);
        } else if (viewType == NewsLayoutOption.GRID_VIEW.id) {
            View v = Analytics.inflate(parent, R.layout.news_list_grid_item_layout, parent, false);
            return new NewsViewHolder(this, v);
        } else if (viewType == NewsLayoutOption.CARD_VIEW.id)
        {
            View v = Analytics.inflate(parent, R.layout.news_list_card_item_layout, parent, false);
            return new NewsViewHolder(this, v);
        } else
        {
            // Any other view type uses the default item layout with a white title
            View v = Analytics.inflate(parent, R.layout.news_list_item_layout, parent, false);
            TextView titleView = v.findViewById(R.id.newsTitleView);
            titleView.setTextColor(Color.WHITE);
            return new NewsViewHolder(this, v);
        }
    }

    // Item count; a missing list counts as empty
    @Override
    public int itemCount() {
        try {
            return newsList.size();
        }
        catch (NullPointerException e)
        {
            return 0;
        }
    }

    // Item id is the position
    @Override
    public long itemId(int position) {
        return position;
    }

    // Every item uses the adapter's configured layout type
    @Override
    public int itemViewType(int position) {
        return viewType;
    }
}
