/*
 * Fragment showing the shop home content as a swipe-refreshable list. createView inflates the
 * list, builds a ScheduleListAdapter sized to the screen width and registers ShopCallback kind 2,
 * whose refresh calls fetchHomeContent. fetchHomeContent sends ApiRequest kind 10 with three
 * content flags as query parameters and hands the reply to TaskCallback kind 8. Loads also start
 * when the fragment turns visible and, through a posted TaskRunnable, on resume.
 */
package app.elrenix;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ScheduleListAdapter;
import app.api.ApiRequest;
import app.api.base.ServerlessRequest;
import app.billing.TaskRunnable;
import app.booking.BaseFragment;
import state.AppState;
import app.tasks.TaskCallback;

import com.albelix.module.Module;
import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.R;
import com.albelix.utils.FlashMessage;

public class ShopHomeFragment extends BaseFragment {
    public ScheduleListAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public FlashMessage flashMessage;

    public String parcelKey;

    @Override
    public final void applyUserVisibleHint(boolean z10) {
        super.applyUserVisibleHint(z10);
        if (z10) {
            try {
                if (AppState.instance.ready) {
                    fetchHomeContent();
                    refreshLayout.setRefreshing(true);
                }
            } catch (NullPointerException ignored) {
            }
        }

    }

    @Override
    public final Module getModule() {
        // The cast makes a module that is not a BradaLorModule fail here rather than later.
        return (BradaLorModule) super.getModule();
    }

    /**
     * These flags start false, the Java default, and are sent exactly as they stand on each fetch.
     */
    public boolean recentlyViewedEnabled;
    public boolean favouritesEnabled;

    public boolean workoutsEnabled;

    public final void fetchHomeContent() {
        TaskCallback callback = new TaskCallback(8, this);
        ServerlessRequest request = new ApiRequest(callback, 10, false);
        request.putQueryParam(workoutsEnabled, "workoutsEnabled");
        request.putQueryParam(favouritesEnabled, "favouritesEnabled");
        request.putQueryParam(recentlyViewedEnabled, "recentlyViewedEnabled");
        request.execute();
    }

    @Override
    public final void afterResume() {
        this.superCalled = true;
        // post queues TaskRunnable kind 23 on the refresh layout's message queue, so it runs after
        // the current resume pass rather than inside it.
        refreshLayout.post(new TaskRunnable(23, this));
        this.adapter.g();
    }

    @Override
    public final void createOptionsMenu(Menu menu, MenuInflater menuInflater) {
        setupMenu(menu);
        setToolbarTitle(((BradaLorModule) super.getModule()).getName());
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(com.albelix.myfitapplib.R.layout.booking_list_fragment, viewGroup, false);
        useOptionsMenu();
        // Bundle.getString returns null when the key is missing, so parcelKey can be null.
        this.parcelKey = fragmentArguments.getString("ModelHomeScreen_PARCEL_KEY");
        this.recyclerView = inflate.findViewById(com.albelix.myfitapplib.R.id.list);
        getFragmentActivity();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getFragmentActivity()));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getFragmentActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The adapter is given the display width in pixels, for example 1080 on a screen 1080
        // pixels wide.
        this.adapter = new ScheduleListAdapter(getFragmentActivity(), displayMetrics.widthPixels);
        this.recyclerView.setAdapter(this.adapter);
        this.refreshLayout = inflate.findViewById(com.albelix.myfitapplib.R.id.refresh_layout);
        styleRefreshLayout(this.refreshLayout);
        this.refreshLayout.setOnRefreshListener(new ShopCallback(2, this));
        float density = resources().getDisplayMetrics().density;
        return inflate;
    }

    @Override
    public final void afterActivityCreated() {
        this.superCalled = true;
    }

    @Override
    public final void viewCreated(View view, Bundle bundle) {
        this.flashMessage = view.findViewById(com.albelix.myfitapplib.R.id.flash_message);
    }
}
