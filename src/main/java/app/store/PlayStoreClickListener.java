package app.store;

/** Told when the user picked an app in the store screen; the package name of that app. */
public interface PlayStoreClickListener {
    void onStoreClick(String packageName);
}
