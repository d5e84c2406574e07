package mqtt;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the MQTT messages that arrived and were not yet handed to the app
 * (MqttArrivedMessageTable, one row per message and client handle).
 */
public class MessageDatabaseHelper extends SQLiteOpenHelper {
    public MessageDatabaseHelper(Context context) {
        super(context, "mqttAndroidService.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE MqttArrivedMessageTable(messageId TEXT PRIMARY KEY, clientHandle TEXT, "
                + "destinationName TEXT, payload BLOB, qos INTEGER, retained TEXT, duplicate TEXT, mtimestamp INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS MqttArrivedMessageTable");
        onCreate(db);
    }
}
