/*
 * Shows one Location's details: startForResult wraps it into an Intent, and onCreate unwraps it to
 * fill the title, the list of contact rows and the map view. onCreate ends by asking for the map,
 * and onMapReady then keeps the map, adds a marker at the location and centres the camera on it at
 * zoom 15. Going back by the home button or the back key sends a "LOCATION_DETAIL" broadcast
 * before the activity finishes. The lifecycle callbacks are passed on to the MapView.
 */
package com.albelix.locationFinder;

import app.adapter.ScheduleListAdapter;

import app.location.ui.ContactCellType;
import app.location.ui.ContactItem;

import app.parcel.ParcelUtils;

import app.ui2.ActionDelegate;

import app.api.callback.MethodChannelHandler;

import data.BarcodeData;

import errors.ParcelLoopException;

import checks.Checks;

import maps.OnMapReadyCallback;

import broadcast.BroadcastDispatcher;

import maps.MapDelegate;
import maps.BinderProxy;

import compat.DelegateHolder;

import account.AccountIdHolder;

import binder.ParcelWriter;

import markers.MarkerSpec;

import remote.RemoteObject;
import remote.RemoteObjectStub;
import remote.ResumeAction;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.annotation.U_2;
import com.google.android.gms.internal.cast.a_2;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;

import java.util.ArrayList;

public class LocationDetailView extends BaseActivity implements
        OnMapReadyCallback {
    public Location location;
    public MapView mapView;
    public MethodChannelHandler googleMap;
    public ScheduleListAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * The extra key must match the one read in onCreate, and the caller gets its result under
     * request code 6.
     */
    public static void startForResult(FragmentActivity activity, Location location) {
        Intent intent = new Intent(activity, LocationDetailView.class);
        intent.putExtra("LOCATION_FINDER_PARCEL_KEY", ParcelUtils.wrap(location));
        activity.startActivityForResult(intent, 6);
    }

    /** Opens the detail screen of the location from a list row. */
    public static void launch(FragmentActivity activity, Location location) {
        startForResult(activity, location);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legend_cell_location_detail_screen);
        AppUtils.setupToolbar(this, true);
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        // Assumes startup through startForResult: with no extras getExtras() is null, and a
        // missing location fails at getName below.
        location = (Location) ParcelUtils.unwrap(getIntent().getExtras().getParcelable("LOCATION_FINDER_PARCEL_KEY"));
        TextView title = (TextView) this.findViewById(R.id.titleTextView);
        title.setTextColor(ThemeStyle.getMfStyle().getThemeContrastColor());
        title.setBackgroundColor(ThemeStyle.getMfStyle().getThemeColor());
        title.setText(location.getName());
        final CollapsingToolbarLayout collapsingToolbar = this
                .findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");
        collapsingToolbar.setBackgroundColor(getColor(R.color.white));
        collapsingToolbar.setContentScrimColor(ThemeStyle.getMfStyle().getThemeColor());
        LinearLayoutManager llmManager = new LinearLayoutManager(
                this);
        llmManager
                .setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llmManager);
        mapView = this.findViewById(R.id.map1);
        // On first launch this gets a null state, and it runs before setUpMapIfNeeded at the end
        // of onCreate.
        mapView.b(savedInstanceState);

        ScheduleListAdapter adapter = new ScheduleListAdapter(3);
        adapter.host = null;
        TypedValue typedValue = new TypedValue();
        ArrayList items = new ArrayList<>();
        // The adapter holds this same list object, so the rows added below reach it without being
        // set again.
        adapter.items = items;
        this.getTheme()
                .resolveAttribute(
                        R.attr.mf_body_text, typedValue, true);
        // resolveAttribute with true follows references, so resourceId is the final resource
        // behind mf_body_text.
        adapter.selectedIndex = typedValue.resourceId;
        adapter.host = location;
        // Rows come in a fixed order: navigation, call, website, email. Only the address is
        // checked for null alone; the others also need more than two characters, so a phone "12"
        // gives no call row and "123" gives one.
        if (location.getFullAddressWithPostCode() != null) {
            items.add(new ContactItem(
                    ContactCellType.CELL_NAVIGATION, R.drawable.login,
                    location.getFullAddressWithPostCode()));
        }
        if (location.getPhone() != null && location.getPhone().length() > 2) {
            items.add(new ContactItem(ContactCellType.CELL_CALL,
                    R.drawable.ic_call_24px, location.getPhone()));
        }
        if (location.getWebsiteUrl() != null
                && location.getWebsiteUrl().length() > 2) {
            items.add(new ContactItem(ContactCellType.CELL_WEBSITE,
                    R.drawable.export, location.getWebsiteUrl()));
        }
        if (location.getEmail() != null && location.getEmail().length() > 2) {
            items.add(new ContactItem(ContactCellType.CELL_EMAIL,
                    R.drawable.ic_email_24px, location.getEmail()));
        }
        this.adapter = adapter;
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);
        // The argument is unused by setUpMapIfNeeded.
        setUpMapIfNeeded(null);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, and onPrepareOptionsMenu clears the menu, so no
        // options items show.
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Same exit as onBackPressed: broadcast, then finish.
            case android.R.id.home:
                BroadcastDispatcher.getInstance(
                        this).sendBroadcast(
                        new Intent("LOCATION_DETAIL"));
                finish();
                return super.onOptionsItemSelected(item);
            // Consumed here with no action taken.
            case R.id.action_filter: {
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * googleMap is set only in onMapReady, so once the map has arrived further calls return at
     * once; a failure to request it is printed and otherwise ignored.
     */
    public void setUpMapIfNeeded(View inflatedView) {
        // Do a null check to confirm that we have not already instantiated the
        // map.
        if (googleMap != null)
            return;
        try {
            // Passes this activity, which implements OnMapReadyCallback, so onMapReady receives
            // the map.
            mapView.a(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onResume() {
        // Forward the resume to the map view's lifecycle helper
        BarcodeData lifecycle = mapView.e_3;
        lifecycle.dispatch(null, new ResumeAction(lifecycle));
        super.onResume();
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        mapView.d();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        mapView.c();
    }

    @Override
    public final void onBackPressed() {
        // The broadcast goes out before finish, so anything listening hears of the exit while this
        // activity is still finishing.
        BroadcastDispatcher.getInstance(this).sendBroadcast(
                new Intent("LOCATION_DETAIL"));
        finish();
    }

    @Override
    public final void onMapReady(MethodChannelHandler map) {
        this.googleMap = map;
        // Each coordinate goes through its string form, so 51.5 becomes "51.5" and then 51.5
        // again; a null lat or lng throws here before anything is drawn.
        LatLng l = new LatLng(Double.parseDouble(location.getLat().toString()), Double.parseDouble(location.getLng().toString()));
        // The map settings are switched off by direct calls to the remote delegate
        DelegateHolder uiSettings = map.getUiSettings();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            a_2 proxy = (BinderProxy) uiSettings.target;
            Parcel parcel = proxy.q0();
            parcel.writeInt(0);
            proxy.s0(parcel, 4);
        } catch (RemoteException e) {
            // A failed remote call surfaces as an unchecked ParcelLoopException, so onMapReady
            // stops before the marker and the camera move.
            throw new ParcelLoopException(e);
        }
        // The settings are fetched again for the second call, which writes the same 0 but under
        // code 5 instead of 4.
        uiSettings = map.getUiSettings();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            a_2 proxy = (BinderProxy) uiSettings.target;
            Parcel parcel = proxy.q0();
            parcel.writeInt(0);
            proxy.s0(parcel, 5);
        } catch (RemoteException e) {
            throw new ParcelLoopException(e);
        }
        // The marker has an empty title and sits at the same coordinates that the camera centres
        // on below.
        MarkerSpec marker = new MarkerSpec();
        marker.title = "";
        marker.latitude = l.latitude;
        marker.longitude = l.longitude;
        map.addMarker(marker);
        // Taps on the marker are taken here and start nothing else.
        map.setListener((code, data) -> { });
        // mhc is the map just stored in googleMap, and it is used for the camera move.
        MethodChannelHandler mhc = googleMap;
        // Build a camera update centred on the location at zoom 15
        RemoteObject cameraUpdate;
        try {
            a_2 factory = U_2.a;
            Checks.checkNotNull(factory, "CameraUpdateFactory is not initialized");
            Parcel parcel = factory.q0();
            ParcelWriter.writeParcelable(parcel, l);
            parcel.writeFloat(15.0f);
            // The request carries the LatLng and then the zoom 15.0; the reply must be read before
            // recycle, and the binder it holds becomes the camera update.
            Parcel reply = factory.p0(parcel, 9);
            cameraUpdate = RemoteObjectStub.asInterface(reply.readStrongBinder());
            reply.recycle();
            Checks.requireNonNull(cameraUpdate);
        } catch (RemoteException e) {
            throw new ParcelLoopException(e);
        }
        try {
            if (false) {
                throw (RemoteException) null;
            }
            // The camera update from the factory is written into this request, so it must be built
            // first.
            a_2 proxy = (MapDelegate) mhc.delegate;
            Parcel parcel = proxy.q0();
            ParcelWriter.writeInterface(parcel, cameraUpdate);
            proxy.s0(parcel, 4);
        } catch (RemoteException e) {
            throw new ParcelLoopException(e);
        }
    }
}
