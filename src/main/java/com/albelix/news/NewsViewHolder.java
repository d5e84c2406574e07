/*
 * Binds one news row's title, image and date views and opens the detail screen when the row is
 * tapped. On a click, the adapter activity's module and this holder's news field are wrapped into
 * the intent, so the article sent is whichever one the adapter last set here.
 */
package com.albelix.news;

import app.parcel.ParcelUtils;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.module.Module;

import recycler.ViewHolderBase;

public final class NewsViewHolder extends ViewHolderBase implements View.OnClickListener {

	public final NewsListAdapter adapter;
	public final TextView titleView;
	public final ImageView imageView;
	public final TextView dateView;

	public News news;

	public NewsViewHolder(NewsListAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;

		this.titleView = view.findViewById(R.id.newsDetailTitleText);
		this.imageView = view.findViewById(R.id.newsListImageView);
		this.dateView = view.findViewById(R.id.newsDetailDate);

		view.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(view.getContext(), NewsDetailActivity.class);
		intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(Module.class, this.adapter.activity.getModule()));
		// The article is stored under News.PARCEL_KEY, the key NewsDetailActivity unwraps in
		// onCreate.
		intent.putExtra(News.PARCEL_KEY, ParcelUtils.wrap(News.class, this.news));
		view.getContext().startActivity(intent);
	}
}
