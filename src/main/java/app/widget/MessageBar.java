package app.widget;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** A text message bar with one optional action. */
public class MessageBar extends TransientBar {

    public MessageBar(Snackbar snackbar) {
        super(snackbar);
    }

    /** A bar over parent showing text for duration (a Snackbar length, -2 until dismissed). */
    public static MessageBar make(View parent, CharSequence text, int duration) {
        return new MessageBar(Snackbar.make(parent, text, duration));
    }
}
