/*
 * Shows a paged vertical list filled from a list endpoint, built the same way as the
 * completed-workouts screen but with its own layout and a "page" query parameter. onCreate reads
 * the shop front id, shares the items list with a MixedItemAdapter and attaches scroll and
 * pull-to-refresh listeners built with this activity. The starting task is posted in onResume
 * rather than onCreate, so it is queued again each time the screen comes back to the foreground.
 * fetchFavorites is static and uses the activity's page, loading and finished fields to decide
 * whether to send a GET request.
 */
package com.albelix.bradaLor;

import app.booking.adapters.MixedItemAdapter;

import app.bradalor.ScrollListener;

import android.os.BaseBundle;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.base.ServerlessRequest;
import app.billing.TaskRunnable;

import com.albelix.R;
import com.albelix.module.BradaLorModule;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

import requests.ListRequest;

import handlers.ActivityCallback;

import app.filter.FilterCallback;

public class FavListActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public MixedItemAdapter adapter;
    /**
     * Final, and the same instance becomes adapter.items, so the activity and the adapter share
     * one list object.
     */
    public final ArrayList items = new ArrayList();

    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;

    /**
     * One-based page index, sent under the key "page"; values above 1 count as follow-up pages in
     * fetchFavorites.
     */
    public int page = 1;
    /**
     * Set to true just before a request is executed; with finished it blocks only requests for
     * pages after the first.
     */
    public boolean loading = false;
    public boolean finished = false;
    public String bradaLorId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_fav);
        AppUtils.setupToolbar(this, Boolean.TRUE);
        setupLayout();
        getToolbarActionBar().setTitle("");

        // bradaLorId is read from the intent only when it is not already set. A missing extra
        // leaves it null.
        if (bradaLorId == null) {
            try {
                bradaLorId = getIntent().getStringExtra("bradaLorId");
            } catch (NullPointerException ignored) {
            }
        }

        BradaLorModule module = (BradaLorModule) getModule();

        recyclerView = (RecyclerView) findViewById(R.id.feed);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MixedItemAdapter(9);
        new ArrayList();
        adapter.host = this;
        adapter.items = items;
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new ScrollListener(3, this));

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        setupSwipeRefresh(swipeRefresh);
        swipeRefresh.setOnRefreshListener(new FilterCallback(4, this));
        flashMessage = (FlashMessage) findViewById(R.id.flash);

        float density = getResources().getDisplayMetrics().density;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs after each resume, including the first one right after onCreate, because View.post
        // defers the task to the main thread queue.
        swipeRefresh.post(new TaskRunnable(20, this));
    }

    public static void fetchFavorites(final FavListActivity self) {
        // A busy or exhausted list stops only follow-up pages. Example: finished true with page 2
        // hides the flash message and returns; finished true with page 1 still sends the request.
        if ((self.loading || self.finished) && self.page > 1) {
            self.flashMessage.hide(false);
            self.finishLoading();
            return;
        }

        ServerlessRequest request = new ListRequest(new ActivityCallback(12, self), 2);
        request.httpMethod = "GET";
        BaseBundle extras = self.getIntent().getExtras();
        if (extras != null) {
            // Each non-null extra with a "client_" key prefix is copied to the query string under
            // the same key.
            for (String key : extras.keySet()) {
                if (key.startsWith("client_") && extras.get(key) != null) {
                    request.putQueryParam(extras.get(key), key);
                }
            }
        }
        request.putQueryParam(self.page, "page");
        // Marked before execute, so an overlapping call for a later page hits the early return
        // above.
        self.loading = true;
        request.execute();
    }
}
