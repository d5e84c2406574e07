package app.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.eclipse.paho.android.service.MqttService;

import java.util.HashMap;

/**
 * Holds the state the copied library branch of ActionReceiver (kind 1) works on: the service's
 * client connections by handle (q) and whether the device is online (f()); the served library
 * keeps its own.
 */
public class MqttServiceState extends MqttService {
    public final HashMap q = new HashMap();

    public boolean f() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isAvailable() && info.isConnected();
    }
}
