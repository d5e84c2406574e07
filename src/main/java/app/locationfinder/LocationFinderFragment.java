/*
 * Finds the device's location through the fused location client and asks the server for the
 * nearest clubs. afterCreate either requests location permission, leaving PermissionGrantCallback
 * to build and connect the client later, or builds the client at once; afterStart then connects
 * it. onConnected reads the last location, checks availability and either starts a club fetch or
 * subscribes to location updates, showing a settings dialog once when no location is found.
 * ClubsFetchedTask and ClubsFetchFailedTask write a fetch result into clubs, fetchError and state,
 * and stop, detach, destroy and low memory each remove the updates and disconnect.
 * onLocationUnavailable and onLocationUpdated are empty hooks that subclasses can fill.
 */
package app.locationfinder;

import app.account.ApiUser;
import app.account.LoginProvider;
import app.api3.ApiError;
import app.apiclient.ApiClient;
import app.apiclient.ConnectionState;
import app.apiclient.ListenerHolder;
import app.binder.FusedLocationRequest;
import app.binder.LocationListener;
import app.binder.LocationServices;
import app.binder.Priority;
import app.booking.BaseModuleFragment;
import app.callbacks.CallbackAdapter;
import app.callbacks.GenericCallbackHandler;
import app.checks.Checks;
import app.concurrent.Latches;
import app.events.ErrorEvent;
import app.fused.AccountIdHolder;
import app.splash.ApiRequest;
import app.status.UpdateStatus;
import app.tasks.TaskSource;
import app.ui.AlertDialogBuilder;
import app.ui2.AlertParams;
import permrequest.PermissionRequests;
import app.util.compat.AppPermissions;

import com.google.android.gms.internal.location.FusedLocationService;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.albelix.locationFinder.Location;
import com.albelix.locationFinder.TabActivity;
import com.albelix.locationFinder.extend.ArrayAdapterSearchView;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.BaseActivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;

public class LocationFinderFragment extends BaseModuleFragment
                               implements Observer,
                                          CommentsCallback,
                                          com.google.android.gms.common.api.ConnectionCallbacks,
                                          com.google.android.gms.common.api.OnConnectionFailedListener,
                                          LocationListener,
                                          locationapi.LocationConsumer
{
    static
    {
        new LatLngBounds(new LatLng(-34.041458, 150.7901),
                         new LatLng(-33.682247, 151.383362));
    }

    /**
     * Set by ClubsFetchFailedTask to the failing request's error.
     */
    public ApiError fetchError=null;

    /**
     * Null until the first fetch; fetchNearestClubs resets it to an empty list and
     * ClubsFetchedTask replaces it with the result. onConnected treats null and empty alike when
     * deciding whether a missing location is an error.
     */
    public ArrayList clubs = null;
    /**
     * Reset to null whenever a new fetch starts.
     */
    public ArrayList filteredClubs = null;
    public ArrayAdapterSearchView searchView;

    public LinearLayout loadingLayout;
    /**
     * Mirrors TabActivity.selectedIndex; applyUserVisibleHint copies a changed index and calls
     * onLocationUpdated.
     */
    public int selectedRange = 1;

    //Google Services related fields...
    public ApiClient apiClient;
    /**
     * Makes the location-settings dialog appear at most once per fragment instance; later misses
     * call onLocationUnavailable instead.
     */
    public boolean hasShownDialog = false;
    public boolean locationRequested = false;
    /**
     * Set from the client's last location in onConnected; fetchNearestClubs does nothing while it
     * is null.
     */
    public android.location.Location currentLocation = null;
    public Location cachedLocation;
    /**
     * Built in buildApiClient and reused for every update subscription in onConnected.
     */
    public LocationRequest locationRequest;
    /**
     * Reset to 50000 by ClubsFetchedTask, the same radius fetchNearestClubs sends.
     */
    public double searchRadius = 50000;

    /**
     * afterCreate and PermissionGrantCallback set LOCATION_PERMISSION_DENIED, onConnected sets
     * DID_START_FETCHING_LOCATION, the connection callbacks and onConnected set
     * DID_COMPLETE_FETCHING_LOCATION_WITH_ERROR, and the two fetch tasks set the club outcomes.
     */
    public enum LocationState
    {
        LOCATION_PERMISSION_DENIED,
        DID_LOAD_ACTIVITY,
        DID_START_FETCHING_LOCATION,
        DID_COMPLETE_FETCHING_LOCATION_WITH_ERROR,
        DID_FETCH_CURRENT_LOCATION,
        DID_SENT_LOCATION_REQUEST,
        DID_FAILED_FETCHING_CLUBS,
        DID_FETCHED_CLUBS,
        DID_UPDATE_CLUBS,
        NO_LOCATION_IN_SELECTED_RANGE
    }

    /**
     * Starts at DID_LOAD_ACTIVITY; each step overwrites it, so it holds only the latest outcome.
     */
    public LocationState state = LocationState.DID_LOAD_ACTIVITY;

    /** The range tab a new location screen opens on (see selectedRange). */
    public static final int DEFAULT_MODE = 1;
    /** Where the map takes the device location from; null while there is none. */
    public Object locationSource;
    public View emptyView;
    public com.albelix.utils.FlashMessage flashMessage;
    public View listContainer;
    public ClubEvents.Event lastEvent;
    /** The club pins on the map. */
    public final ArrayList<com.google.android.gms.maps.model.Marker> markers = new ArrayList<>();

    /**
     * Removes every pin from the map before clearing the list, so no removed marker stays
     * referenced and no pin is left without a list entry.
     */
    public void clearMarkers() {
        for (com.google.android.gms.maps.model.Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * Null-safe because loadingLayout is only bound in viewCreated.
     */
    public void setLoading(boolean loading) {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /** Loads the clubs nearest the current location again. */
    public void loadClubs() {
        fetchNearestClubs();
    }

    /**
     * Requires both fine and coarse permission; 0 means granted. onConnected is looser and accepts either
     * one.
     */
    public static boolean hasLocationPermission(Context context)
    {
        return
        (AppPermissions.
            checkPermissionState("android.permission" +
                                 ".ACCESS_FINE_LOCATION",
                context) ==
        0) &&
        (AppPermissions.checkPermissionState(
            "android.permission.ACCESS_COARSE_LOCATION",
            context) == 0);
    }

    /**
     * When the tab becomes visible, picks up a range chosen in TabActivity while this fragment was
     * hidden. For example, selectedRange 1 and selectedIndex 2 set selectedRange to 2 and call
     * onLocationUpdated, while equal values do nothing.
     */
    @Override
    public final void applyUserVisibleHint(boolean visible) {
        super.applyUserVisibleHint(visible);

        if (visible)
        {


            try
            {
                // The host must be a TabActivity. A NullPointerException here, from the lookup or
                // from onLocationUpdated, is swallowed and the hint simply ends.
                if (selectedRange !=
                    ((TabActivity) getFragmentActivity()).selectedIndex)
                {
                    selectedRange =
                        ((TabActivity) getFragmentActivity()).
                            selectedIndex;
                    onLocationUpdated();
                }

            }
            catch (NullPointerException e)
            {

            }
        }
    }
    //Method used to build the GoogleApiClient Component (Only to be used when permissions are confirmed.)
    public final synchronized void buildApiClient()
    {
        // Call only once permission is confirmed. onConnected and the teardown methods read the apiClient
        // and locationRequest set here.
        com.google.android.gms.common.api.GoogleApiClientBuilder builder =
            new com.google.android.gms.common.api.GoogleApiClientBuilder(
                getFragmentActivity());
        // This fragment receives onConnected, onConnectionSuspended and onConnectionFailed from
        // the built client.
        builder.connectionCallbacks.add(this);
        builder.failureListeners.add(this);
        Checks.checkNotNull(LocationServices.API,
                            "Api must not be null");
        // The location API is added with no options.
        builder.apis.put(LocationServices.API, null);
        Checks.checkNotNull(LocationServices.API.clientBuilder,
                            "Base client builder must not be null");
        // No extra scopes are requested.
        List list =
            Collections.EMPTY_LIST;
        builder.clientScopes.addAll(list);
        builder.scopes.addAll(list);
        // The client is built but not connected; afterStart or PermissionGrantCallback connects
        // it.
        apiClient = builder.build();

        // A fresh request whose settings are applied by the lines below; every update subscription
        // in onConnected shares it.
        locationRequest = new LocationRequest();
        locationRequest.c(250000);
        Priority.check(100);
        locationRequest.e_3 = 100;
        locationRequest.n = 200000;
    }

    /**
     * Builds the analytics recorder that the fetch tasks fill. It carries the module and its
     * identity provider when a module is set, and the username of the user found for
     * LoginProvider.BL when there is one.
     */
    public final AnalyticsEventRecorder createAnalyticsEvent()
    {
        AnalyticsEventRecorder recorder =
            new AnalyticsEventRecorder();

        if (getModule() != null)
        {
            recorder.module = getModule();
            recorder.putHeadParam(
                getModule().getIdentityProviderId(),
                "externalIdentityProvider");
        }

        ApiUser user = ApiUser.findByProvider(
            LoginProvider.BL);

        if (user != null)
            recorder.putHeadParam(user.getUsername(),
                                  "externalIdentityId");

        return recorder;
    }

    /**
     * Does nothing while currentLocation is null. Otherwise it shows the loading layout, clears
     * the previous results and posts the coordinates, a 50000 radius and the module id to the
     * nearest-clubs endpoint under the configured base url. The module and the loading layout must
     * both be set, because neither is null-checked here.
     */
    public final void fetchNearestClubs() {
        if ( this.currentLocation != null)
        {
            this.loadingLayout.setVisibility(View.VISIBLE);

            ApiRequest request =
                new ApiRequest(
                new GenericCallbackHandler(7, this),
                8, '\0');

            UpdateStatus status = UpdateStatus.STATUS_NOT_UPDATED;
            request.url = Preferences.getBaseUrl(App.instance).concat("/proxy/locationFinder/nearest/");

            // While the request is pending, clubs is an empty list, which onConnected still treats
            // as having no clubs.
            this.clubs = new ArrayList();
            this.filteredClubs = null;

            Log.d("TabActivity", "LocationRequest");
            // The radius goes as a string parameter, while the coordinates below go into the JSON
            // body as numbers.
            request.putString("radius", "50000");

            double latitude =
            this.currentLocation.getLatitude();

            // A JSONException is only printed; the request is still sent without that coordinate.
            try
            {
                request.body.put("latitude", latitude);
            }
            catch ( JSONException e )
            {
                e.printStackTrace();
            }

            double longitude = this.currentLocation.
                                    getLongitude();

            try
            {
                request.body.put("longitude", longitude);
            }
            catch ( JSONException e )
            {
                e.printStackTrace();
            }

            // moduleId is added as a param, separate from the JSON body.
            request.putParam("moduleId", this.getModule().
                                               getId());
            request.execute();
        }
    }

    /**
     * Empty hook. It is called after a club fetch succeeds or fails, on a location miss once the
     * dialog has been shown, on a denied permission and from the dialog's negative button.
     */
    public void onLocationUnavailable()
    {
    }

    /** A location from the updates asked for in onConnected: MultiCallback takes it as the first one. */
    @Override
    public void onLocationChanged(android.location.Location location)
    {
        new app.callbacks.MultiCallback(0, location).notifyListener(this);
    }

    /**
     * A connection failure is recorded only in state; nothing here retries or notifies the screen.
     */
    @Override
    public final void onConnectionFailed(ErrorEvent event) {
        this.state =
            LocationState
                .DID_COMPLETE_FETCHING_LOCATION_WITH_ERROR;
    }

    /**
     * Empty hook called when applyUserVisibleHint sees a new range.
     */
    public void onLocationUpdated()
    {
    }

    /**
     * Same outcome as onConnectionFailed: the state becomes a location error, with no retry.
     */
    @Override
    public final void onConnectionSuspended(int i) {
        state = LocationState.DID_COMPLETE_FETCHING_LOCATION_WITH_ERROR;
    }

    /**
     * Adds this fragment to the TabActivity's items. Then it either asks for location permission
     * with request code 1524 and installs PermissionGrantCallback as the activity's permission
     * callback, or builds the client right away.
     */
    @Override
    public void afterCreate(Bundle bundle)
    {
        super.afterCreate(bundle);
        ArrayList list =
            ((TabActivity) this.getFragmentActivity()).items;

        // The contains check keeps re-creation from adding the same fragment twice.
        if ( !list.contains(this) )
            list.add(this);

        if ( !hasLocationPermission(this.getFragmentActivity()) )
        {
            String[] permissions = new String[2];
            permissions[0] =
                "android.permission.ACCESS_COARSE_LOCATION";
            permissions[1] =
                "android.permission.ACCESS_FINE_LOCATION";
            PermissionRequests.requestPermissions(
            this.getFragmentActivity(), permissions, 1524);

            // The state is set before the user answers; PermissionGrantCallback changes it once
            // the result arrives.
            this.state = LocationState.LOCATION_PERMISSION_DENIED;
            ((BaseActivity) this.getFragmentActivity()).
                permissionCallback =
                    new PermissionGrantCallback(this);

        }
        else
        {
            this.buildApiClient();
        }
    }

    /**
     * Inflates the location finder menu and tints its search icon with the
     * pretty_dialog_button_text color.
     */
    @Override
    public final void createOptionsMenu(Menu menu,
                        MenuInflater inflater) {
        this.tintMenuIcons(menu);
        inflater.inflate(com.albelix.myfitapplib.R.menu.menu_location_finder, menu);
        Drawable drawable = menu.findItem(com.albelix.myfitapplib.R.id.action_location_search).
                                 getIcon();
        drawable.setTint(this.resources().getColor(com.albelix.myfitapplib.R.color.pretty_dialog_button_text));
        menu.findItem(com.albelix.myfitapplib.R.id.action_location_search).setIcon(drawable);
    }

    /**
     * Same teardown as afterStop, afterDetach and onLowMemory: remove this fragment's location
     * updates, then disconnect. Any exception is swallowed, including a NullPointerException when
     * permission was never granted and apiClient is still null.
     */
    @Override
    public void afterDestroy() {
        this.superCalled = true;

        try
        {
            ApiClient client =
                this.apiClient;
            client.execute(new com.google.android.gms.internal.location.RemoveLocationUpdatesCall(client, this));
            this.apiClient.disconnect();
        }
        catch ( Exception e )
        {
        }
    }

    @Override
    public final void afterDetach() {
        this.superCalled = true;

        try
        {
            ApiClient client =
                this.apiClient;
            client.execute(new com.google.android.gms.internal.location.RemoveLocationUpdatesCall(client, this));
            this.apiClient.disconnect();
        }
        catch ( Exception e )
        {
        }
    }

    @Override
    public void afterPause() {
        this.superCalled = true;
    }

    @Override
    public void afterResume() {
        this.superCalled = true;
    }

    /**
     * Connects only when a client exists; without permission apiClient stays null until
     * PermissionGrantCallback builds and connects it. The outcome arrives in onConnected or
     * onConnectionFailed.
     */
    @Override
    public final void afterStart() {
        this.superCalled = true;
        if ( this.apiClient != null )
            this.apiClient.connect();
    }

    /**
     * Stopping removes the updates and disconnects; the next afterStart connects again and
     * onConnected repeats the lookup.
     */
    @Override
    public final void afterStop() {
        this.superCalled = true;

        try
        {
            ApiClient client =
                this.apiClient;
            client.execute(new com.google.android.gms.internal.location.RemoveLocationUpdatesCall(client, this));
            this.apiClient.disconnect();
        }
        catch ( Exception e )
        {
        }
    }

    /**
     * The search view starts hidden and unfocused; onConnected later writes the current-location
     * text into it.
     */
    @Override
    public void viewCreated(View view, Bundle bundle)
    {
        this.searchView =
            view.findViewById(com.albelix.myfitapplib.R.id.location_search_view);
        this.loadingLayout =
            view.findViewById(com.albelix.myfitapplib.R.id.location_loading_layout);
        this.searchView.clearFocus();
        this.searchView.setVisibility(View.GONE);
    }

    /**
     * Tears the client down like afterStop, with no reconnect until the next afterStart.
     */
    @Override
    public void onLowMemory() {
        this.superCalled = true;

        try
        {
            ApiClient client =
                this.apiClient;
            client.execute(new com.google.android.gms.internal.location.RemoveLocationUpdatesCall(client, this));
            this.apiClient.disconnect();
        }
        catch ( Exception e )
        {
        }
    }

    /**
     * Runs once the client connects. It needs either location permission, not both; with neither
     * granted nothing happens and state stays as it was.
     */
    @Override
    public final void onConnected(Bundle bundle)
    {
        if ( (
        AppPermissions.checkPermissionState(
            "android.permission.ACCESS_FINE_LOCATION",
            this.getFragmentActivity()) ==
        0) ||
        (AppPermissions.checkPermissionState(
          "android.permission.ACCESS_COARSE_LOCATION",
          this.getFragmentActivity()) ==
        0) )
        {
            // A first read of the last location; the availability branch below may replace it.
            this.currentLocation =
                AccountIdHolder.getLastLocation(this.apiClient);

            ConnectionState connection =
                this.apiClient.connectionState;

            // A null connection state or a client that is not connected ends the method here.
            if ( connection != null )
            {
                boolean valid = connection.isConnected();

                if ( valid )
                {
                    this.state =
                        LocationState.
                            DID_START_FETCHING_LOCATION;

                    ApiClient client =
                        this.apiClient;
                    Checks.checkArgument(
                        "GoogleApiClient parameter is required.",
                        client != null);
                    com.google.android.gms.common.api.Api api =
                        com.google.android.gms.internal.location.FusedLocationProviderClient.API;
                    // The client's service must be a FusedLocationService, or the cast throws.
                    FusedLocationService service = (FusedLocationService) client.getClient();
                    // The reference and latch are handed to the AnswerListener added below.
                    AtomicReference reference = new AtomicReference();
                    CountDownLatch latch = new CountDownLatch(1);
                    TaskSource source = new TaskSource();
                    LocationAvailability avail = null;

                    // Ask the service for the current availability and wait for its answer
                    try
                    {
                        service.getLocationAvailability(new FusedLocationRequest(false, null), source);
                        com.google.android.gms.internal.location.AnswerListener listener =
                            new com.google.android.gms.internal.location.AnswerListener(
                                reference, latch, 0);
                        source.task.addListener(listener);
                        TimeUnit unit = TimeUnit.SECONDS;
                        // avail is read only when Latches.await returns true. Otherwise, and when
                        // the call throws RemoteException, it stays null.
                        if ( Latches.await(latch) )
                        {
                            avail = (LocationAvailability) reference.get();
                        }
                    }
                    catch ( RemoteException e )
                    {
                    }

                    // A missing answer or an o value below 1000 subscribes to updates; only an
                    // answer with o of 1000 or more goes on to use the last location. For example,
                    // null or 500 subscribe, while 1000 reads the last location.
                    if ( avail == null || avail.o < 1000 )
                    {
                        ApiClient locationClient =
                            this.apiClient;
                        LocationRequest request =
                            this.locationRequest;
                        Looper looper =
                            Looper.myLooper();
                        // Location updates are delivered on this thread's looper. onConnected must run on a
                        // looper thread, or this check throws.
                        Checks.checkNotNull(looper,
                                            "invalid null looper");
                        // The holder wraps this fragment, so updates arrive in onLocationChanged
                        // on the looper taken above.
                        ListenerHolder holder =
                            CallbackAdapter
                                .newListenerHolder(
                                        looper, this,
                                        LocationListener.
                                                class.
                                               getSimpleName());
                        // No club fetch starts on this path; currentLocation keeps the earlier
                        // read.
                        locationClient.execute(
                            new com.google.android.gms.internal.location.RequestLocationUpdatesCall(
                                locationClient, holder, request));
                    }
                    else
                    {
                        ApiClient locationClient =
                            this.apiClient;
                        // Reads the last location again, replacing the first read.
                        this.currentLocation =
                            AccountIdHolder.getLastLocation(locationClient);

                        if ( this.currentLocation !=
                             null )
                        {
                            // Shows the current-location text in the search view, then fetches
                            // clubs around that point.
                            this.searchView.
                                setQueryText(
                                    this.resources().
                                        getString(
                                                com.albelix.myfitapplib.R.string.location_search_current));
                                this.fetchNearestClubs();
                        }
                        else
                        {
                            // A missing location counts as an error only when no clubs are loaded
                            // yet; with clubs already present the method ends quietly.
                            if ( this.clubs == null ||
                                         (this.clubs.
                                              size() ==
                                          0) )
                            {
                                this.state =
                                 LocationState
                                    .DID_COMPLETE_FETCHING_LOCATION_WITH_ERROR;

                                // The first miss shows the settings dialog; each later miss calls
                                // onLocationUnavailable instead.
                                if (this.hasShownDialog)
                                {
                                    this.onLocationUnavailable();
                                }
                                else
                                {
                                    this.hasShownDialog = true;
                                    AlertDialogBuilder builder =
                                        new AlertDialogBuilder(
                                            this.getFragmentActivity());
                                    String message =
                                        this.
                                            string(com.albelix.myfitapplib.R.string.p_2_text_3);
                                    ((AlertParams) builder.params).
                                        message = message;
                                    // The positive button (which 0) opens the system location
                                    // settings; the negative button (which 1) calls
                                    // onLocationUnavailable.
                                    builder.setPositiveButton(
                                     com.albelix.myfitapplib.R.string.p_2_text_2,
                                    new LocationSettingsClickListener(this, 0));
                                    builder.setNegativeButton(
                                     com.albelix.myfitapplib.R.string.p_2_text,
                                    new LocationSettingsClickListener(this, 1));
                                    builder.create().
                                        show();
                                }

                                // Whichever way the miss was reported, updates are still
                                // subscribed so a later fix can arrive through onLocationChanged.
                                ApiClient updatesClient =
                                    this.apiClient;
                                LocationRequest request =
                                    this.locationRequest;
                                Looper looper =
                                    Looper.myLooper();
                                Checks.checkNotNull(
                                    looper,
                                    "invalid null looper");
                                ListenerHolder holder =
                                    CallbackAdapter.
                                        newListenerHolder(
                                              looper,
                                              this,
                                                       LocationListener.
                                                          class.
                                                         getSimpleName());
                                updatesClient.execute(
                                    new com.google.android.gms.internal.location.RequestLocationUpdatesCall(
                                          updatesClient,
                                          holder,
                                          request));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Observer callback; it does nothing.
     */
    @Override
    public final void update(Observable obs, Object object) {
    }
}
