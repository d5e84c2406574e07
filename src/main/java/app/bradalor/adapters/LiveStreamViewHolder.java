/*
 * Row holder for live stream entries in LiveStreamViewAllActivity, keeping a title, subtitle and
 * an info label used as durationView. A tap resolves item.deepLink against the host activity, adds
 * the host's module to every intent, and starts them in one call. If the link resolves to no
 * intents, the tap does nothing. Binding code must set item before any tap.
 */
package app.bradalor.adapters;

import app.bradalor.model.ShopItem;
import app.booking.adapters.MixedItemAdapter;
import app.parcel.ParcelUtils;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.albelix.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.LiveStreamViewAllActivity;
import com.albelix.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

import app.widget.ViewHolderBase;

public final class LiveStreamViewHolder extends ViewHolderBase implements View.OnClickListener {
    public final MixedItemAdapter adapter;
    public final TextView durationView;
    /**
     * Assigned from outside; it must be non-null by the first tap because onClick reads its
     * deepLink.
     */
    public ShopItem item;
    public final TextView subtitleView;
    public final TextView titleView;

    public LiveStreamViewHolder(MixedItemAdapter mixedItemAdapter, View view) {
        super(view);
        this.adapter = mixedItemAdapter;
        this.titleView = (TextView) view.findViewById(R.id.titleView);
        CardView cardView = (CardView) view.findViewById(R.id.streamCard);
        this.subtitleView = (TextView) view.findViewById(R.id.subtitleView);
        // durationView is the view with id infoLabel, not a view named durationView.
        this.durationView = (TextView) view.findViewById(R.id.infoLabel);
        // The listener is placed on the whole row.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        MixedItemAdapter mixedItemAdapter = this.adapter;
        // The host is cast to LiveStreamViewAllActivity, so only adapters hosted by that activity
        // fit this holder.
        ArrayList<Intent> resolveDeepLink = AppUtils.resolveDeepLink(this.item.deepLink, (LiveStreamViewAllActivity) mixedItemAdapter.host);
        // An empty resolution means no activity is started.
        if (resolveDeepLink.size() != 0) {
            Intent[] intentArr = new Intent[resolveDeepLink.size()];
            Iterator<Intent> it = resolveDeepLink.iterator();
            int i = 0;
            while (it.hasNext()) {
                Intent next = it.next();
                // Each intent gets the host's BradaLorModule under "Module_PARCEL_KEY" before the
                // whole chain is started.
                next.putExtra("Module_PARCEL_KEY", ParcelUtils.toParcel(BradaLorModule.class, (BradaLorModule) ((LiveStreamViewAllActivity) mixedItemAdapter.host).getModule()));
                intentArr[i] = next;
                i++;
            }
            ((LiveStreamViewAllActivity) mixedItemAdapter.host).startActivities(intentArr);
        }
    }
}
