package com.albelix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.albelix.myfitapplib.App;

/** Whether the device has a network connection now. */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** False without a running app or without an active, connected network. */
    public static boolean isOnline() {
        App app = App.instance;
        if (app == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
