/*
 * Lists ClubRecord rows read from Realm in a RecyclerView through a ScheduleAdapter, and shows a
 * flash message when the adapter reports no rows. The rows are loaded at the end of onCreate and
 * again whenever a launched activity returns. Each load replaces the adapter's items, calls its
 * g() and then updates the empty state.
 */
package com.albelix.mfClass;

import app.schedule.ScheduleAdapter;

import app.callbacks.CallbackDispatcher;

import app.schedule2.BookingBaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.module.MFBookingModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AppUtils;
import com.albelix.utils.ClubRecord;
import com.albelix.utils.FlashMessage;

import io.realm.C_2;
import io.realm.RealmQuery;

import java.util.ArrayList;

public class MFActivityScheduleFavouriteList extends BookingBaseActivity {

    public FlashMessage flashMessage;
    public ScheduleAdapter favouriteAdapter;
    public RecyclerView recyclerView;
    private ArrayList<ClubRecord> favouriteRealmClubs = new ArrayList<>();
    public io.realm.C_2 realm;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        navigator = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mf_favourite_list);
        setTitle(getModule().getName());

        String reservationItemParcelKey = getIntent().getStringExtra("BL_LIST_RESERVATION_ITEM_PARCEL_KEY");

        AppUtils.setupToolbar(this, true);

        applyThemeColors();



        recyclerView = findViewById(R.id.recycler_view);
        MFBookingModule module = (MFBookingModule) getModule();


        // Items start null and are filled by loadFavourites at the end of onCreate, after the
        // payload and the flash message are in place.
        ScheduleAdapter adapter = new ScheduleAdapter(2);
        adapter.fragmentManager = this;
        adapter.items = null;
        adapter.module = module;


        favouriteAdapter = adapter;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);


        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(favouriteAdapter);
        ScheduleAdapter adapter1 = favouriteAdapter;

        adapter1.payload = new CallbackDispatcher(14, this);

        flashMessage = findViewById(R.id.flashMessage);


        ScheduleAdapter scheduleAdapter = this.favouriteAdapter;
        scheduleAdapter.items = this.loadFavourites();
        scheduleAdapter.g();
        updateEmptyState();
    }


    /**
     * Opens a Realm through C_2.x() and queries ClubRecord with c(2, "type") and e(). The results
     * are passed through copyFromRealm, which returns detached objects, so the returned list stays
     * readable after realm.close().
     */
    public final ArrayList loadFavourites() {
        App app = App.instance;
        realm = C_2.x();

        RealmQuery query = realm.A(ClubRecord.class);
        query.c(2, "type");
        io.realm.RealmResults<ClubRecord> items = query.e();
        ArrayList<ClubRecord> copies = new ArrayList<>(realm.copyFromRealm(items));

        realm.close();
        return copies;

    }

    public final void updateEmptyState() {
        // A null adapter or a d() of 0 shows the message; any other d() hides it. Before showing,
        // the message's title and subtitle are set and its view id is changed to
        // bl_favourite_list_view.
        if (this.favouriteAdapter != null && this.favouriteAdapter.d() != 0) {
            flashMessage.hide(false);
        } else {
            flashMessage.setTitleText(getResources().getString(R.string.no_favorites_text));
            flashMessage.setSubTitleText(getResources().getString(R.string.add_to_favorites_text));
            flashMessage.setId(R.id.bl_favourite_list_view);
            flashMessage.show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ScheduleAdapter scheduleAdapter = favouriteAdapter;
        scheduleAdapter.items = loadFavourites();
        scheduleAdapter.g();
        updateEmptyState();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu or calling super. The toolbar home button is
        // handled in onOptionsItemSelected.
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home finishes the activity. Every item, home included, still reaches super afterwards.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
