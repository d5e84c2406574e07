package app.mqtt;

import android.content.Context;

import org.eclipse.paho.android.service.MqttAndroidClient;

/**
 * Holds the state the copied library branch of app.ui.SheetActionRunnable (case 20, an MQTT
 * client's connect step) works on; the served library keeps its own: the context its receiver is
 * registered with, and whether it is registered.
 */
public class MqttActivityReceiver extends MqttAndroidClient {
    public final Context context;
    public boolean registered;

    public MqttActivityReceiver(Context context, String serverURI, String clientId) {
        super(context, serverURI, clientId);
        this.context = context;
    }

    /** The connect step of the library's connect(), run before its receiver is registered. */
    public static void prepare(MqttActivityReceiver receiver) {
        try {
            java.lang.reflect.Method doConnect = MqttAndroidClient.class.getDeclaredMethod("doConnect");
            doConnect.setAccessible(true);
            doConnect.invoke(receiver);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
