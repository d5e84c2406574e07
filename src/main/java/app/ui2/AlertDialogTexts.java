package app.ui2;

/**
 * The texts of an alert dialog a B3.AlertDialogBuilder builds: d is the title and f the message.
 */
public class AlertDialogTexts extends j.AlertParams {
}
