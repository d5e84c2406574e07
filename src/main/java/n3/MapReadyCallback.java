package n3;

/** Told when a map is ready to use. */
public interface MapReadyCallback {
    void onMapReady(Object map);
}
