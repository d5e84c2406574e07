/*
 * Shows the favourites stored in the local gsFavourites table as a RecyclerView list, with a
 * message when the list is empty. onCreateView builds a ScheduleAdapter with no items.
 * refreshDataSource fills it when the activity is created, whenever the fragment becomes visible,
 * and after any activity result. Each refresh reads every row sorted by activity name, replaces
 * the adapter's items and then updates the empty-state message.
 */
package app.actions;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.BaseFragment;
import app.dispatch4.ActionDispatcher;
import app.schedule.ScheduleAdapter;

import com.albelix.utils.AppDatabaseHelper;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

public class FavouritesFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public ScheduleAdapter favouritesAdapter;
    public FlashMessage flashMessage;
    
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        setupMenu(menu);
        setToolbarTitle(getString(com.albelix.myfitapplib.R.string.favourites_title));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.albelix.myfitapplib.R.layout.fragment_favourites, container, false);
        useOptionsMenu();
        recyclerView = (RecyclerView) view.findViewById(com.albelix.myfitapplib.R.id.recycler_view_3);

        // The adapter starts with null items; refreshDataSource supplies the list, and payload is
        // set once the adapter is attached.
        ScheduleAdapter adapter = new ScheduleAdapter(0);
        new ArrayList<>();
        adapter.context = getFragmentActivity();
        adapter.items = null;
        adapter.module = super.getModule();
        adapter.fragment = this;
        favouritesAdapter = adapter;

        getFragmentActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getFragmentActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(favouritesAdapter);
        // Item actions from the adapter are routed to ActionDispatcher with code 2.
        favouritesAdapter.payload = new ActionDispatcher(2, this);

        flashMessage = (FlashMessage) view.findViewById(com.albelix.myfitapplib.R.id.flash_message_2);
        return view;
    }

    @Override
    public final void applyUserVisibleHint(boolean visible) {
        super.applyUserVisibleHint(visible);

        if (visible) {
            // If a refresh runs while something it uses is still null, the NullPointerException is
            // swallowed and the list keeps its current items.
            try {
                refreshDataSource();
            } catch (NullPointerException e) {
                // ignored: the refresh is skipped
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result, whatever its codes, reloads the favourites.
        refreshDataSource();
    }

    @Override
    public final void afterResume(){
        superCalled = true;
    }

    @Override
    public final void afterDestroy(){
        superCalled = true;
    }

    @Override
    public final void afterActivityCreated(){
        superCalled = true;
        // The first load happens once the host activity exists.
        refreshDataSource();
    }

    @Override
    public final void afterPause(){
        superCalled = true;
    }

    // Loads the stored favourites into the adapter
    private void refreshDataSource() {
        // These are the columns passed to the query, in this order.
        String[] allColumns = {"id", "activityId", "activityName", "siteId", "siteName", "typeId", "typeName", "reservationId"};
        SQLiteOpenHelper dbOpenHelper = new AppDatabaseHelper(getFragmentActivity());
        ScheduleAdapter adapter = this.favouritesAdapter;
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        ArrayList schedule = new ArrayList<>();

        // With a null selection every row is returned, ordered by activityName ascending.
        Cursor cursor = db.query("gsFavourites", allColumns, null, null, null, null, "activityName ASC");
        // On an empty table, moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and the list is empty.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // A row whose conversion throws is logged and skipped; both branches advance the
            // cursor, so the loop never revisits a row.
            try {
                schedule.add(android.support.v4.media.session.p_2.u(cursor));
                cursor.moveToNext();
            } catch (Exception e) {
                cursor.moveToNext();
                e.printStackTrace();
            }
        }
        cursor.close();
        dbOpenHelper.close();
        // The adapter's items are replaced entirely, never merged.
        adapter.items = schedule;
        adapter.notifyDataSetChanged();

        this.updateEmptyState();
    }

    public final void updateEmptyState() {
        // Nothing is updated before the view exists.
        if (this.createdView == null) {
            return;
        }

        // A missing adapter or zero items shows the empty-state title and subtitle and sets the
        // message's view id; otherwise the message is hidden.
        if (this.favouritesAdapter == null || this.favouritesAdapter.getItemCount() == 0) {
            this.flashMessage.setTitleText(resources().getString(com.albelix.myfitapplib.R.string.bl_favourite_list_title_text));
            this.flashMessage.setSubTitleText(resources().getString(com.albelix.myfitapplib.R.string.bl_favourite_list_sub_title_text));
            this.flashMessage.setId(com.albelix.myfitapplib.R.id.bl_favourite_list_view);
            this.flashMessage.show();
        } else {
            this.flashMessage.hide(false);
        }
    }
}
