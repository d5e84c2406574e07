/*
 * Lists live streams for one selected day within a range of displayDays days counted from the
 * current date. dayOffset is the shared position. loadLiveStreams turns it into a UTC start/end
 * pair on a widget request. updateDayNavigation shows that day's name and hides the previous or
 * next button at either end of the range. The previous and next buttons get click listeners built
 * with this activity. A positive "display_days" int extra replaces the default range before the
 * first navigation update.
 */
package com.albelix.bradaLor;

import app.booking.adapters.MixedItemAdapter;

import app.billing.TaskRunnable;
import app.mediarouter.MultiCallback;
import app.elrenix.LiveStreamPageClickListener;
import app.ixmeria.BradalorWidgetRequest;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.R;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateParser;
import com.albelix.utils.FlashMessage;
import com.albelix.views.SpacingItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.refresh.RefreshDispatcher;

/**
 * Live streams view all page with day-based navigation.
 */
public class LiveStreamViewAllActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public MixedItemAdapter adapter;

    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;

    /**
     * Index of the shown day, 0 for the current date. The button visibility rules keep it between
     * 0 and displayDays - 1.
     */
    public int dayOffset = 0;
    /**
     * Number of selectable days, 14 unless a positive display_days extra replaces it; with 14,
     * offsets 0 to 13 can be reached.
     */
    public int displayDays = 14;
    public TextView dateView;
    public TextView previousButton;
    public TextView nextButton;
    public Toolbar toolbar;
    public String articleId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_live_stream_view_all);
        AppUtils.setupToolbar(this, Boolean.TRUE);
        setupLayout();
        getToolbarActionBar().setTitle("");

        // articleId is sent as the widget id on every request, so a missing extra leaves it null
        // for loadLiveStreams.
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

        adapter = new MixedItemAdapter(11);
        adapter.items = new ArrayList();
        adapter.host = this;
        adapter.items = new ArrayList();
        recyclerView.setAdapter(adapter);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        setupSwipeRefresh(swipeRefresh);
        swipeRefresh.setOnRefreshListener(new RefreshDispatcher(7, this));
        flashMessage = (FlashMessage) findViewById(R.id.flash);

        // View.post defers the starting task until after onCreate, by which time the toolbar views
        // and displayDays below have been set up.
        swipeRefresh.post(new TaskRunnable(22, this));

        float density = getResources().getDisplayMetrics().density;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        dateView = (TextView) toolbar.findViewById(R.id.selected_date);
        previousButton = (TextView) toolbar.findViewById(R.id.prev);
        nextButton = (TextView) toolbar.findViewById(R.id.next);

        // The second argument tells the two listeners apart: 0 for the previous button and 1 for
        // the next button.
        previousButton.setOnClickListener(new LiveStreamPageClickListener(this, 0));
        nextButton.setOnClickListener(new LiveStreamPageClickListener(this, 1));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 when the value is not an int, and the days > 0 check then
            // keeps the default.
            for (String key : extras.keySet()) {
                if (key.equals("display_days") && extras.get(key) != null) {
                    int days = extras.getInt(key);
                    if (days > 0) {
                        displayDays = days;
                    }
                }
            }
        }

        // Runs only after displayDays is final, so the next button's visibility already uses the
        // range taken from the extra.
        updateDayNavigation();
    }

    public final void loadLiveStreams() {
        BradalorWidgetRequest request = new BradalorWidgetRequest(new MultiCallback(12, this), 0);
        request.widgetId = articleId;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Each non-null "client_" extra is forwarded as a query parameter under its own
                // key.
                if (key.startsWith("client_") && extras.get(key) != null) {
                    request.putQueryParam(extras.get(key), key);
                }
            }
        }

        // An offset outside the range still sends the request, but with no time window.
        if (dayOffset < displayDays) {
            Date date = DateParser.shiftDate(new Date(), dayOffset, null);
            Date endOfDay = DateParser.endOfDay(null, date);
            // Both bounds use the same pattern with a literal Z and a UTC zone, so local times are
            // written as UTC instants; e.g. 10:00 local in a UTC+2 zone is written as
            // 08:00:00.000Z.
            SimpleDateFormat startFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            startFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat endFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            endFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String startTimeStr = startFormat.format(date);
            String endTimeStr = endFormat.format(endOfDay);

            request.putQueryParam(startTimeStr, "startTime");
            request.putQueryParam(endTimeStr, "endTime");
        }

        request.execute();
    }

    public final void updateDayNavigation() {
        if (dayOffset < displayDays) {
            Date date = DateParser.shiftDate(new Date(), dayOffset, null);
            // Uses the device's default time zone, unlike the UTC query bounds; the text is a
            // short English weekday, a two-digit day and a short month name.
            SimpleDateFormat dayFormat = new SimpleDateFormat("E dd MMM", Locale.ENGLISH);
            String dayName = dayFormat.format(date);
            try {
                dateView.setText(dayName);
            } catch (NullPointerException e) {
                dateView.setText("");
            }
        }

        // Previous is hidden only at offset 0, and next only at displayDays - 1. INVISIBLE keeps
        // the space each button takes in the layout.
        previousButton.setVisibility(dayOffset > 0 ? View.VISIBLE : View.INVISIBLE);
        nextButton.setVisibility(dayOffset < displayDays - 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
