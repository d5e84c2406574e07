package app.store;

/** The listener a store service api hands the store's clicks to. */
public interface PlayStoreClickListener {
}
