/*
 * Row holder for search results shown in FilterSearchResultsActivity. Unlike the favourite and
 * completed-workout rows, it keeps no price or container view: only title, subtitle, image and
 * duration. A tap turns item.deepLink into intents through AppUtils using the host activity. Each
 * intent gets the host's module, and the intents are started together. When the link yields
 * nothing, the tap is ignored.
 */
package app.bradalor.adapters;

import app.bradalor.model.ShopItem;
import app.booking.adapters.MixedItemAdapter;
import app.parcel.ParcelUtils;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

import app.widget.ViewHolderBase;

public final class FilterSearchResultViewHolder extends ViewHolderBase implements View.OnClickListener {
    public final MixedItemAdapter adapter;
    public final TextView durationView;
    public final ImageView imageView;
    /**
     * This is not set in the constructor. It must be assigned before a tap, because onClick reads
     * item.deepLink directly.
     */
    public ShopItem item;
    public final TextView subtitleView;
    public final TextView titleView;

    public FilterSearchResultViewHolder(MixedItemAdapter mixedItemAdapter, View view) {
        super(view);
        this.adapter = mixedItemAdapter;
        this.titleView = (TextView) view.findViewById(R.id.titleView);
        this.subtitleView = (TextView) view.findViewById(R.id.subtitleView);
        this.imageView = (ImageView) view.findViewById(R.id.imageView);
        this.durationView = (TextView) view.findViewById(R.id.durationView);
        // The listener covers the entire row view.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        MixedItemAdapter mixedItemAdapter = this.adapter;
        // mixedItemAdapter.host is cast to FilterSearchResultsActivity, so the adapter must be
        // hosted by that activity.
        ArrayList<Intent> resolveDeepLink = AppUtils.resolveDeepLink(this.item.deepLink, (FilterSearchResultsActivity) mixedItemAdapter.host);
        // With zero resolved intents, no navigation happens.
        if (resolveDeepLink.size() != 0) {
            // Each intent lands at the next index in list order; a three-intent link fills indices
            // 0 to 2.
            Intent[] intentArr = new Intent[resolveDeepLink.size()];
            Iterator<Intent> it = resolveDeepLink.iterator();
            int i = 0;
            while (it.hasNext()) {
                Intent next = it.next();
                // The same BradaLorModule parcel is attached to every intent, so each screen in
                // the chain can read it.
                next.putExtra("Module_PARCEL_KEY", ParcelUtils.toParcel(BradaLorModule.class, (BradaLorModule) ((FilterSearchResultsActivity) mixedItemAdapter.host).getModule()));
                intentArr[i] = next;
                i++;
            }
            ((FilterSearchResultsActivity) mixedItemAdapter.host).startActivities(intentArr);
        }
    }
}
