/*
 * Holds a resource bundle of message texts, loaded whenever an instance is created.
 */
package app.mqtt.resources;

import java.util.ResourceBundle;

public class MqttMessages {
    public static MqttMessages instance;
    public final ResourceBundle messages = ResourceBundle.getBundle("org.eclipse.paho.client.mqttv3.internal.nls.messages");
}
