/*
 * Shows the stored ClubRecord entries as a list of favourites, or a no-favourites message when
 * there are none. onCreate builds a ScheduleAdapter bound to this activity and module. It then
 * copies the Realm query results into the adapter's plain list, closes the Realm and refreshes.
 * onActivityResult repeats that load whenever a started screen returns, so changes made there
 * appear here. showEmptyMessage runs after each load to switch between the list and the flash
 * message.
 */
package com.albelix.legend;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.CallbackDispatcher;
import app.schedule.ScheduleAdapter;

import com.albelix.module.LegendModule;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AppUtils;
import com.albelix.utils.ClubRecord;
import com.albelix.utils.FlashMessage;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

public class LegendFavouritesListActivity extends LegendBaseActivity{
	
	public RecyclerView recyclerView;
    public ScheduleAdapter adapter;
	public Realm realm;
	private ArrayList<ClubRecord> items = new ArrayList<ClubRecord>();
	public FlashMessage flashMessage;
    public static final int NONE = 0;

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		// Reloads whatever the request or result code is. copyFromRealm detaches the records, so
		// the adapter's list stays usable after the Realm is closed below.
		realm = Realm.x();
		RealmResults<ClubRecord> clubs = realm.A(ClubRecord.class).e();
		adapter.items = new ArrayList<>(realm.copyFromRealm(clubs));
		realm.close();
		adapter.refresh();
		showEmptyMessage();		
	}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
	    // Assigned before super.onCreate, so it already holds this value while the base class's
	    // onCreate runs.
	    navigator =  AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourites_list);
        setTitle(getModule().getName());
	    getIntent().getStringExtra("BL_LIST_RESERVATION_ITEM_PARCEL_KEY");
	    AppUtils.setupToolbar(this, true);
	    setupActionBar();

        recyclerView = (RecyclerView)findViewById(R.id.list);
	    LegendModule module = (LegendModule) getModule();
	    adapter = new ScheduleAdapter(1);
	    adapter.activity = this;
	    adapter.items = null;
	    adapter.module = module;

	    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
	    adapter.listener = new CallbackDispatcher(0, this);
	    flashMessage = (FlashMessage) findViewById(R.id.flash_message);

	    realm = Realm.x();
	    RealmResults<ClubRecord> clubs = realm.A(ClubRecord.class).e();
	    adapter.items = new ArrayList<>(realm.copyFromRealm(clubs));
	    realm.close();
	    adapter.refresh();
        showEmptyMessage();

    }
	
	public final void showEmptyMessage() {
		// A null adapter is treated as an empty list, and the message view gets a fixed id when
		// shown.
		if (adapter == null || adapter.getItemCount() == 0) {
			flashMessage.setTitleText(getResources()
					.getString(R.string.message_no_favourites_title));
			flashMessage.setSubTitleText(getResources().getString(
					R.string.message_no_favourites_text));
			flashMessage.setId(R.id.message_no_favourites);
			flashMessage.show();

		} else
			flashMessage.hide(false);
	}


	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Nothing is inflated here; returning true only lets the menu be shown.
		return true;
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		
		// The toolbar's up arrow closes the screen, and the event still goes on to the base class.
		if(item.getItemId() == android.R.id.home){
        	finish();
        }
				
		return super.onOptionsItemSelected(item);
	}



}
