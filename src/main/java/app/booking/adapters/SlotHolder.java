package app.booking.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import recycler.ViewHolderBase;

/** A time slot row: title, subtitle, icon, the tappable area and a loading indicator. */
public final class SlotHolder extends ViewHolderBase {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    public ViewGroup clickArea;
    public ProgressBar progressBar;

    public SlotHolder(View itemView) {
        super(itemView);
    }
}
