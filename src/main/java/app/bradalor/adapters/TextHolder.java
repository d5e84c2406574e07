/*
 * Row holder with a single text view field, which the constructor leaves null.
 */
package app.bradalor.adapters;

import android.view.View;
import android.widget.TextView;

import w0.ListViewHolder;

public final class TextHolder extends ListViewHolder {

    public TextView textView;

    public TextHolder(View view) {
        super(view);
    }
}
