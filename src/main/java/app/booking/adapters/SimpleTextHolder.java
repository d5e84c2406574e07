/*
 * Row holder carrying one label, which callers assign after construction.
 */
package app.booking.adapters;

import android.view.View;
import android.widget.TextView;

import w0.ListViewHolder;

public final class SimpleTextHolder extends ListViewHolder {

    public TextView label;

    public SimpleTextHolder( View v ) {
        super(v);
    }


}
