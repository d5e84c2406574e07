/*
 * Sends a route's volume requests to a remote service over the Messenger held by a
 * ControllerRoute, instead of setting the volume locally. Both methods build the same message: a
 * fresh request id in arg1, the value and route id in a Bundle, and the route's reply Messenger as
 * replyTo. setVolume uses what 7 and adjustVolume uses what 8. Nothing is sent when the route id,
 * route, controller or messenger is missing, or when the controller has been released.
 */
package app.mediarouter;

import android.media.MediaRouter2;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public final class RemoteVolumeControl extends VolumeControl {
    public final ControllerRoute controller;
    public final String routeId;

    public RemoteVolumeControl(String str, ControllerRoute controllerRoute) {
        this.routeId = str;
        this.controller = controllerRoute;
    }

    @Override
    public final void setVolume(int i) {
        ControllerRoute controllerRoute;
        String str = this.routeId;
        if (str == null || (controllerRoute = this.controller) == null) {
            return;
        }
        Messenger messenger = controllerRoute.remoteMessenger;
        MediaRouter2.RoutingController routingController = controllerRoute.routingController;
        if (routingController == null || routingController.isReleased() || messenger == null) {
            return;
        }
        // The counter is shared with the route and handed out by getAndIncrement as 1, 2, 3 and
        // on, so each request on a route carries a distinct id.
        int andIncrement = controllerRoute.nextRequestId.getAndIncrement();
        Message messageObtain = Message.obtain();
        messageObtain.what = 7;
        messageObtain.arg1 = andIncrement;
        Bundle bundle = new Bundle();
        bundle.putInt("volume", i);
        bundle.putString("routeId", str);
        messageObtain.setData(bundle);
        messageObtain.replyTo = controllerRoute.replyMessenger;
        try {
            messenger.send(messageObtain);
        } catch (DeadObjectException unused) {
        } catch (RemoteException e) {
            Log.e("MR2Provider", "Could not send control request to service.", e);
        }
    }

    @Override
    public final void adjustVolume(int i) {
        ControllerRoute controllerRoute;
        String str = this.routeId;
        if (str == null || (controllerRoute = this.controller) == null) {
            return;
        }
        Messenger messenger = controllerRoute.remoteMessenger;
        MediaRouter2.RoutingController routingController = controllerRoute.routingController;
        if (routingController == null || routingController.isReleased() || messenger == null) {
            return;
        }
        int andIncrement = controllerRoute.nextRequestId.getAndIncrement();
        Message messageObtain = Message.obtain();
        messageObtain.what = 8;
        messageObtain.arg1 = andIncrement;
        Bundle bundle = new Bundle();
        // The same "volume" key carries i for both requests, and the what code tells the receiver
        // whether it is a set or an adjust.
        bundle.putInt("volume", i);
        bundle.putString("routeId", str);
        messageObtain.setData(bundle);
        messageObtain.replyTo = controllerRoute.replyMessenger;
        try {
            messenger.send(messageObtain);
        } catch (DeadObjectException unused) {
        } catch (RemoteException e) {
            Log.e("MR2Provider", "Could not send control request to service.", e);
        }
    }
}
