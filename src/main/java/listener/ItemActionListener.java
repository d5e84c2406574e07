package listener;

/**
 * An alert the purchase screen shows: its title and message.
 */
public class ItemActionListener {
    public String title;
    public String message;

    public ItemActionListener(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
