package j;

/**
 * The texts an alert dialog builder ({@code B3.AlertDialogBuilder}, field {@code dialogTexts})
 * shows once it builds the dialog: d is the title and f the message.
 */
public class f_2 {
    public CharSequence d;
    public CharSequence f;
}
