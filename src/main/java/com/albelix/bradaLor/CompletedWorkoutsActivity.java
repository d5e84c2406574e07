/*
 * Shows a paged vertical list that is filled from a list endpoint. onCreate sets up the layout,
 * reads the shop front id and gives a MixedItemAdapter the activity's own items list. It then
 * attaches scroll and pull-to-refresh listeners built with this activity and posts a starting task
 * to the refresh view. fetchWorkouts is static and takes the activity. It uses the activity's
 * pageNo, loading and finished fields to decide whether to send a GET request, which carries the
 * client_ extras and the page number.
 */
package com.albelix.bradaLor;

import app.booking.adapters.MixedItemAdapter;

import android.os.BaseBundle;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.base.ServerlessRequest;
import app.billing.TaskRunnable;
import app.bradalor.ScrollListener;
import app.elrenix.ShopCallback;

import com.albelix.R;
import com.albelix.module.BradaLorModule;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

import requests.ListRequest;

import handlers.ActivityCallback;

public class CompletedWorkoutsActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public MixedItemAdapter adapter;
    /**
     * Final, and the same instance becomes adapter.items in onCreate, so the activity and the
     * adapter always share one list object.
     */
    public final ArrayList items = new ArrayList();

    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;

    /**
     * One-based page index, sent as the "pageNo" query parameter; fetchWorkouts treats any value
     * above 1 as a follow-up page.
     */
    public int pageNo = 1;
    /**
     * Set to true just before a request is executed; together with finished it can block further
     * requests, but only for pages after the first.
     */
    public boolean loading = false;
    public boolean finished = false;
    public String bradaLorId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mix_list);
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

        adapter = new MixedItemAdapter(8);
        new ArrayList();
        adapter.host = this;
        adapter.items = items;
        recyclerView.setAdapter(adapter);

        // The listener receives this activity, so it shares the fields that fetchWorkouts reads
        // and writes.
        recyclerView.addOnScrollListener(new ScrollListener(2, this));

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        setupSwipeRefresh(swipeRefresh);
        swipeRefresh.setOnRefreshListener(new ActivityCallback(11, this));
        flashMessage = (FlashMessage) findViewById(R.id.flash);

        // View.post queues the task on the main thread, so it runs after onCreate has returned
        // rather than inside it.
        swipeRefresh.post(new TaskRunnable(19, this));

        float density = getResources().getDisplayMetrics().density;
    }

    public static void fetchWorkouts(final CompletedWorkoutsActivity self) {
        // Only follow-up pages are held back. With pageNo 1 the request is sent even while loading
        // or finished is true. Example: loading true and pageNo 3 returns here; loading true and
        // pageNo 1 sends.
        if ((self.loading || self.finished) && self.pageNo > 1) {
            self.flashMessage.hide(false);
            self.finishLoading();
            return;
        }

        ServerlessRequest request = new ListRequest(new ShopCallback(0, self), 1);
        request.httpMethod = "GET";
        BaseBundle extras = self.getIntent().getExtras();
        if (extras != null) {
            // Each non-null intent extra whose key starts with "client_" is forwarded as a query
            // parameter under the same key.
            for (String key : extras.keySet()) {
                if (key.startsWith("client_") && extras.get(key) != null) {
                    request.putQueryParam(extras.get(key), key);
                }
            }
        }
        request.putQueryParam(self.pageNo, "pageNo");
        // Set before execute, so a second call for a later page while this request is in flight
        // takes the early return above.
        self.loading = true;
        request.execute();
    }
}
