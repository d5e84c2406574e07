// Stands in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging), which is
// not served and needs Google Play services: a plain Service whose hooks the app overrides;
// c receives a push message, d a new registration token. Nothing delivers pushes here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import y4.RemoteMessage;

public abstract class FirebaseMessagingService extends Service {

    /** A push message arrived. */
    public void c(RemoteMessage message) {
    }

    /** The registration token changed. */
    public void d(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
