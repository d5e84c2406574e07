/*
 * Shows favourites stored locally in the default Realm as ClubRecord objects. onCreate sets up a
 * ScheduleAdapter with this activity and the BL module, then opens the Realm, reads every
 * ClubRecord, copies them out into an ArrayList, closes the Realm and updates the empty-state
 * message. onActivityResult repeats the same query whenever a started activity returns, so changes
 * made elsewhere show up. The options menu is left empty, though home and sign-in ids are still
 * handled.
 */
package com.albelix.blClass;

import com.albelix.myfitapplib.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.callback.PlatformHandler;
import app.schedule.ScheduleAdapter;
import app.schedule3.ScheduleBaseActivity;

import com.albelix.module.BLModule;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AppUtils;
import com.albelix.utils.ClubRecord;
import com.albelix.utils.FlashMessage;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class BLFavouriteList extends ScheduleBaseActivity {
    /** The list state shared by the favourite lists (0 unless a list sets it). */
    public static int listState;
    public static final int DEFAULT_CODE = 0;

    // Favourites list
    public RecyclerView recyclerView;
    public ScheduleAdapter favouriteAdapter;

    // Flash message
    public FlashMessage messageView;

    public Realm realm;

    public BLFavouriteList() {
        super();
        new ArrayList<>();
    }

    /**
     * Shows the empty title and subtitle when the adapter is missing or has no items; otherwise it
     * hides the message with hide(false).
     */
    public final void updateEmptyState() {
        if (favouriteAdapter == null || favouriteAdapter.getItemCount() == 0) {
            messageView.setTitleText(this.getResources().getString(R.string.bl_favourite_list_title_text));
            messageView.setSubTitleText(this.getResources().getString(R.string.bl_favourite_list_sub_title_text));
            messageView.setId(R.id.bl_favourite_list_view);
            messageView.show();
        }
        else {
            messageView.hide(false);
        }
    }
    
    @Override
    public final void onActivityResult (int requestCode, int resultCode, Intent data) {
        // After the base class handles the result, the list is always reloaded from Realm,
        // whatever the request or result code.
        super.onActivityResult(requestCode, resultCode, data);

        App app = App.instance;

        // Query the stored favourites
        RealmResults<ClubRecord> result
                = (realm = Realm.getDefaultInstance()).where(ClubRecord.class).findAll();

        // Update the list and show / hide the message as required
        favouriteAdapter.items = new ArrayList<>(realm.copyFromRealm(result));
        // copyFromRealm returns detached copies, so the list stays usable after the Realm is
        // closed, which live RealmResults would not.
        realm.close();
        favouriteAdapter.notifyDataSetChanged();
        // Run after the adapter is notified, so the empty check counts the new items.
        updateEmptyState();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        navigator = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bl_favourite_list);
        setTitle(this.getCurrentModule().getName());

        getIntent().getStringExtra("BL_LIST_RESERVATION_ITEM_PARCEL_KEY");

        AppUtils.setupToolbar(this, Boolean.TRUE);
        setupActionBar();
        
        // Setup recycler view
        recyclerView = (RecyclerView) this.findViewById(R.id.recycler_view_3);
        BLModule module = (BLModule) this.getCurrentModule();

        // items stays null until the Realm query below replaces it with the copied list.
        ScheduleAdapter adapter = new ScheduleAdapter(3);
        new ArrayList<>();
        adapter.activity = this;
        adapter.items = null;
        adapter.module = module;
        favouriteAdapter = adapter;

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(favouriteAdapter);

        favouriteAdapter.payload = new PlatformHandler(19, this);
        messageView = (FlashMessage) this.findViewById(R.id.flash_message_2);
        
        App app = App.instance;

        // Query the stored favourites
        RealmResults<ClubRecord> result
                = (realm = Realm.getDefaultInstance()).where(ClubRecord.class).findAll();

        // Update the list and show / hide the message as required
        favouriteAdapter.items = new ArrayList<>(realm.copyFromRealm(result));
        // Closed right after copying, so no Realm instance stays open while the screen is shown.
        realm.close();
        favouriteAdapter.notifyDataSetChanged();
        updateEmptyState();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves the menu with no items.
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Both cases still fall through to super.onOptionsItemSelected, and its result is
        // returned.
        switch (id) {
            // Sign-in menu item
            case R.id.bl_activity_schedule_details_view_2:
                BLLoginActivity.launchLogin(this, this.getCurrentModule(), this.getSourceInfo());
                break;
            case android.R.id.home:
                this.finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
