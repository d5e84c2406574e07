package app.widget;

import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;

/**
 * A message bar shown over the bottom of a screen, built on a Material Snackbar. view is the bar's
 * layout; hasAction tells whether its action button is wired.
 */
public abstract class TransientBar {
    public final Snackbar snackbar;
    public final ViewGroup view;
    public boolean hasAction;

    public TransientBar(Snackbar snackbar) {
        this.snackbar = snackbar;
        this.view = (ViewGroup) snackbar.getView();
    }

    public void show() {
        snackbar.show();
    }

    /** Dismisses the bar; event tells why (1: its action was pressed). */
    public void dismissWithEvent(int event) {
        snackbar.dismiss();
    }
}
