/*
 * Shows tag groups in a RecyclerView, where each TagGroupSection holds TagGroupListItem entries
 * that can be selected. The screen also has swipe-to-refresh, a flash message for errors and empty
 * lists, and a filter bar with a count label and progress bar. newInstance packs the module and
 * home-screen id into the arguments. onCreateView reads the id, builds a MultiItemAdapter whose
 * context is this fragment, and wires the refresh and filter-bar listeners. loadTags sends a
 * TagFilterRequest. ResultHandler writes this fragment's adapter items and config id in its cases
 * 5 and 6, and selectedCount in cases 3 and 4. The discoverMode flag turns on the toolbar title,
 * the menu, the filter bar and the discover analytics event names.
 */
package app.elrenix;

import app.adapter.MultiItemAdapter;

import app.parcel.ParcelUtils;

import app.booking.BaseFragment;

import app.schedule.ClickActionListener;

import app.billing.TaskRunnable;

import app.ixmeria.TagFilterRequest;

import model.TagFilter;

import state.AppState;

import action.ActionCallback;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.module.Module;
import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.bradaLor.modal.TagGroupSection;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;
import java.util.Iterator;

public class BradaLorListFragment extends BaseFragment {
    /**
     * When non-null, ResultHandler copies selectedCount into it and, in case 5, sets
     * filterConfigId on its activity, cast to TagListActivity.
     */
    public TagFilterDialogFragment countFragment;
    public String homeScreenId;
    public MultiItemAdapter adapter;
    public RecyclerView recyclerView;
    public FlashMessage flashMessage;
    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout filterBar;
    /**
     * Handed to the adapter by reference in onCreateView; while it is null, swipe-to-refresh is
     * enabled.
     */
    public ArrayList sections;
    /**
     * When non-null, ResultHandler case 5 removes entries from a freshly loaded list with a
     * predicate before showing it.
     */
    public TagFilter tagList;
    /**
     * Set by ResultHandler case 5 from the request's configId, only when that is non-null; sent as
     * "filterConfigId" in the count analytics.
     */
    public String filterConfigId;
    public TextView countLabel;
    public ProgressBar progressBar;
    public boolean discoverMode = false;
    /**
     * Set from the count result in ResultHandler case 3 and reset to 0 on failure in case 4; it
     * picks the text of countLabel.
     */
    public int selectedCount = 0;

    /**
     * The module is wrapped as a BradaLorModule parcel although the parameter is typed Module, so
     * getModule can cast it back.
     */
    public static BradaLorListFragment newInstance(Module module, String str) {
        BradaLorListFragment bradaLorListFragment = new BradaLorListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Module_PARCEL_KEY", ParcelUtils.wrap(BradaLorModule.class, module));
        bundle.putString("ModelHomeScreen_PARCEL_KEY", str);
        bradaLorListFragment.putArguments(bundle);
        return bradaLorListFragment;
    }

    @Override
    public final void afterActivityCreated() {
        this.superCalled = true;
    }

    @Override
    public final void afterCreate(Bundle bundle) {
        super.afterCreate(bundle);
        // Asks for an options menu, so onCreateOptionsMenu runs for this fragment.
        useOptionsMenu();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        setupMenu(menu);
        // setupMenu runs in every mode; only discover mode sets the toolbar title from the module
        // name and adds the list menu.
        if (this.discoverMode) {
            setToolbarTitle(((BradaLorModule) super.getModule()).getName());
            getFragmentActivity().getMenuInflater().inflate(com.albelix.myfitapplib.R.menu.bradalor_list_menu, menu);
        }
    }

    @Override
    public final boolean handleOptionsItemSelected(MenuItem menuItem) {
        // Only the clear-filter item is handled, and every path returns false.
        if (menuItem.getItemId() != com.albelix.myfitapplib.R.id.bradalor_list_filter_clear) {
            return false;
        }
        MultiItemAdapter multiItemAdapter = this.adapter;
        ArrayList arrayList = multiItemAdapter.items;
        // With no items loaded there is nothing to deselect.
        if (arrayList == null) {
            return false;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            // Each adapter item is cast to TagGroupSection, and every tag in every section is
            // marked unselected.
            ArrayList<TagGroupListItem> arrayList2 = ((TagGroupSection) it.next()).items;
            for (TagGroupListItem tagGroupListItem : arrayList2) {
                tagGroupListItem.isSelected = false;
            }
        }
        multiItemAdapter.g();
        ((BradaLorListFragment) multiItemAdapter.context).updateFilterBar();
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(com.albelix.myfitapplib.R.layout.fragment_bradalor_list, viewGroup, false);
        useOptionsMenu();
        // The id is sent as bradalorId by loadTags and as "sourceId" and "bradalorId" in
        // analytics.
        this.homeScreenId = this.fragmentArguments.getString("ModelHomeScreen_PARCEL_KEY");
        this.recyclerView = (RecyclerView) inflate.findViewById(com.albelix.myfitapplib.R.id.list_view);
        getFragmentActivity();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getFragmentActivity()));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getFragmentActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        FragmentActivity activity = getFragmentActivity();
        ArrayList sections = this.sections;
        // The adapter shares the sections list by reference and gets the activity as host and this
        // fragment as context. handleOptionsItemSelected and updateFilterBar read those items back
        // through this.adapter.
        MultiItemAdapter multiItemAdapter = new MultiItemAdapter(7);
        new ArrayList<>();
        multiItemAdapter.host = activity;
        multiItemAdapter.items = sections;
        multiItemAdapter.context = this;
        this.adapter = multiItemAdapter;
        this.recyclerView.setAdapter(multiItemAdapter);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) inflate.findViewById(com.albelix.myfitapplib.R.id.swipe_refresh);
        this.swipeRefresh = swipeRefreshLayout;
        setupSwipeRefresh(swipeRefreshLayout);
        // Refresh is enabled only when no sections were set before the view was built.
        this.swipeRefresh.setEnabled(this.sections == null);
        this.swipeRefresh.setOnRefreshListener(new ShopCallback(5, this));
        this.filterBar = (RelativeLayout) inflate.findViewById(com.albelix.myfitapplib.R.id.filter_bar);
        this.countLabel = (TextView) inflate.findViewById(com.albelix.myfitapplib.R.id.tag_filter_summary_label);
        this.progressBar = (ProgressBar) inflate.findViewById(com.albelix.myfitapplib.R.id.tag_filter_progress);
        this.filterBar.setOnClickListener(new ClickActionListener(19, this, inflate));
        float density = resources().getDisplayMetrics().density;
        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.flashMessage = (FlashMessage) view.findViewById(com.albelix.myfitapplib.R.id.flash_message);
        // View.post queues the task on the view's message queue, so it runs after onViewCreated
        // returns.
        this.swipeRefresh.post(new TaskRunnable(29, this));
    }

    @Override
    public final void applyUserVisibleHint(boolean z) {
        super.applyUserVisibleHint(z);
        // When the fragment becomes visible while the global refresh flag is set, tags are
        // reloaded and the spinner is shown.
        if (z) {
            try {
                // A NullPointerException here, for example when swipeRefresh is not yet set
                // because the view was never created, is caught and ignored. loadTags has still
                // been called by then.
                if (AppState.refreshFlags.shouldRefresh) {
                    loadTags();
                    this.swipeRefresh.setRefreshing(true);
                }
            } catch (NullPointerException unused) {
            }
        }
    }

    @Override
    public final Module getModule() {
        // Narrows the return to BradaLorModule; a module of another type throws
        // ClassCastException.
        return (BradaLorModule) super.getModule();
    }

    /**
     * Outside discover mode the bar is always GONE (8). Otherwise it is VISIBLE (0) only if at
     * least one tag in any section is selected. The label shows the multi counter when
     * selectedCount is above 1, the single counter when it is 1, and the no-data text when it is 0
     * or less. For example, selectedCount 3 formats the multi string with 3.
     */
    public final void updateFilterBar() {
        int i = 8;
        if (!this.discoverMode) {
            this.filterBar.setVisibility(View.GONE);
            return;
        }
        boolean z = false;
        Iterator it = this.adapter.items.iterator();
        while (it.hasNext()) {
            Iterator<TagGroupListItem> it2 = ((TagGroupSection) it.next()).items.iterator();
            // The inner break leaves only the current section's loop; the outer loop keeps going
            // through later sections, which cannot change z back to false.
            while (true) {
                if (it2.hasNext()) {
                    if (it2.next().isSelected) {
                        z = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        RelativeLayout relativeLayout = this.filterBar;
        if (z) {
            i = 0;
        }
        relativeLayout.setVisibility(i);
        this.countLabel.setText(this.selectedCount > 0 ? String.format(App.getContext().getString(this.selectedCount > 1 ? com.albelix.myfitapplib.R.string.bradalor_tag_filter_selected_counter_multi : com.albelix.myfitapplib.R.string.bradalor_tag_filter_selected_counter_single), Integer.valueOf(this.selectedCount)) : App.getContext().getString(com.albelix.myfitapplib.R.string.no_data_found));
    }

    public final void loadTags() {
        String str = this.homeScreenId;
        // The request carries this fragment through ActionCallback, with homeScreenId as its
        // bradalorId.
        ActionCallback actionCallback = new ActionCallback(17, this);
        TagFilterRequest tagFilterRequest = new TagFilterRequest(actionCallback);
        tagFilterRequest.bradalorId = str;
        tagFilterRequest.execute();
    }

    /** Hides the progress bar of the tag list. */
    public final void hideLoading() {
        setLoading(false);
    }

    /** A new analytics event of this screen, made by its activity. */
    public final com.albelix.utils.AnalyticsEventRecorder getEventRecorder() {
        return ((com.albelix.utils.BaseActivity) getFragmentActivity()).getEventRecorder();
    }

    public final void setLoading(boolean z) {
        // 0 is View.VISIBLE and 8 is View.GONE.
        this.progressBar.setVisibility(z ? 0 : 8);
    }
}
