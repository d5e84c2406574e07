/*
 * Shows one location summary inside a MixedItemAdapter and opens that location's detail screen
 * when tapped. The constructor makes the holder the click listener of its whole row and looks up
 * the name, address and detail text views. Nothing in this class writes to those views or to
 * location, so both depend on code outside it. onClick passes the host's host, cast to
 * FragmentHostActivity, together with the stored location to LocationDetailView.launch.
 */
package app.location.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentHostActivity;

import app.booking.adapters.MixedItemAdapter;

import com.albelix.locationFinder.Location;
import com.albelix.locationFinder.LocationDetailView;

import w0.ListViewHolder;

public final class LocationSummaryViewHolder extends ListViewHolder implements View.OnClickListener {

    @NonNull
    public final MixedItemAdapter host;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final TextView addressView;

    @NonNull
    public final TextView detailView;

    @Nullable
    public Location location;

    public LocationSummaryViewHolder(MixedItemAdapter host, View itemView) {
        super(itemView);
        this.host = host;

        // The holder is the row's own listener, so a tap anywhere on the item reaches onClick.
        itemView.setOnClickListener(this);

        this.nameView = itemView.findViewById(R.id.textView_title);
        this.addressView = itemView.findViewById(R.id.textView_address);
        this.detailView = itemView.findViewById(R.id.layout_subtitle);
    }

    @Override
    public void onClick(View v) {

        // host.host must be a FragmentHostActivity. The location passed may still be null if it was never assigned.
        LocationDetailView.launch((FragmentHostActivity) this.host.host, this.location);
        }

}
