// Stands in for the Maps SDK's remote map service (Play services, not served for this build): the
// binders behind a map (kind MAP), its UI settings (SETTINGS) and the camera update factory
// (CAMERA). They take the calls the app makes through them and answer as the service does, without
// drawing: the map keeps the markers added to it (position and title) and hands back a marker
// binder; the UI settings, listener and camera calls are taken; the factory answers each camera
// update with a binder.
package maps;

import android.os.Binder;
import android.os.Parcel;

import java.util.ArrayList;

public final class MapService extends Binder {
    public static final String MAP = "com.google.android.gms.maps.internal.IGoogleMapDelegate";
    public static final String SETTINGS = "com.google.android.gms.maps.internal.IUiSettingsDelegate";
    public static final String CAMERA = "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate";

    public final String kind;
    /** The markers on this map: each its latitude, longitude and title. */
    public final ArrayList<Object[]> markers = new ArrayList<>();
    private MapService settings;

    public MapService(String kind) {
        this.kind = kind;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code > LAST_CALL_TRANSACTION) {
            return false;
        }
        data.enforceInterface(kind);
        if (reply != null) {
            reply.writeNoException();
        }
        if (kind.equals(MAP) && code == 25) {
            // the UI settings, one per map
            if (settings == null) {
                settings = new MapService(SETTINGS);
            }
            reply.writeStrongBinder(settings);
        } else if (kind.equals(MAP) && code == 11) {
            // a marker: its options as MarkerSpec writes them
            if (data.readInt() != 0) {
                double latitude = data.readDouble();
                double longitude = data.readDouble();
                markers.add(new Object[] {latitude, longitude, data.readString()});
            }
            reply.writeStrongBinder(new Binder());
        } else if (kind.equals(CAMERA)) {
            reply.writeStrongBinder(new Binder());
        }
        return true;
    }
}
