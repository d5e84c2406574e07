package n3;

/** Told when a map is ready to use. */
public interface d_2 {
    void onMapReady(Object map);
}
