/*
 * Row holder whose click opens the Legend schedule details screen, passing the bound item wrapped
 * as a LegendScheduleItem parcel. The text views are public and are not looked up here, and the
 * constructor does not register the holder as a click listener.
 */
package app.schedule.view;

import app.parcel.ParcelUtils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.mfClass.model.MFScheduleItem;

import recycler.ViewHolderBase;

public final class LegendScheduleHolder extends ViewHolderBase implements View.OnClickListener {

    public TextView titleView;
    public TextView timeView;
    public TextView venueView;
    public TextView priceView;
    public TextView spotsView;
    public TextView statusView;
    /**
     * Read at click time, so it must be set before the row is clicked.
     */
    public MFScheduleItem scheduleItem;

    public LegendScheduleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
        Context itemContext = v.getContext();
        Intent intent = new Intent(itemContext, LegendActivityScheduleDetails.class);
        intent.putExtra("LegendScheduleItem.PARCEL_KEY", ParcelUtils.wrap(LegendScheduleItem.class, scheduleItem));
        itemContext.startActivity(intent);
    }
}
