/*
 * Runs a club search screen: a list backed by a ClubSearchAdapter, with listeners for the query
 * field, pull-to-refresh and row clicks. The start term comes from the app settings' auto-search
 * term, and a non-null "searchTerm" intent extra replaces it. If that term is non-empty, it goes
 * into the search field and a task is posted to the refresh layout. runSearch reads the activity's
 * searchTerm, URL-encodes it and sends an ApiRequest whose handler is searchRequest. With no term,
 * runSearch only stops the refresh indicator.
 */
package com.albelix.clubsearch;

import app.actions.ItemClickDispatcher;

import app.api.callback.PlatformHandler;

import app.billing.TaskRunnable;

import app.club.Club;

import app.mediarouter.MultiCallback;

import app.sso.ClubSearchAdapter;

import app.splash.ApiRequest;

import app.club.AppSettings;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.FlashMessage;

import io.realm.j_2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import app.refresh.RefreshDispatcher;

public class ClubSearchActivity extends BaseActivity
{
    public static final int UNSET_FLAG = 0;
    /**
     * The term runSearch sends; null or empty makes runSearch stop the refresh indicator instead
     * of requesting. onCreate sets it only when a non-empty start term exists.
     */
    public String searchTerm = null;
    public ArrayList results = null;
    public SwipeRefreshLayout refreshLayout;
    public SearchView searchView;
    public ListView listView;
    public FlashMessage flashMessage;
    public ClubSearchAdapter adapter;
    public ImageView searchIcon = null;
    /** The screen's name in analytics events; empty when it has none. */
    public String screenName = "";

    /**
     * Handler passed to every ApiRequest that runSearch creates for this activity.
     */
    public final PlatformHandler searchRequest = new PlatformHandler(27, this);

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_search);
        getSupportActionBar().setTitle(getString(R.string.btn_club_switch));
        // The second argument tells the toolbar setup whether any club is stored locally.
        AppUtils.setupToolbar(this, Club.findAllSorted().size() > 0);
        initToolbar();
        try
        {
            // The result is discarded; the try only absorbs exceptions thrown while reading the
            // intent extras.
            getIntent().getBooleanExtra("HAS_PARENT_ACTIVITY", false);
        }
        catch (Exception e) {}
        flashMessage = (FlashMessage) findViewById(R.id.statusMessage);
        ArrayList<ClubSearchItem> mList = new ArrayList<>();
        listView = (ListView) findViewById(R.id.list);
        adapter = new ClubSearchAdapter(this,
                mList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickDispatcher(8, this));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.clubSwipeRefresh);
        setupRefreshLayout(refreshLayout);
        refreshLayout.setOnRefreshListener(new RefreshDispatcher(3, this));
        searchIcon = (ImageView) findViewById(R.id.search_icon);
        searchIcon.setColorFilter(ThemeStyle.getInstance().getThemeColor());
        searchIcon.setAlpha((float) 0.2);
        searchView = (SearchView) findViewById(R.id.searchView);
        LinearLayout searchBar = (LinearLayout) searchView.findViewById(R.id.search_bar);
        searchBar.setBackgroundColor(getResources().getColor(R.color.colorAccentDefault));

        Log.d("myFitApp", searchView.toString());

        String term = AppSettings.getInstance().getAutoSearchTerm();
        searchView.setOnQueryTextListener(new MultiCallback(2, this));
        try
        {
            // A non-null extra overrides the settings term, even an empty one, which then starts
            // no search.
            String passedTerm = getIntent().getStringExtra("searchTerm");
            if (passedTerm != null)
            {
                term = passedTerm;
            }
        }
        catch (Exception e) {}
        // searchTerm is still null at this point, since it is assigned only below, so the event
        // carries null there and the resolved term in the last argument.
        AppUtils.trackEvent(AnalyticsEvent2.CLUB_SEARCH, null, null, EventSourceType.NATURAL, null, searchTerm, term);
        if (term != null && term.length() > 0)
        {
            searchTerm = term;
            searchView.setQuery(searchTerm, false);
            searchView.setFocusable(false);
            // post queues the runnable on the UI thread, so it runs after onCreate has returned
            // and the layout exists.
            refreshLayout.post(new TaskRunnable(14, this));
        }
    }

    @Override
    public final void onBackPressed()
    {
        // With no stored club, finishAffinity closes this activity and those below it in the task
        // with the same affinity; finish() then runs in every case.
        if (Club.findAllSorted().size() == 0)
        {
            try
            {
                finishAffinity();
            }
            catch (Exception e) {}
        }
        finish();

    }

    /**
     * Static entry point that works on the given activity's fields rather than on an instance of
     * its own.
     */
    public static void runSearch(ClubSearchActivity activity)
    {
        if (activity.searchTerm != null && activity.searchTerm.length() > 0)
        {
            String query = activity.searchTerm;

            ApiRequest request = new ApiRequest(activity.searchRequest, 17, (char) 0);

            new ArrayList<>();

            String baseUrl = Preferences.getBaseUrl(App.instance);

            try
            {
                // Form encoding turns spaces into "+", e.g. "fit club" becomes "fit+club"; Java
                // requires UTF-8 support, so the catch is not expected to run.
                query = URLEncoder.encode(query, "UTF-8");

            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            // j_2.j builds the request URL from the base URL, the search path and the encoded
            // term.
            request.url = j_2.j(baseUrl, "/proxy/json/klubSearch/", query);
            request.execute();
        }
        else
        {
            // Stops the indicator that a swipe or menu refresh started, since there is nothing to
            // search.
            activity.refreshLayout.setRefreshing(false);
        }

    }

    @Override
    public final void onResume()
    {
        // The app-wide batchUpdate runs on every resume, before the base class's resume handling.
        App.instance.batchUpdate();
        super.onResume();
    }
}
