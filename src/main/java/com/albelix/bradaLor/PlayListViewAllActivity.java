/*
 * Shows a header block (banner image, title, subtitle and description) above a list loaded through
 * a widget request for the article id taken from the intent. onCreate reads that id, gives a
 * MultiItemAdapter this activity as its context, attaches pull-to-refresh and posts a starting
 * task. loadPlaylists sends the widget request with the client_ extras as query parameters.
 * updateHeader delegates to bindHeader, which sizes the banner from the screen width and shows or
 * hides each header part according to headerData.
 */
package com.albelix.bradaLor;

import header.HeaderData;

import app.adapter.MultiItemAdapter;
import app.callbacks.BitmapImageTarget;
import app.mediarouter.MultiCallback;
import app.ixmeria.BradalorWidgetRequest;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import executors.ImageExecutors;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.albelix.R;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.views.SpacingItemDecoration;

import app.billing.TaskRunnable;

import java.util.ArrayList;

import app.filter.FilterCallback;

/**
 * Playlist view all page showing shop front playlists.
 */
public class PlayListViewAllActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public MultiItemAdapter adapter;

    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;

    public String articleId;
    /**
     * Header content; when it is null, bindHeader hides the banner, title, subtitle and
     * description.
     */
    public HeaderData headerData;

    public static void loadPlaylists(final PlayListViewAllActivity self) {
        BradalorWidgetRequest request = new BradalorWidgetRequest(new FilterCallback(8, self), 1);
        // articleId may be null if the intent carried no detail_view_article_id extra.
        request.widgetId = self.articleId;
        BaseBundle extras = self.getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Each non-null "client_" extra is copied to the query string under the same key.
                if (key.startsWith("client_") && extras.get(key) != null) {
                    request.putQueryParam(extras.get(key), key);
                }
            }
        }
        request.execute();
    }

    /** bindHeader. */
    public static void updateHeader(final PlayListViewAllActivity self) {
        bindHeader(self);
    }

    public static void bindHeader(final PlayListViewAllActivity self) {
        DisplayMetrics metrics = new DisplayMetrics();
        self.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The banner height is width * 0.56, truncated to an int; e.g. a 1080 px wide display
        // gives 604.8, stored as 604 px.
        int width = metrics.widthPixels;

        ImageView banner = (ImageView) self.findViewById(R.id.banner);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (int) (width * 0.56)
        );
        if (banner != null) {
            banner.setLayoutParams(params);
        }

        // The URL must be longer than 5 characters to load. A shorter or missing URL, or no
        // headerData at all, sets the banner to GONE so it takes no space.
        if (self.headerData != null && self.headerData.imageUrl != null && ((String) self.headerData.imageUrl).length() > 5) {
            banner.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse((String) self.headerData.imageUrl);
            // Glide is started only while the activity is alive; Glide.with throws
            // IllegalArgumentException for a destroyed activity.
            if (!self.isFinishing() && !self.isDestroyed()) {
                RequestBuilder builder = Glide.with(self).asBitmap().load(uri);
                builder.into(new BitmapImageTarget(banner, 4));
            }
        } else {
            banner.setVisibility(View.GONE);
        }

        TextView title = (TextView) self.findViewById(R.id.header_title);
        // title is used without a cast, unlike subtitle and description. Each text view is shown
        // only when its value is non-null and non-empty, and is otherwise set to GONE.
        if (self.headerData != null && self.headerData.title != null && self.headerData.title.length() > 0) {
            title.setVisibility(View.VISIBLE);
            title.setText(self.headerData.title);
        } else {
            title.setVisibility(View.GONE);
        }

        TextView subtitle = (TextView) self.findViewById(R.id.subtitle);
        if (self.headerData != null && self.headerData.subtitle != null && ((String) self.headerData.subtitle).length() > 0) {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText((String) self.headerData.subtitle);
        } else {
            subtitle.setVisibility(View.GONE);
        }

        TextView description = (TextView) self.findViewById(R.id.description);
        if (self.headerData != null && self.headerData.description != null && ((String) self.headerData.description).length() > 0) {
            description.setVisibility(View.VISIBLE);
            description.setText((String) self.headerData.description);
        } else {
            description.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_view_all);
        AppUtils.setupToolbar(this, Boolean.TRUE);
        setupLayout();
        getToolbarActionBar().setTitle("");

        if (articleId == null) {
            try {
                articleId = getIntent().getStringExtra("detail_view_article_id");
            } catch (NullPointerException ignored) {
            }
        }

        recyclerView = (RecyclerView) findViewById(R.id.feed);
        SpacingItemDecoration decoration = new SpacingItemDecoration();
        recyclerView.addItemDecoration(decoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MultiItemAdapter(6);
        adapter.items = new ArrayList();
        // The adapter gets this activity as context but no host, unlike the MixedItemAdapter
        // screens, which set host.
        adapter.context = this;
        adapter.host = null;
        adapter.items = new ArrayList();
        recyclerView.setAdapter(adapter);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        setupSwipeRefresh(swipeRefresh);
        swipeRefresh.setOnRefreshListener(new MultiCallback(14, this));
        flashMessage = (FlashMessage) findViewById(R.id.flash);

        // View.post runs the starting task on the main thread after onCreate has finished setting
        // up the views above.
        swipeRefresh.post(new TaskRunnable(27, this));

        float density = getResources().getDisplayMetrics().density;
    }

}
