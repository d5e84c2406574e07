package dialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Base of the app's own dialogs: an AppCompat dialog in the given theme (0 for the default).
 */
public class CartListHolder extends AppCompatDialog {
    public CartListHolder(Context context, int theme) {
        super(context, theme);
    }
}
