package app.store;

import app.config.StoreConfig;

/** A store service api: the listener it hands the store's clicks to, with its settings. */
public final class StoreClickHandler {
    public final PlayStoreClickListener listener;
    public final StoreConfig config;

    public StoreClickHandler(PlayStoreClickListener listener, StoreConfig config) {
        this.listener = listener;
        this.config = config;
    }
}
