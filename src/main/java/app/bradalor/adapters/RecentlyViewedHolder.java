/*
 * Holds the views of one recently viewed row and opens that row's deep link when it is tapped. The
 * constructor finds each subview once and listens for clicks on the whole row, and onClick reads
 * item, so item must be set before the row is clicked. The link becomes a list of intents, each
 * one gets the module of the hosting activity, and all of them start together.
 */
package app.bradalor.adapters;

import V8.Parcels;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.R;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.utils.AppUtils;

import java.util.ArrayList;

import app.booking.adapters.MixedItemAdapter;
import app.bradalor.model.ShopItem;
import w0.ListViewHolder;

public final class RecentlyViewedHolder extends ListViewHolder implements View.OnClickListener {

    public final MixedItemAdapter host;

    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView imageView;
    public final TextView captionView;

    public ShopItem item;

    public RecentlyViewedHolder(MixedItemAdapter host, View view) {
        super(view);
        this.host = host;

        titleView = (TextView) view.findViewById(R.id.titleView);
        subtitleView = (TextView) view.findViewById(R.id.subtitleView);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        captionView = (TextView) view.findViewById(R.id.captionView);

        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The context comes from the adapter's host field, which must be a RecentlyViewedActivity
        // or the cast throws.
        RecentlyViewedActivity context = (RecentlyViewedActivity) host.host;
        ArrayList<Intent> entities = AppUtils.resolveDeepLink(item.link, context);
        if (entities.size() == 0) {
            return;
        }

        Intent[] array = new Intent[entities.size()];
        int index = 0;
        for (Intent intent : entities) {
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(BradaLorModule.class, (BradaLorModule) ((RecentlyViewedActivity) host.host).getModule()));
            array[index++] = intent;
        }
        ((RecentlyViewedActivity) host.host).startActivities(array);
    }
}
