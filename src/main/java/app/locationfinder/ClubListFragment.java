/*
 * Lists the clubs stored in the local table myfitapp_locations in a vertical RecyclerView, sorted
 * by name. viewCreated binds the list, the adapter and the flash message. Both
 * applyUserVisibleHint (when the fragment becomes visible) and prepareOptionsMenu reread every row
 * and replace the adapter's items. When a reload leaves the adapter's d() at 0, the empty-list
 * message appears; prepareOptionsMenu also shows a full-window helper dialog once, on the first
 * non-empty load, guarded by a shared-preferences flag. A broadcast receiver for the
 * LOCATION_DETAIL action is registered in createView and removed in afterDestroy, so the two must
 * stay paired.
 */
package app.locationfinder;

import broadcast.BroadcastDispatcher;
import app.callbacks.CallbackDispatcher;
import app.location.ui.LocationListAdapter;
import app.locations.LocationRecord;
import app.service.ActionReceiver;
import app.ui.ClickDispatcher;

import android.app.Dialog;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.AppFragment;
import androidx.fragment.app.FragmentHostActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.utils.AppDatabaseHelper;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

public class ClubListFragment extends AppFragment
{
    /**
     * Bound in viewCreated to the recycler_view_3 view; it is null before that.
     */
    public RecyclerView recyclerView;
    /**
     * Created in viewCreated with no items. applyUserVisibleHint checks it for null, while
     * prepareOptionsMenu uses it directly and so needs viewCreated to have run first.
     */
    public LocationListAdapter adapter;
    /**
     * Found in viewCreated; showEmptyMessage and prepareOptionsMenu call it without a null check.
     */
    public FlashMessage flashMessage;
    /**
     * Registered in a0; unregistered in b0.
     */
    public final ActionReceiver locationReceiver = new ActionReceiver(3, this);

    /**
     * Reloads the list each time the fragment becomes visible; a hidden hint only passes through
     * to super.
     */
    @Override
    public final void applyUserVisibleHint(boolean visible) {
        super.applyUserVisibleHint(visible);

        if (visible)
        {
            FragmentHostActivity activity =
                this.getFragmentActivity();
            // A new helper is opened on every visible hint and closed after the read at the end of
            // the adapter branch.
            SQLiteOpenHelper
            helper =
            new AppDatabaseHelper(activity);
            // The same column list is repeated in prepareOptionsMenu; both copies must match what
            // LocationRecord.fromCursor reads, so change them together.
            String[] keys = new String[] {"id",
                                            "locationId",
                                            "name",
                                            "street",
                                            "postcode",
                                            "city",
                                            "email",
                                            "phone",
                                            "websiteUrl",
                                            "description",
                                            "lat",
                                            "lng"};

            LocationListAdapter listAdapter =
                this.adapter;
            // Before viewCreated the adapter is null and the reload is skipped, since there is no
            // list to fill yet.
            if ( listAdapter != null )
            {
                SQLiteDatabase database =
                    helper.getWritableDatabase();
                ArrayList items = new ArrayList();
                Cursor updateTime = null;

                try
                {

                    // There is no selection or grouping, so every stored location is read, ordered
                    // by name ascending.
                    updateTime =
                    database.query(
                        "myfitapp_locations", keys, null,
                        null, null, null, "name ASC");
                    // On an empty table moveToFirst leaves the cursor after the last row, so the
                    // loop below runs zero times and items stays empty.
                    updateTime.moveToFirst();

                    while ( !updateTime.isAfterLast() )
                    {
                        // Each row becomes one LocationRecord, in query order.
                        items.add(LocationRecord.fromCursor(updateTime));
                        updateTime.moveToNext();
                    }

                    updateTime.close();

                }
                catch (Exception e )
                {
                    // The error is only logged. Rows converted before the failure stay in items
                    // and are still handed to the adapter, so a failure on the third row shows two
                    // entries.
                    Log.e("ClubListFragment", "Failed to load locations", e);
                }
                finally
                {
                    // Closes the cursor when the query or a row conversion threw before the close
                    // above.
                    if (updateTime != null)
                    {
                        updateTime.close();
                    }
                }

                helper.close();
                // The list is replaced, not merged, so rows deleted from the table vanish from the
                // screen on the next reload.
                listAdapter.items = items;
                listAdapter.g();

                // Only a d() result of 0 leads to the empty message. This path does not hide the
                // message for a non-empty result; prepareOptionsMenu does that.
                if (this.adapter.d() != 0 )
                {

                }
                else
                {
                    this.showEmptyMessage();
                }
            }
        }
    }

    /**
     * Fills the flash message with the empty-list title and subtitle from resources and shows it;
     * flashMessage must already be bound by viewCreated.
     */
    public final void showEmptyMessage()
    {
        this.flashMessage.setTitleText(this.resources().getString(com.albelix.myfitapplib.R.string.clubs_empty_title));
        this.flashMessage.setSubTitleText(this.resources().getString(com.albelix.myfitapplib.R.string.clubs_empty_subtitle));
        this.flashMessage.show();
    }

    @Override
    public final void afterCreate(Bundle bundle)
    {
        super.afterCreate(bundle);
        this.useOptionsMenu();
    }

    @Override
    public final View createView(LayoutInflater li, ViewGroup group, Bundle bun)
    {
        // Registers the receiver on every view creation. b0 must pair with each
        // registration.
        this.useOptionsMenu();
        // The receiver hears only broadcasts with the LOCATION_DETAIL action, sent through the
        // activity's BroadcastDispatcher.
        BroadcastDispatcher dispatcher =
        BroadcastDispatcher.getInstance(
        this.getFragmentActivity());
        IntentFilter filter =
                new IntentFilter("LOCATION_DETAIL");
        dispatcher.registerReceiver(this.locationReceiver, filter);
        // attachToRoot is false because the fragment host attaches the returned view to the
        // container itself.
        View inflated =
        li.inflate(com.albelix.myfitapplib.R.layout.fragment_location_clubs, group, false);
        return inflated;
    }

    /**
     * Unregisters with the dispatcher for the same activity used in createView; superCalled is set
     * directly instead of calling the super method.
     */
    @Override
    public final void afterDestroy() {
        this.superCalled = true;
        BroadcastDispatcher.getInstance(this.getFragmentActivity()).
                            unregisterReceiver(
                                    this.locationReceiver);
    }

    @Override
    public final void afterPause() {
        this.superCalled = true;
    }

    /**
     * Runs the same reload as applyUserVisibleHint, then decides on the one-time helper dialog and
     * the empty message. Finally it sets visibility mode 8 on the host, which must be a
     * BaseActivity or the cast throws.
     */
    @Override
    public final void prepareOptionsMenu(Menu menu)
    {
        FragmentHostActivity         activity =
        this.getFragmentActivity();
        SQLiteOpenHelper
            helper =
        new AppDatabaseHelper(activity);
        String[] keys = new String[] {"id",
                                        "locationId",
                                        "name",
                                        "street",
                                        "postcode",
                                        "city",
                                        "email",
                                        "phone",
                                        "websiteUrl",
                                        "description",
                                        "lat",
                                        "lng"};

        // Unlike applyUserVisibleHint there is no null check here, so the menu must not be
        // prepared before viewCreated has created the adapter.
        LocationListAdapter listAdapter =
        this.adapter;

        SQLiteDatabase database =
                helper.getWritableDatabase();

        ArrayList items = new ArrayList();
        Cursor updateTime = null;

        try
        {
            updateTime =
                database.query("myfitapp_locations", keys,
                               null, null, null, null,
                               "name ASC");
            updateTime.moveToFirst();

            while ( !updateTime.isAfterLast() )
            {
                items.add(LocationRecord.fromCursor(updateTime));
                updateTime.moveToNext();
            }

            updateTime.close();
        }
        catch ( Exception e )
        {
            Log.e("ClubListFragment", "Failed to load locations", e);
        }
        finally
        {
            if (updateTime != null)
            {
                updateTime.close();
            }
        }
        helper.close();
        listAdapter.items = items;
        listAdapter.g();

        // Only a positive d() result gets to the helper dialog; an empty list never shows it.
        if (this.adapter.d() <= 0 )
        {

        }
        else
        {
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences prefs =
                this.getFragmentActivity().getSharedPreferences("com.myfitapp",
                                              0);
            // The flag reads false until it has been written once.
            boolean didShow =
                prefs.getBoolean("didShowLocationHelperViewee",
                                 false);

            if (didShow)
            {

            }
            else
            {
                // The flag is written before the dialog is shown and committed synchronously, so
                // the next prepareOptionsMenu already reads true and the helper appears only on
                // the first non-empty load.
                android.content.SharedPreferences.Editor helperShown =
                prefs.edit();
                helperShown.putBoolean(
                        "didShowLocationHelperViewee", true);
                helperShown.commit();
            }

            // Tests the value read before the write, so the dialog still shows on the call that
            // set the flag.
            if ( didShow == false )
            {
                Dialog dialog = new Dialog(this.getFragmentActivity());

                // Feature 1 is Window.FEATURE_NO_TITLE, requested before setContentView as the
                // platform requires.
                dialog.requestWindowFeature(1);
                // A ColorDrawable of 0 is fully transparent, letting the layout's own background
                // show.
                dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(0));
                dialog.setContentView(com.albelix.myfitapplib.R.layout.dialog_club_helper);
                dialog.setCanceledOnTouchOutside(true);
                View container = dialog.findViewById(
                                                com.albelix.myfitapplib.R.id.club_helper_container);
                WindowManager.LayoutParams layoutParams =
                dialog.getWindow().getAttributes();
                // -1 is the platform's MATCH_PARENT; with both sides set, the dialog covers the
                // whole window.
                int matchParent = -1;
                layoutParams.height = matchParent;
                layoutParams.width = matchParent;
                dialog.getWindow().setAttributes(
                    layoutParams);
                // A tap on the container goes to a ClickDispatcher holding this dialog; taps
                // outside the dialog cancel it through setCanceledOnTouchOutside.
                container.setOnClickListener(
                              new ClickDispatcher(17, dialog));
                dialog.show();
            }
        }

        // An empty list shows the empty message and any other result hides it, so the message
        // follows the latest reload.
        if (this.adapter.d() == 0)
        {
            this.showEmptyMessage();
        }
        else
        {
            this.flashMessage.hide(false);
        }
        ((BaseActivity) this.getFragmentActivity()).setVisibilityMode(8);
    }

    /**
     * Binds the list and flash message and creates the adapter; this must run before either reload
     * path fills it.
     */
    @Override
    public final void viewCreated(View view, Bundle bundle)
    {
        RecyclerView recyclerView = view.findViewById(
                                          com.albelix.myfitapplib.R.id.recycler_view_3);
        this.recyclerView = recyclerView;
        // The paint draws 2-pixel anti-aliased dashes, 25 pixels on and 25 off, starting at phase
        // 0.
        Paint paint = new Paint();
        paint.setStrokeWidth(2);
        paint.setColor(-3355444);
        paint.setAntiAlias(true);
        float[] arr = new float[2];
        arr[0] = 25;
        arr[1] = 25;
        PathEffect effect = new DashPathEffect(arr, 0);
        paint.setPathEffect(effect);
        // Fixed size tells RecyclerView that adapter changes do not alter its own size, so it
        // skips relayouts of the parent on content changes.
        recyclerView.setHasFixedSize(true);

        FragmentHostActivity activity =
        this.getFragmentActivity();

        LocationListAdapter listAdapter =
            new LocationListAdapter(0);
        new ArrayList();

        // The adapter's fragment field holds the host activity.
        listAdapter.fragment = activity;
        // The adapter starts with items null; the first reload replaces them with a list.
        listAdapter.items = null;

        this.adapter = listAdapter;

        // Item callbacks go through a CallbackDispatcher that holds this fragment.
        listAdapter.contextData =
            new CallbackDispatcher(8, this);

        this.getFragmentActivity();
        // The vertical layout puts one location per row, top to bottom in name order.
        LinearLayoutManager lm =
                new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(lm);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setVisibility(View.VISIBLE);
        // Must be bound before any reload, since both reload paths may call showEmptyMessage.
        this.flashMessage = view.findViewById(com.albelix.myfitapplib.R.id.flash_message_2);
    }

    /**
     * Leaves the receiver registered; b0 unregisters it when the view is destroyed.
     */
    @Override
    public final void onLowMemory() {
        this.superCalled = true;
    }
}
