/*
 * Reacts to system broadcasts with one of several unrelated actions, picked by the kind value
 * given at construction, and casts the stored target to whatever that branch needs. Most branches
 * read or write the target's fields directly, so kind and target must be paired correctly or
 * onReceive fails with a ClassCastException. Battery changes are passed through the target's
 * Handler as a DispatchTask. Connectivity changes either restart video playback or run the pending
 * login sync. One branch reloads stored locations from SQLite into a list adapter. Kind 6 and any
 * unmatched kind only hand the broadcast to a handler or callback object.
 */
package app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import app.bookings.ui.ScanDialog;
import callbacks.BroadcastCallback;
import app.core.ComputeEngine;
import listeners.BroadcastHandler;
import app.locationfinder.ClubListFragment;
import mqtt.ClientConnection;

import com.albelix.home.MainActivity;
import com.albelix.utils.AppDatabaseHelper;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.PendingUserLoginSync;
import com.albelix.videoPlayer.PlayerState;
import com.albelix.videoPlayer.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.paho.android.service.MqttService;

public final class ActionReceiver extends BroadcastReceiver {
    // Selects what the receiver does and what type the target has
    public final int kind;
    /**
     * Cast per kind: ProximityController for 0, MqttServiceState for 1, MainActivity for 2,
     * ClubListFragment for 3, VideoPlayerActivity for 4, ConnectivityManager for 5,
     * BroadcastHandler for 6 and BroadcastCallback for any other value.
     */
    public final Object target;

    public ActionReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        boolean isOnCharager = false;
        boolean connection = true;
        switch(this.kind) {
            case 0:
                if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                    // True when the plugged extra is 0 or absent (-1), meaning the device runs on
                    // battery; DispatchTask kind 1 stores it as the controller's near value, which
                    // decides whether the timeout is scheduled again.
                    isOnCharager = intent.getIntExtra("plugged", -1) <= 0;
                    ((Handler) ((ProximityController) this.target).handler).post(new DispatchTask(this, isOnCharager, 1));
                }
                return;
            case 1:
                MqttServiceState mqttService = (MqttServiceState) this.target;
                // Level 1 is a partial wake lock, which keeps the CPU awake while the connections
                // are walked; it is released before returning.
                PowerManager.WakeLock wakelock = ((PowerManager) mqttService.getSystemService("power")).newWakeLock(1, "MQTT");
                wakelock.acquire();
                if (mqttService.f()) {
                    mqttService.q.size();
                    for (ClientConnection clientConnection : (Collection<ClientConnection>) mqttService.q.values()) {
                        String key = clientConnection.clientHandle;
                        if (mqttService.f()) {
                            synchronized (clientConnection) {
                                clientConnection.client.getClass();
                            }
                        }
                    }
                } else {
                    for (ClientConnection clientConnection : (Collection<ClientConnection>) mqttService.q.values()) {
                        boolean disconnected = clientConnection.disconnected;
                    }
                }
                wakelock.release();
                return;
            case 2:
                if (!ScanDialog.scanActive) {
                    ((MainActivity) this.target).showFamilyAccessDialog((BaseActivity) this.target);
                }
                return;
            case 3:
                ClubListFragment adapter = (ClubListFragment) this.target;
                FragmentActivity activity = adapter.getFragmentActivity();
                // Columns fetched for each location row; ComputeEngine.locationFromCursor builds
                // one list item from the cursor's current row.
                String[] dd = {"id", "locationId", "name", "street", "postcode", "city", "email", "phone", "websiteUrl", "description", "lat", "lng"};
                AppDatabaseHelper lm = new AppDatabaseHelper(activity);
                // Without an adapter there is nowhere to show the rows, so the query is skipped.
                if (adapter.adapter == null) {
                    return;
                }
                SQLiteDatabase db = lm.getWritableDatabase();
                ArrayList cities = new ArrayList();
                Cursor c = null;
                try {
                    c = db.query("myfitapp_locations", dd, null, null, null, null, "name ASC");
                    // On an empty table isAfterLast is already true after moveToFirst, so the loop
                    // adds nothing and the list stays empty.
                    c.moveToFirst();
                    while (!c.isAfterLast()) {
                        cities.add(ComputeEngine.locationFromCursor(c));
                        c.moveToNext();
                    }
                    c.close();
                } catch (Exception ee) {
                    // Read errors are ignored; the rows read so far are shown
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
                lm.close();
                // The items are replaced even after a failed read, so the adapter shows only the
                // rows collected before the error.
                adapter.adapter.items = cities;
                adapter.adapter.notifyDataSetChanged();
                // No rows, for example from an empty table, switch the fragment to its empty
                // message.
                if (adapter.adapter.getItemCount() == 0) {
                    adapter.showEmptyMessage();
                    return;
                }
                return;
            case 4:
                VideoPlayerActivity vi = (VideoPlayerActivity) this.target;
                Log.d("app", "Network connectivity change");
                // Broadcasts without extras are ignored.
                if (intent != null && intent.getExtras() != null) {
                    ConnectivityManager cc = (ConnectivityManager) vi.getSystemService("connectivity");
                    int i = VideoPlayerActivity.DEFAULT_VALUE;
                    NetworkInfo networkInfo = cc.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        // A reload happens only if video was playing when the network dropped; the
                        // flag is cleared first, so a second connected broadcast does not reload
                        // again.
                        if (vi.pendingRefresh) {
                            vi.pendingRefresh = false;
                            // Every branch reopens the stream URL with the request headers and
                            // starts it; only streams that are DONE or PAUSED also seek back to
                            // savedPosition.
                            if (vi.stream.getStatus() == PlayerState.LIVE) {
                                vi.videoView.setVideoURI(Uri.parse(vi.stream.getVideoUrl()), vi.requestHeaders);
                                vi.videoView.start();
                            } else if (vi.stream.getStatus() != PlayerState.DONE && vi.stream.getStatus() != PlayerState.PAUSED) {
                                vi.videoView.setVideoURI(Uri.parse(vi.stream.getVideoUrl()), vi.requestHeaders);
                                vi.videoView.start();
                            } else {
                                vi.videoView.setVideoURI(Uri.parse(vi.stream.getVideoUrl()), vi.requestHeaders);
                                vi.videoView.start();
                                vi.videoView.seekTo(vi.savedPosition);
                            }
                        }
                    } else {
                        // While offline, this records whether video was playing, so the next
                        // connected broadcast knows to reload it.
                        vi.pendingRefresh = vi.videoView.isPlaying();
                    }
                }
                return;
            case 5:
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    ConnectivityManager manager = (ConnectivityManager) this.target;
                    NetworkInfo ms = manager.getActiveNetworkInfo();
                    // No active network counts the same as a network that is not connected.
                    if (ms == null || ms.isConnected() == false) {
                        connection = false;
                    }
                    if (connection) {
                        // The shared sync helper is created lazily, with running false, the first
                        // time a connection is seen.
                        if (PendingUserLoginSync.syncUtil == null) {
                            PendingUserLoginSync locationFinder2 = new PendingUserLoginSync();
                            locationFinder2.running = false;
                            PendingUserLoginSync.syncUtil = locationFinder2;
                        }
                        PendingUserLoginSync.syncUtil.syncPendingLogins();
                    }
                    android.util.Log.d("NetworkInfoReceiver", Boolean.toString(connection));
                }
                return;
            case 6:
                BroadcastHandler client = (BroadcastHandler) this.target;
                client.handleBroadcast();
                return;
            default:
                BroadcastCallback callback = (BroadcastCallback) this.target;
                callback.onBroadcast();
                return;
        }
    }

    /**
     * Builds a kind 5 receiver that fetches the ConnectivityManager itself, so connectivity
     * broadcasts trigger the pending login sync.
     */
    public ActionReceiver(Context context) {
        this.kind = 5;
        this.target = (ConnectivityManager) context.getSystemService("connectivity");
    }
}
