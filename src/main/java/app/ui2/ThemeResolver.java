package app.ui2;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's alert dialog: an AppCompat alert dialog built from AlertParams, whose controller gives
 * access to the buttons once the dialog has been created.
 */
public class ThemeResolver extends AlertDialog {
    public final DialogController controller;

    public ThemeResolver(Context context, int themeResId) {
        super(context, themeResId);
        this.controller = new DialogController(this);
    }

    /** Copies the title, message, icon, buttons, custom view and cancelability from the params. */
    public void apply(AlertParams params) {
        if (params.title != null) {
            setTitle(params.title);
        }
        if (params.message != null) {
            setMessage(params.message);
        }
        if (params.icon != null) {
            setIcon(params.icon);
        }
        if (params.positiveButtonText != null) {
            setButton(BUTTON_POSITIVE, params.positiveButtonText, params.positiveButtonListener);
        }
        if (params.negativeButtonText != null) {
            setButton(BUTTON_NEGATIVE, params.negativeButtonText, params.negativeButtonListener);
        }
        if (params.customView != null) {
            setView(params.customView);
        }
        setCancelable(params.cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.positiveButton = getButton(BUTTON_POSITIVE);
        controller.negativeButton = getButton(BUTTON_NEGATIVE);
        controller.neutralButton = getButton(BUTTON_NEUTRAL);
    }
}
