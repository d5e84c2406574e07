package j;

/**
 * The texts an alert dialog builder ({@code B3.AlertDialogBuilder}, field {@code dialogTexts})
 * shows once it builds the dialog: title is the title and message the message.
 */
public class AlertParams {
    public CharSequence title;
    public CharSequence message;
}
