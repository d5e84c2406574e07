package app.order;

/**
 * An item that sorts by its position in a fixed order.
 */
public class OrderedItem {
    public int position;
}
