/*
 * Plain holder object for one label, with no backing view.
 */
package app.booking.adapters;

import android.widget.TextView;

public final class TextHolder {

    public TextView label;

    public TextHolder() {

    }
}
