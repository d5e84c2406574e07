package app.sessions;

import android.view.View;
import android.widget.TextView;

import com.albelix.blClass.model.BLScheduleItem;

import recycler.ViewHolderBase;

/** A BL session row: title, site, start time with its am/pm marker, spaces left, resources and status. */
public class SessionHolder extends ViewHolderBase {
    public TextView titleView;
    public TextView siteView;
    public TextView timeView;
    public TextView meridiemView;
    public TextView availabilityView;
    public TextView resourceView;
    public TextView statusView;
    public BLScheduleItem scheduleItem;

    public SessionHolder(View itemView) {
        super(itemView);
    }
}
