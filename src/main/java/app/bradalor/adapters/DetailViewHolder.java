/*
 * A bare row holder. The constructor finds no views, so titleView, containerView and subtitleView
 * stay null until they are assigned from outside.
 */
package app.bradalor.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.widget.ViewHolderBase;

public final class DetailViewHolder extends ViewHolderBase {
    public TextView titleView;
    public LinearLayout containerView;
    public TextView subtitleView;

    public DetailViewHolder(View view) {
        super(view);
    }
}
