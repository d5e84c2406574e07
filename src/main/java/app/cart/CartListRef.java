package app.cart;

/** The parts a store service api is made of: its click listener and its settings. */
public final class CartListRef {
    public final Object clickListener;
    public final Object config;

    public CartListRef(Object clickListener, Object config) {
        this.clickListener = clickListener;
        this.config = config;
    }
}
