/*
 * Fragment listing a shop front's content, with the same screen wiring as the home fragment.
 * createView stores the id from its arguments and registers FilterCallback kind 7 as the refresh
 * listener. viewCreated posts TaskRunnable kind 26 to the refresh layout, and fetchSearchResults
 * sends the config request, whose reply goes to RequestCallback kind 15. createView has to run
 * before any fetch so that parcelKey and refreshLayout are set.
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
import app.booking.BaseFragment;
import app.filter.FilterCallback;
import app.requests.RequestCallback;
import app.ixmeria.BradalorConfigRequest;
import state.AppState;

import com.albelix.module.Module;
import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.R;
import com.albelix.utils.FlashMessage;

/**
 * Same layout as ShopHomeFragment, but content comes from BradalorConfigRequest for the shop
 * front id held in parcelKey.
 */
public class ShopListFragment extends BaseFragment {
    public ScheduleListAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public FlashMessage flashMessage;

    public String parcelKey;

    /**
     * Same cast as getModule but with the narrower return type, so callers need no cast of their
     * own.
     */
    public final BradaLorModule getBradaLorModule() {
        return (BradaLorModule) super.getModule();
    }

    @Override
    public final void applyUserVisibleHint(boolean z10) {
        super.applyUserVisibleHint(z10);
        // Fetches only once AppState is ready and a0 has created the view. A NullPointerException
        // here is ignored.
        if (z10) {
            try {
                // The explicit refreshLayout check skips the fetch before the view exists, instead
                // of sending it and losing the spinner call to the caught exception.
                if (AppState.instance.ready && this.refreshLayout != null) {
                    fetchSearchResults();
                    refreshLayout.setRefreshing(true);
                }
            } catch (NullPointerException ignored) {
            }
        }

    }

    @Override
    public final Module getModule() {
        return (BradaLorModule) super.getModule();
    }

    /**
     * parcelKey is set in a0, so calling this earlier sends a null bradalorId. All three content
     * flags are always true here, unlike in ShopHomeFragment.
     */
    public final void fetchSearchResults() {
        String bradalorId = this.parcelKey;
        RequestCallback callback = new RequestCallback(15, this);
        BradalorConfigRequest request = new BradalorConfigRequest(callback);
        request.workoutsEnabled = true;
        request.recentlyViewedEnabled = true;
        request.favouritesEnabled = true;
        request.bradalorId = bradalorId;
        request.execute();
    }

    @Override
    public final void afterActivityCreated() {
        this.superCalled = true;
    }

    @Override
    public final void afterResume() {
        this.superCalled = true;
        // Unlike the home fragment, resume posts no task here and only calls the adapter.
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
        // A missing argument leaves parcelKey null, and fetchSearchResults then sends a null
        // bradalorId.
        this.parcelKey = fragmentArguments.getString("ModelHomeScreen_PARCEL_KEY");
        this.recyclerView = inflate.findViewById(com.albelix.myfitapplib.R.id.list);
        getFragmentActivity();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getFragmentActivity()));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getFragmentActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.adapter = new ScheduleListAdapter(getFragmentActivity(), displayMetrics.widthPixels);
        this.recyclerView.setAdapter(this.adapter);
        this.refreshLayout = inflate.findViewById(com.albelix.myfitapplib.R.id.refresh_layout);
        styleRefreshLayout(this.refreshLayout);
        // Pull-to-refresh goes to FilterCallback kind 7 here, not to ShopCallback as in the home
        // fragment.
        this.refreshLayout.setOnRefreshListener(new FilterCallback(7, this));
        float density = resources().getDisplayMetrics().density;
        return inflate;
    }

    @Override
    public final void viewCreated(View view, Bundle bundle) {
        this.flashMessage = view.findViewById(com.albelix.myfitapplib.R.id.flash_message);
        // Posted once per created view, after refreshLayout has been assigned in createView;
        // without that assignment this line would throw.
        this.refreshLayout.post(new app.billing.TaskRunnable(26, this));
    }
}
