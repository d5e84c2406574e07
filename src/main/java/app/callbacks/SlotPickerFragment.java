/*
 * Fragment that lists bookable slots for one schedule item, fetched page by page from the
 * facility-uses API into bookingModel.pages, keyed by page-number strings. Each loadSchedules call
 * either requests the page after the highest key, with the result returning through a
 * CallbackAdapter of kind 0, or shows what is loaded. It shows the items once the loaded count
 * equals totalCount or the retry limit is passed. collectItems flattens the pages into
 * pendingItems, and showItems hands that list to the adapter and disables pull-to-refresh.
 * bookingModel must be set before any load.
 */
package app.callbacks;

import analytics.Analytics;
import app.parcel.ParcelUtils;
import app.adapter.MixedItemAdapter;
import app.club.AppSettings;
import app.legend.request.FacilityUsesRequest;
import com.albelix.legend.modal.ModalData;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.LegendModule;
import com.albelix.utils.FlashMessage;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;

public class SlotPickerFragment extends BaseHolder {
    public LegendScheduleItem scheduleItem;
    public ModalData bookingModel;
    /**
     * The adapter is given this same list object, so collectItems clearing and refilling it
     * changes what the adapter holds.
     */
    public final ArrayList pendingItems;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Counts requests sent; the check allows values 0 to 15, so from its start of 0 at most 16
     * requests go out.
     */
    public Integer retryCount = 0;
    public RecyclerView recyclerView;
    public MixedItemAdapter adapter;
    public FlashMessage flashMessage;

    public SlotPickerFragment() {
        this.pendingItems = new ArrayList<>();
    }

    public final void showItems() {
        ArrayList arr = this.pendingItems;
        // A non-empty list is shown; a null or empty one starts a load for bookingModel.index
        // instead.
        if (arr != null && arr.size() != 0) {
            if (arr.size() > 0) {
                MixedItemAdapter adapter = this.adapter;
                adapter.items = arr;
                adapter.refresh();
                this.adapter.refresh();
                this.flashMessage.hide(false);
                this.swipeRefresh.setEnabled(false);
            }
            return;
        }
        this.loadSchedules(this.bookingModel.index);
    }

    public final void collectItems() {
        ArrayList arr = this.pendingItems;
        arr.clear();
        // Pages are appended in HashMap iteration order, which Java does not tie to the numeric
        // keys.
        for (ArrayList page : (Collection<ArrayList>) this.bookingModel.pages.values()) {
            arr.addAll(page);
        }
    }

    @Override
    public final void afterCreate(Bundle bundle) {
        super.afterCreate(bundle);
        // Must run before viewCreated, which gives scheduleItem to the adapter, and before
        // loadSchedules, which reads its site and activity ids.
        this.scheduleItem = (LegendScheduleItem) ParcelUtils.unwrap(fragmentArguments.getParcelable("LegendScheduleItem.PARCEL_KEY"));
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return Analytics.inflate(container, com.albelix.myfitapplib.R.layout.fragment_slot_picker, container, false);
    }

    @Override
    public final void afterResume() {
        super.afterResume();
    }

    @Override
    public final void viewCreated(View view, Bundle savedInstanceState) {
        this.recyclerView = (RecyclerView) view.findViewById(com.albelix.myfitapplib.R.id.slot_list);
        androidx.fragment.app.FragmentHostActivity activity = this.getFragmentActivity();
        LegendScheduleItem item = this.scheduleItem;
        LegendModule module = (LegendModule) this.getModule();
        MixedItemAdapter itemAdapter = new MixedItemAdapter(2);
        itemAdapter.items = new ArrayList<>();
        itemAdapter.context = activity;
        itemAdapter.currency = item;
        itemAdapter.host = module;
        this.adapter = itemAdapter;
        RecyclerView list = this.recyclerView;
        list.setLayoutManager(new LinearLayoutManager(getFragmentActivity()));
        this.recyclerView.setAdapter(this.adapter);
        this.flashMessage = (FlashMessage) view.findViewById(com.albelix.myfitapplib.R.id.flash_message_2);
        this.swipeRefresh = (SwipeRefreshLayout) view.findViewById(com.albelix.myfitapplib.R.id.refresh_layout);
        this.swipeRefresh.setOnRefreshListener(new GenericCallbackHandler(1, this));
        this.swipeRefresh.post(new PostedTask(5, this));
    }

    public final void loadSchedules(int day) {
        ModalData model = this.bookingModel;
        HashMap pages = model.pages;
        Integer totalCount = model.totalCount;
        int max = 0;
        allLoaded: {
            // Loading is complete only when totalCount is known, a page exists and the page sizes
            // sum to it: totalCount 150 with pages of 100 and 50 breaks out, while a lone page of
            // 100 does not.
            if (totalCount != null && pages.size() != 0) {
                Integer loaded = 0;
                for (ArrayList page : (Collection<ArrayList>) pages.values()) {
                    loaded += page.size();
                }
                if (model.totalCount.equals(loaded)) {
                    break allLoaded;
                }
            }
            // Once retryCount is past 15, control falls through to show whatever pages exist
            // instead of requesting more.
            if (this.retryCount <= 15) {
                this.retryCount = (this.retryCount + 1);
                this.swipeRefresh.setEnabled(true);
                this.swipeRefresh.setRefreshing(true);
                FacilityUsesRequest request = new FacilityUsesRequest(AppSettings.getInstance().getLegendApi(), new CallbackAdapter(0, this));

                JSONArray sitesArray;
                JSONArray activitiesArray;
                DateFormat format;
                Date today;
                Calendar calendar;

                try {
                    sitesArray = new JSONArray();
                    sitesArray.put(this.scheduleItem.getSite().getId());
                    request.putArray("locationIds", sitesArray);
                    activitiesArray = new JSONArray();
                    activitiesArray.put(this.scheduleItem.getActivity().getIdentifier());
                    request.putArray("activityIds", activitiesArray);

                    // Times go out in UTC with a numeric offset, so the local day bounds set below
                    // become UTC instants.
                    format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));

                    today = new Date();
                    calendar = Calendar.getInstance();
                    calendar.setTime(today);
                    // Calendar fields 5, 12, 11 and 13 are DATE, MINUTE, HOUR_OF_DAY and SECOND:
                    // this moves the calendar day days ahead and sets the time to 00:00:00 local.
                    calendar.add(5, day);
                    calendar.set(12, 0);
                    calendar.set(11, 0);
                    calendar.set(13, 0);
                    calendar.setTimeZone(TimeZone.getDefault());

                    // Day 0 starts from the current moment instead of midnight; day 2 starts at
                    // 00:00:00 two days from now, and dateEnd is 23:59:59 on that same day.
                    if (day == 0) {
                        request.putString2("dateFrom", format.format(new Date()));
                    } else {
                        request.putString2("dateFrom", format.format(calendar.getTime()));
                    }

                    calendar.set(12, 59);
                    calendar.set(11, 23);
                    calendar.set(13, 59);

                    request.providerId = ((LegendModule) this.getModule()).getProviderIdAsString();
                    request.putString2("dateEnd", format.format(calendar.getTime()));

                } catch (Exception exception) {
                    // A failure while filling the fields is printed, and the request still goes
                    // out below with the fields set so far.
                    exception.printStackTrace();
                }

                request.putInt2(100, "pageSize");
                // pageNo is one past the largest key: keys "1" and "2" give 3, and no pages give
                // 1; a key that is not a number throws NumberFormatException.
                for (String key : (Set<String>) this.bookingModel.pages.keySet()) {
                    System.out.println(key);
                    if (Integer.parseInt(key) > max) {
                        max = Integer.parseInt(key);
                    }
                }
                request.putInt2(max + 1, "pageNo");
                request.execute();
                LegendSlotPickerActivity activity = (LegendSlotPickerActivity) this.getFragmentActivity();
                // Returns without showing anything; items appear only on a later call that finds
                // the load complete or the retries used up.
                return;
            }
        }

        // Reached when all items are loaded or the retries are spent; in both cases the spinner
        // stops and pull-to-refresh is disabled.
        this.collectItems();
        if (!this.pendingItems.isEmpty()) {
            this.showItems();
        }
        this.swipeRefresh.setRefreshing(false);
        this.swipeRefresh.setEnabled(false);
    }
}
