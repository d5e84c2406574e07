package app.config;

/** The settings a store service api is made with. */
public final class StoreConfig {
}
