package app.store;

import app.config.StoreConfig;

/** The store service api: it hands the store's clicks on to the listener, with the client's settings. */
public final class StoreClickHandler {
    public final PlayStoreClickListener listener;
    public final StoreConfig config;

    public StoreClickHandler(PlayStoreClickListener listener, StoreConfig config) {
        this.listener = listener;
        this.config = config;
    }

    public void onStoreClick(String packageName) {
        listener.onStoreClick(packageName);
    }
}
