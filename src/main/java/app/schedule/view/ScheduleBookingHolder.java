/*
 * Holds a booking-list schedule row and opens the schedule detail screen when the row is tapped.
 * The constructor looks up each row view by id once and registers the holder as the row's click
 * listener. On click it puts the adapter's members and session values, its module, and the bound
 * item and its id into an intent. It then starts the detail activity for a result from the
 * adapter's context. Beyond the views in ScheduleItemHolder, it also holds a venue view and a
 * secondary name view.
 */
package app.schedule.view;

import com.albelix.myfitapplib.R;

import app.parcel.ParcelUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.booking.adapters.BookingListAdapter;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.MFBookingModule;

import recycler.ViewHolderBase;

public final class ScheduleBookingHolder extends ViewHolderBase implements View.OnClickListener {

    /**
     * Supplies the detail screen's extras and the context that starts it.
     */
    public final BookingListAdapter host;
    public final TextView dayView;
    public final TextView priceView;
    public final TextView titleView;
    public final TextView timeView;
    public final TextView locationView;
    public final TextView capacityView;
    public final TextView spotsView;
    public final TextView statusView;
    public final TextView venueView;
    public final View favouriteView;
    public final View themeBarView;
    public final TextView themeView;
    public final TextView leaderView;
    public final TextView levelView;
    public final TextView secondaryNameView;
    /**
     * Not final and read only at click time, so the intent carries whichever item is bound then;
     * it must be non-null when the row is clicked.
     */
    public MFScheduleItem scheduleItem;

    public ScheduleBookingHolder(BookingListAdapter adapter, View itemView) {
        super(itemView);
        this.host = adapter;

        timeView = (TextView) itemView.findViewById(R.id.tvTime);
        titleView = (TextView) itemView.findViewById(R.id.tvName);
        locationView = (TextView) itemView.findViewById(R.id.tvLocation);
        priceView = (TextView) itemView.findViewById(R.id.tvPrice);
        spotsView = (TextView) itemView.findViewById(R.id.tvSpots);
        statusView = (TextView) itemView.findViewById(R.id.tvStatus);
        capacityView = (TextView) itemView.findViewById(R.id.tvCapacity);
        dayView = (TextView) itemView.findViewById(R.id.tvDate);
        favouriteView = itemView.findViewById(R.id.clFavourite);
        venueView = (TextView) itemView.findViewById(R.id.tvVenue);
        themeBarView = itemView.findViewById(R.id.vThemeBar);
        themeView = (TextView) itemView.findViewById(R.id.tvTheme);
        leaderView = (TextView) itemView.findViewById(R.id.tvLeader);
        levelView = (TextView) itemView.findViewById(R.id.tvLevel);
        secondaryNameView = (TextView) itemView.findViewById(R.id.tvSecondaryName);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // adapter.context must be an Activity. Request code 23 identifies this result in that
        // activity's onActivityResult.
        Intent intent = new Intent(v.getContext(), MFActivityScheduleDetail.class);
        BookingListAdapter adapter = host;
        // members and session are cast to Boolean and module to MFBookingModule, so the adapter
        // must hold values of those types.
        intent.putExtra("isShowFavourite", (Boolean) adapter.members);
        intent.putExtra("isFromEventTypeDetail", (Boolean) adapter.session);
        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(MFBookingModule.class, (MFBookingModule) adapter.module));
        intent.putExtra("detail_view_article_id", scheduleItem.id);
        intent.putExtra("MFScheduleItem_PARCEL_KEY", ParcelUtils.wrap(MFScheduleItem.class, scheduleItem));
        ((Activity) adapter.context).startActivityForResult(intent, 23);
    }
}
