package j;

/**
 * The texts an alert dialog builder ({@code B3.g_2}, field {@code m}) shows once it builds the
 * dialog: d is the title and f the message.
 */
public class AlertParams {
    public CharSequence title;
    public CharSequence message;
}
