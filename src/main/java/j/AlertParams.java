package j;

/**
 * The texts an alert dialog builder ({@code B3.g_2}, field {@code m}) shows once it builds the
 * dialog: title is the title and message the message.
 */
public class AlertParams {
    public CharSequence title;
    public CharSequence message;
}
