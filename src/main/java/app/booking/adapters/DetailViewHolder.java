/*
 * Holds a detail row's title, subtitle, container and action button; the constructor only passes
 * the view up, so callers assign these fields.
 */
package app.booking.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.recycler.ViewHolderBase;

public final class DetailViewHolder extends ViewHolderBase {

    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout container;
    public ImageButton actionButton;

    public DetailViewHolder(View v ) {
        super(v);
    }

}
