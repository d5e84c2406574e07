package app.popup;

import android.view.View;

import app.ui.ActionHolder;

/** Shows a view offering one action on a screen; action is the one its button runs, if any. */
public class Presenter {
    public final View view;
    public ActionHolder action;

    public Presenter(View view) {
        this.view = view;
    }

    /** Takes the view off the screen. */
    public void hide() {
        view.setVisibility(View.GONE);
    }
}
