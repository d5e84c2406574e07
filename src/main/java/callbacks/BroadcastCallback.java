package callbacks;

/** Told when a broadcast its receiver listens for arrives. */
public interface BroadcastCallback {
    void onBroadcast();
}
