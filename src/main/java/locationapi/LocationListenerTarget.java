package locationapi;

/** A location listener registered with the location service. */
public interface LocationListenerTarget {
    void onLocationChanged(android.location.Location location);
}
