/*
 * Wraps a header row's view; titleView and subtitleView are not looked up here and stay null until
 * other code assigns them.
 */
package app.booking.adapters;

import android.view.View;
import android.widget.TextView;

import recycler.ViewHolderBase;

public final class HeaderViewHolder extends ViewHolderBase
{
    public TextView titleView, subtitleView;
    public HeaderViewHolder(View itemView)
    {
        super(itemView);
    }
}
