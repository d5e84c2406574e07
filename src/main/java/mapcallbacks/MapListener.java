package mapcallbacks;

/** Told when the remote map calls back (code and arguments of the call). */
public interface MapListener {
    void onMapEvent(int code, android.os.Parcel data);
}
