/*
 * Shows a paged, pull-to-refresh list of recently viewed items in a vertical RecyclerView.
 * onCreate wires the list, the swipe layout and the flash message, then posts an initial task to
 * the swipe layout. requestPage sends a GET ListRequest for the current pageNo and forwards every
 * intent extra whose key starts with "client_". The loading, reachedEnd and pageNo fields are
 * shared by requestPage and the scroll, refresh and response callbacks built with this activity.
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
import app.mediarouter.MultiCallback;

import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.views.SpacingItemDecoration;

import cart.CartAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import requests.ListRequest;

public class RecentlyViewedActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public String bradaLorId;
    public MixedItemAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;

    // Items shown in the RecyclerView
    public final ArrayList items = new ArrayList<>();

    /**
     * Pages are counted from 1. Together with loading and reachedEnd, this decides whether
     * requestPage may send another request.
     */
    public int pageNo = 1;
    public boolean loading = false;
    public boolean reachedEnd = false;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recently_viewed);
        AppUtils.setupToolbar(this, true);
        initLayout();
        n().C("");
        // Reads the "bradaLorId" extra only when the field is still null. A NullPointerException
        // during the lookup is swallowed and leaves it null.
        if (bradaLorId == null) {
            try {
                bradaLorId = getIntent().getStringExtra("bradaLorId");
            } catch (NullPointerException e) {
            }
        }
        BradaLorModule module = (BradaLorModule) getModule();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new SpacingItemDecoration());
        androidx.recyclerview.widget.LinearLayoutManager verticalLayoutManager = new androidx.recyclerview.widget.LinearLayoutManager(this);
        verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(verticalLayoutManager);
        MixedItemAdapter mixedAdapter = new MixedItemAdapter(12);
        new ArrayList<>();
        mixedAdapter.host = this;
        mixedAdapter.items = items;
        adapter = mixedAdapter;
        recyclerView.setAdapter(mixedAdapter);
        recyclerView.addOnScrollListener(new ScrollListener(4, this));
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        bindSwipeRefresh(swipeRefresh);
        swipeRefresh.setOnRefreshListener(new CartAdapter(10, this));
        flashMessage = findViewById(R.id.flash_message);
        // View.post queues the task on the UI thread, so it runs after onCreate has returned and
        // the views are attached.
        swipeRefresh.post(new TaskRunnable(28, this));
        float density = getResources().getDisplayMetrics().density;
        n().C(App.instance.getString(R.string.recently_viewed));
    }
    public static void requestPage(RecentlyViewedActivity activity) {
        // Skips sending only past the first page: pageNo=1 always sends even while loading.
        // pageNo=3 with reachedEnd=true hides the flash message and calls finishLoading instead.
        if ((activity.loading || activity.reachedEnd) && activity.pageNo > 1) {
            activity.flashMessage.hide(false);
            activity.finishLoading();
            return;
        }
        ServerlessRequest request = new ListRequest(new MultiCallback(15, activity), 4);
        request.httpMethod = "GET";
        BaseBundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            // Each non-null extra whose key begins with "client_" becomes a query parameter under
            // the same key. For example, extra client_city=X adds client_city=X. putQueryParam
            // takes the value first, then the key.
            Iterator<String> it = extras.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                if (key.startsWith("client_") && extras.get(key) != null) {
                    request.putQueryParam(extras.get(key), key);
                }
            }
        }
        request.putQueryParam((Object) Integer.valueOf(activity.pageNo), "pageNo");
        // Marked before execute, so any call made with pageNo > 1 while this request runs returns
        // early.
        activity.loading = true;
        request.execute();
    }
}
