/*
 * Shows tag-filter search results and sends the user's tag choices back as a JSON request body.
 * onCreate unwraps the tag sections parceled into the intent and reads a filter configuration id
 * and a shop front id from the extras. It also labels and wires the apply button, sets up the list
 * and pull-to-refresh, and posts a starting task. submitFilters walks tagGroups, so onCreate must
 * have set it. It builds the body from the selected items, the account id, the shop front id,
 * client_ extras and the config id, then executes the request.
 */
package com.albelix.bradaLor;

import app.booking.adapters.MixedItemAdapter;

import app.api.base.ServerlessRequest;
import app.billing.TaskRunnable;
import app.club.AppSettings;
import app.mediarouter.MultiCallback;
import app.parcel.ParcelUtils;

import android.os.BaseBundle;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.R;
import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.bradaLor.modal.TagGroupSection;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.videoPlayer.ClickActionListener;
import com.albelix.views.SpacingItemDecoration;

import java.util.ArrayList;

import requests.ListRequest;

import org.json.JSONArray;

import app.filter.FilterCallback;

public class FilterSearchResultsActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public MixedItemAdapter adapter;

    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;

    public String bradaLorId;
    /**
     * Raw list whose elements are cast to TagGroupSection in submitFilters; an element of any
     * other type throws ClassCastException there.
     */
    public ArrayList tagGroups;
    public String filterConfigId;
    public TextView titleView;
    public TextView applyButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_tag_search_result);
        AppUtils.setupToolbar(this, Boolean.TRUE);
        setupLayout();
        getToolbarActionBar().setTitle("");

        // Unwrapped only once, in onCreate; submitFilters iterates over this list, so it has to be
        // non-null by then.
        tagGroups = (ArrayList) ParcelUtils.unwrapParcel(getIntent().getParcelableExtra("TagGroupSection_PARCEL_KEY"));

        try {
            // getStringExtra returns null for a missing key, which leaves filterConfigId null so
            // that submitFilters leaves it out of the body.
            filterConfigId = getIntent().getStringExtra("TagGroupConfig_PARCEL_KEY");
        } catch (NullPointerException ignored) {
        }

        if (bradaLorId == null) {
            try {
                // The shop front id comes from the "detail_view_article_id" extra on this screen.
                // It is sent in the body as "bradalorId".
                bradaLorId = getIntent().getStringExtra("detail_view_article_id");
            } catch (NullPointerException ignored) {
            }
        }

        titleView = (TextView) findViewById(R.id.title);
        applyButton = (TextView) findViewById(R.id.field_apply);

        titleView.setText(getResources().getString(R.string.search_result_txt));
        applyButton.setText(getResources().getString(R.string.apply));

        // The listener is built with this activity, so it works on the same tagGroups whose
        // selection flags submitFilters reads.
        applyButton.setOnClickListener(new ClickActionListener(16, this));

        recyclerView = (RecyclerView) findViewById(R.id.feed);
        SpacingItemDecoration decoration = new SpacingItemDecoration();
        recyclerView.addItemDecoration(decoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MixedItemAdapter(10);
        new ArrayList();
        adapter.host = this;
        adapter.items = null; // No items yet, loaded via request
        recyclerView.setAdapter(adapter);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        setupSwipeRefresh(swipeRefresh);
        swipeRefresh.setOnRefreshListener(new MultiCallback(11, this));
        flashMessage = (FlashMessage) findViewById(R.id.flash);

        swipeRefresh.post(new TaskRunnable(21, this));

        float density = getResources().getDisplayMetrics().density;
    }

    /**
     * Builds a JSON body with one array of selected tag ids per section, keyed by the section id.
     * accountId, bradalorId, client extras and filterConfigId are added only when non-null.
     */
    public static void submitFilters(final FilterSearchResultsActivity self) {
        ServerlessRequest request = new ListRequest(new FilterCallback(5, self));

        // Each section becomes one body entry keyed by its own id; sections are handled in list
        // order.
        for (Object group : self.tagGroups) {
            TagGroupSection section = (TagGroupSection) group;
            ArrayList selectedIds = new ArrayList();

            // A selected item adds its own id and then every id in its relativeTagIds; unselected
            // items add nothing. Example: A selected with relatives [x, y] and B unselected give
            // [A.id, x, y]. Nothing is removed, so a relative shared by two selected items appears
            // twice.
            for (TagGroupListItem item : section.items) {
                if (item.isSelected) {
                    selectedIds.add(item.id);

                    for (String s : item.relativeTagIds) {
                        selectedIds.add(s);
                    }
                }
            }

            // A section with no selection is left out of the body entirely rather than sent as an
            // empty array.
            if (!selectedIds.isEmpty()) {
                request.putBodyParam(new JSONArray(selectedIds), section.id);
            }
        }

        // The account id is optional; when there is no stored account the body simply has no
        // accountId entry.
        String accountId = AppSettings.getAccountId();
        if (accountId != null) {
            request.putBodyParam(accountId, "accountId");
        }

        if (self.bradaLorId != null) {
            request.putBodyParam(self.bradaLorId, "bradalorId");
        }

        // Here the client_ extras go into the body, not the query string as on the list screens,
        // and they are added after the section arrays and the two id entries.
        BaseBundle extras = self.getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (key.startsWith("client_") && extras.get(key) != null) {
                    request.putBodyParam(extras.get(key), key);
                }
            }
        }
        if (self.filterConfigId != null) {
            request.putBodyParam(self.filterConfigId, "filterConfigId");
        }

        // Sent once per call; submitFilters does not track any loading state, so each call builds
        // and sends a new request.
        request.execute();
    }
}
