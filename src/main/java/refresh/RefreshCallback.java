package refresh;

/** Told when a refresh it waited for has finished. */
public interface RefreshCallback {
    void onRefreshDone();
}
