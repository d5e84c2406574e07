/*
 * Shows a paged banner carousel for one home tile, with a tab layout linked to the pager, and
 * posts a task on a timer. afterCreate reads the tile from the arguments to get the banner list
 * and the per-image duration. viewCreated builds the adapter over that list, wires the page
 * callback and tab mediator, creates the main-thread handler and the scroll task, and starts the
 * timer. afterResume restarts the timer unless the user paused it, and afterDestroyView cancels
 * it. handler and autoScrollTask are created only in viewCreated, so the timer methods rely on
 * that call coming first.
 */
package app.dispatch2;

import app.adapter.MixedItemAdapter;
import app.actions.TabListenerDispatcher;
import app.dispatch.TabConfigurator;
import app.pager.PageChangeCallback;
import app.parcel.ParcelUtils;
import app.scheduling.IndexedCallback;
import app.tabs.TabMediator;
import app.ui.SheetActionRunnable;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.AppFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.albelix.home.DynamicContentConfig;
import com.albelix.home.HomeTile;

import java.util.ArrayList;

public class BannerFragment extends AppFragment {

    public ViewPager2 bannerPager;
    public MixedItemAdapter adapter;
    /**
     * Replaced by the tile's banner tiles in afterCreate and stays empty if the arguments, tile or
     * dynamic content are missing. viewCreated hands this same list object to the adapter.
     */
    public ArrayList banners = new ArrayList<>();
    public Handler handler;
    public SheetActionRunnable autoScrollTask;
    /**
     * Delay before each post of autoScrollTask; afterCreate replaces it only when the tile has
     * dynamic content.
     */
    public int intervalMs = 3000; // 3 seconds default
    public boolean autoScrolling = true;
    /**
     * When true, afterResume leaves the timer off.
     */
    public Boolean pausedByUser = false;

    public IndexedCallback homeCallback;

    @Override
    public final void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        Bundle arguments = this.fragmentArguments;
        if (arguments != null) {
            HomeTile homeTile = (HomeTile) ParcelUtils.unwrap(arguments.getParcelable("home_tile"));
            if (homeTile != null) {
                DynamicContentConfig dynamicContentConfig = homeTile.dynamicContent;
                if (dynamicContentConfig != null) {
                    banners = dynamicContentConfig.getBannerTiles();
                    // imageDuration is taken as seconds: a value of 5 gives 5000 ms between posts.
                    intervalMs = homeTile.imageDuration.intValue() * 1000;
                }
            }
        }
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate layout that contains a ViewPager2 and TabLayout
        return inflater.inflate(com.albelix.myfitapplib.R.layout.fragment_banner, container, false);
    }

    @Override
    public final void afterDestroyView() {
        super.afterDestroyView();
        autoScrolling = false;
        // Clearing the flag and the pending post keeps the task from running after the view is
        // gone.
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    public final void afterResume() {
        super.afterResume();
        if (!pausedByUser) {
            startAutoScrollIfNeeded();
        }
    }

    @Override
    public final void viewCreated(View view, Bundle savedInstanceState) {
        bannerPager = view.findViewById(com.albelix.myfitapplib.R.id.slideViewPager);
        TabLayout tabLayout = view.findViewById(com.albelix.myfitapplib.R.id.tabLayout);
        Context context = getContext();

        // adapter
        MixedItemAdapter itemAdapter = new MixedItemAdapter(1);
        new ArrayList<>();
        itemAdapter.context = context;
        itemAdapter.items = banners;
        adapter = itemAdapter;
        itemAdapter.clickCallback = new IndexedCallback(4, this);
        itemAdapter.fragment = this;
        bannerPager.setAdapter(itemAdapter);

        // page change callback
        bannerPager.registerOnPageChangeCallback(new PageChangeCallback(this));

        // attach the tab layout to the pager
        new TabMediator(tabLayout, bannerPager, new TabConfigurator(8)).attach();

        tabLayout.addOnTabSelectedListener(new TabListenerDispatcher(2, this));

        // Bound to the main looper, so the scroll task runs on the UI thread where the pager may
        // be changed.
        handler = new Handler(Looper.getMainLooper());

        autoScrollTask = new SheetActionRunnable(23, this);

        startAutoScrollIfNeeded();
    }

    public final void startAutoScrollIfNeeded() {
        autoScrolling = true;
        // Removing first leaves at most one pending post. Because of this, the calls from
        // viewCreated and afterResume do not queue the task twice.
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, intervalMs);
    }
}
