// Stands in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging), which is not
// served and needs Google Play services: one instance per Firebase app with an executor (f) for
// its blocking work, this install's registration token (a random id kept in the app's
// preferences, made on first use) and the task h of the topics this install is subscribed to.
// Nothing is registered with a push server here.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import app.tasks2.CompletableTask;

import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseMessaging {
    private static final String PREFS = "com.google.firebase.messaging";
    private static final String KEY_TOKEN = "token";
    private static final Map<FirebaseApp, FirebaseMessaging> instances = new HashMap<>();

    /** Runs the blocking work (token fetches) off the caller's thread. */
    public final Executor f = Executors.newSingleThreadExecutor();
    /** The topics task: completed with the set of subscribed topic paths. */
    public final CompletableTask h = new CompletableTask();

    private final FirebaseApp app;

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
        h.setResult(Collections.synchronizedSet(new LinkedHashSet<String>()));
    }

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        FirebaseMessaging messaging = instances.get(app);
        if (messaging == null) {
            messaging = new FirebaseMessaging(app);
            instances.put(app, messaging);
        }
        return messaging;
    }

    /** This install's registration token; blocks, so call it on f. */
    public String blockingGetToken() {
        SharedPreferences prefs = app.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        synchronized (FirebaseMessaging.class) {
            String token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_TOKEN, token).apply();
            }
            return token;
        }
    }

    /** The same as blockingGetToken (the name the messaging runnables call). */
    public String a() {
        return blockingGetToken();
    }
}
