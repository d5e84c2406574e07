/*
 * Caches the text views of one schedule item row, each looked up once by id at construction,
 * together with the MultiItemAdapter passed in, so that binding can fill them without repeated
 * lookups.
 */
package app.booking.adapters;

import com.albelix.myfitapplib.R;

import android.view.View;
import android.widget.TextView;

import com.albelix.legend.modal.LegendScheduleItem;

import app.adapter.MultiItemAdapter;

import app.recycler.ViewHolderBase;

public final class ScheduleItemViewHolder extends ViewHolderBase
{
    public final MultiItemAdapter adapter;
    public final TextView         titleView;
    public final TextView         timeView;
    public final TextView         dayView;
    public final TextView         locationView;
    public final TextView         capacityView;
    public final TextView instructorView;
    public final TextView priceView;

    /**
     * Not set by the constructor; it stays null until the code that binds the row assigns the item
     * it shows.
     */
    public LegendScheduleItem scheduleItem;

    public ScheduleItemViewHolder(MultiItemAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.le_cc_title);
        timeView = (TextView)itemView.findViewById(R.id.le_cc_time);
        dayView = (TextView) itemView.findViewById(R.id.le_cc_day);
        locationView = (TextView)itemView.findViewById(R.id.le_cc_location);
        capacityView = (TextView)itemView.findViewById(R.id.le_cc_member_capacity);
        instructorView = (TextView) itemView.findViewById(R.id.le_instructor);
        priceView = (TextView)itemView.findViewById(R.id.le_cc_price);
    }
}
