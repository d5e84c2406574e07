/*
 * Holds the title, subtitle, tag container and favourite button of a schedule row as public
 * fields; the constructor looks none of them up, so they start null.
 */
package app.schedule.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.recycler.ViewHolderBase;

public final class ScheduleRowHolder extends ViewHolderBase {
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout tagContainer;
    public ImageButton favouriteButton;

    public ScheduleRowHolder(View itemView) {
        super(itemView);
    }
}
