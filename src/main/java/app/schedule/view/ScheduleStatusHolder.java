/*
 * Holds a schedule row's time, venue, price, spots and title views as public fields, which start
 * null because the constructor does not look them up.
 */
package app.schedule.view;

import android.view.View;
import android.widget.TextView;

import recycler.ViewHolderBase;

public final class ScheduleStatusHolder extends ViewHolderBase {
    public TextView timeView;
    public TextView venueView;
    public TextView priceView;
    public TextView spotsView;
    public TextView titleView;

    public ScheduleStatusHolder(View itemView) {
        super(itemView);
    }
}
