/*
 * Routes each message to one of several unrelated targets, chosen once by the kind given at
 * construction, and casts the stored target to the type that kind expects. Some branches ignore
 * the message, while others read what, arg1, obj or the data bundle. The broadcast branch drains a
 * shared pending queue under the dispatcher's lock and calls receivers after releasing it. The
 * control-request branch consumes entries from the route's pending-request table.
 */
package app.actions;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;

import app.activity.ActivityRecordHolder;
import app.api.callback.MethodChannelHandler;
import app.broadcast.BroadcastDispatcher;
import app.broadcast.ReceiverRecord;
import app.mediarouter.ControlRequestCallback;
import app.mediarouter.ControllerRoute;
import app.mediarouter.MultiCallback;
import app.mediarouter.RouteConnection;
import app.mediarouter.RouteController;
import app.mediarouter.RouteManager;
import app.mediarouter.RouteOptions;
import app.preference.PreferenceFragment;
import app.session.SessionEvent;

import android.support.v4.media.session.j_2;
import android.support.v4.media.session.l_2;

import com.albelix.legend.LegendActivityListActivity;

import java.util.ArrayList;

public final class CallbackHandler extends Handler {

    public final Object target;
    /**
     * Selects the branch in handleMessage; any value outside 0 to 6 falls to the preference-screen
     * branch.
     */
    public final int kind;

    /**
     * Uses Handler's no-argument constructor, so the handler binds to the calling thread's Looper,
     * which must already exist.
     */
    public CallbackHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Bound to the main looper and fixed to kind 5, so control-request callbacks are resolved on
     * the main thread.
     */
    public CallbackHandler(ControllerRoute controllerRoute) {
        super(Looper.getMainLooper());
        this.kind = 5;
		this.target = controllerRoute;
    }

    public CallbackHandler(Object target, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (kind) {
            case 0:
                // Kinds 0 and 1 ignore the message contents and re-run the target's grouping or
                // filtering.
                ActivityListFragment.regroup((ActivityListFragment) target);
                return;
            case 1:
                LegendActivityListActivity.applyFilters((LegendActivityListActivity) this.target);
                return;
            case 2:
				// Only what == 1 is acted on. Both values are read under the target's lock and the
				// calls run after it is released. Nothing is called unless the read object is
				// non-null, its b() returns this same target and the stored CallbackHandler is
				// non-null. f gets the message payload before a(...) runs and is reset to null
				// afterwards.
				if (message.what == 1) {
					j_2 mediaSessionImpl = (j_2) target;
					l_2 mediaController;
					CallbackHandler mediaCallback;
					synchronized (((j_2) target).a) {
						mediaController = (l_2) mediaSessionImpl.d.get();
						mediaCallback = mediaSessionImpl.e;
					}
					if (mediaController != null && ((j_2) target) == mediaController.b() && mediaCallback != null) {
                        mediaController.f((SessionEvent) message.obj);
                        ((j_2) target).a(mediaController, mediaCallback);
                        mediaController.f(null);
                    }
                    return;
                }
                return;
            case 3:
                int i = message.arg2;
                ((ActivityRecordHolder) this.target).records.get(i).getClass();
                throw new ClassCastException();
			case 4:
				if (message.what == 1) {
					BroadcastDispatcher broadcastDispatcher = (BroadcastDispatcher) target;
					// Repeats until the queue is found empty, so entries queued while receivers
					// ran are delivered before returning. Because that return is the only exit,
					// super.handleMessage runs only for other what values.
					while (true) {
						int size;
						MethodChannelHandler[] methodChannelHandlerArr;
						synchronized (broadcastDispatcher.lock) {
							size = broadcastDispatcher.pending.size();
							if (size <= 0) {
								return;
							}
							methodChannelHandlerArr = new MethodChannelHandler[size];
							broadcastDispatcher.pending.toArray(methodChannelHandlerArr);
							broadcastDispatcher.pending.clear();
						}
						// Receivers are notified outside the lock
						for (int index = 0; index < size; index++) {
							MethodChannelHandler methodChannelHandler = methodChannelHandlerArr[index];
							int receiverCount = ((ArrayList) methodChannelHandler.host).size();
							for (int receiverIndex = 0; receiverIndex < receiverCount; receiverIndex++) {
								ReceiverRecord receiverRecord = (ReceiverRecord) ((ArrayList) methodChannelHandler.host).get(receiverIndex);
								// Records cancelled after the snapshot was taken are skipped; each
								// entry's delegate is the Intent handed to every remaining
								// receiver.
								if (!receiverRecord.cancelled) {
									receiverRecord.receiver.onReceive(broadcastDispatcher.context, (Intent) methodChannelHandler.delegate);
								}
							}
						}
					}
				}
				super.handleMessage(message);
                return;
			case 5:
				int what = message.what;
				int requestId = message.arg1;
				Object obj = message.obj;
				Bundle peekData = message.peekData();
				SparseArray<ControlRequestCallback> sparseArray = ((ControllerRoute) target).pendingRequests;
				ControlRequestCallback controlRequestCallback = sparseArray.get(requestId);
				if (controlRequestCallback == null) {
					Log.w("MR2Provider", "Pending callback not found for control request.");
					return;
				}
				// Removed before dispatch so each callback fires at most once; a what other than 3
				// or 4 still removes it without calling it.
				sparseArray.remove(requestId);
				if (what == 3) {
					controlRequestCallback.onResult((Bundle) obj);
					return;
				} else if (what != 4) {
					return;
				} else {
					// peekData does not create a bundle, so the error string is null when the
					// message carried no data.
					controlRequestCallback.onError(peekData == null ? null : peekData.getString("error"), (Bundle) obj);
					return;
				}
			case 6:
				RouteController controllerV2 = (RouteController) target;
				int messageType = message.what;
				// what 2 clears the connecting flag and schedules a retry with the current
				// retryCount. what 1 clears the scheduled flag and, when a callback is set and the
				// manager finds a connection for this controller, connects it with the stored
				// options.
				if (messageType != 1) {
					if (messageType == 2) {
						controllerV2.connecting = false;
						controllerV2.scheduleRetry(controllerV2.retryCount);
						return;
					}
					return;
				}
				controllerV2.scheduled = false;
				MultiCallback multiCallback = controllerV2.callback;
				if (multiCallback != null) {
					RouteOptions routeOptions = controllerV2.options;
					RouteManager routeProviderV2 = (RouteManager) multiCallback.target;
					RouteConnection routeConnection = routeProviderV2.findConnection(controllerV2);
					if (routeConnection != null) {
						routeProviderV2.connect(routeConnection, routeOptions);
						return;
					}
					return;
				}
				return;
            default:
				if (message.what == 1) {
					PreferenceFragment preferenceFragmentCompat = (PreferenceFragment) this.target;
					PreferenceGroup preferenceScreen = preferenceFragmentCompat.getPreferenceManager().getPreferenceScreen();
					if (preferenceScreen != null) {
						// The adapter is set before onAttached is called on the screen; with no
						// screen, nothing is bound.
						preferenceFragmentCompat.getListView().setAdapter(new PreferenceGroupAdapter(preferenceScreen));
						preferenceScreen.onAttached();
					}
                    return;
                }
                return;
        }
    }
}
