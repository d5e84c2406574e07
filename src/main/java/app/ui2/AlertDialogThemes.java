package app.ui2;

import android.content.Context;
import android.util.TypedValue;

/**
 * Resolves the theme of the app's alert dialogs.
 */
public final class AlertDialogThemes {
    private AlertDialogThemes() {
    }

    /**
     * A theme resource id is returned as it is; anything else (such as 0) gives the theme the
     * context's theme names for alert dialogs.
     */
    public static int resolveTheme(Context context, int resid) {
        if (((resid >>> 24) & 0xFF) >= 1) {
            return resid;
        }
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(com.albelix.myfitapplib.R.attr.alertDialogTheme, value, true);
        return value.resourceId;
    }
}
