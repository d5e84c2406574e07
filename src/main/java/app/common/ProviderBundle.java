/*
 * Holds the seven objects an event Uploader is built from. The constructor stores them in field
 * order and checks none of them, so a null argument stays null.
 */
package app.common;

/** The providers an event Uploader is built from: each field holds one provider or clock. */
public final class ProviderBundle {
    public final Object contextProvider;
    public final Object backendProvider;
    public final Object storeProvider;
    public final Object schedulerProvider;
    public final Object wallClock;
    public final Object uptimeClock;
    public final Object monitor;

    /**
     * Every parameter is typed Object, so the compiler cannot catch arguments passed in the wrong
     * order, such as the wall and uptime clocks swapped.
     */
    public ProviderBundle(Object contextProvider, Object backendProvider, Object storeProvider,
            Object schedulerProvider, Object wallClock, Object uptimeClock, Object monitor) {
        this.contextProvider = contextProvider;
        this.backendProvider = backendProvider;
        this.storeProvider = storeProvider;
        this.schedulerProvider = schedulerProvider;
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.monitor = monitor;
    }
}
