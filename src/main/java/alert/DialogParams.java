package alert;

/** The texts of an alert dialog being built. */
public class DialogParams {
    public String title;
    public String message;
}
