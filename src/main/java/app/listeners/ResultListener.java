package app.listeners;

/** Gets the answer to a permission request: a map of each permission asked for to whether it was granted. */
public interface ResultListener {
    void onPermissionsResult(Object result);
}
