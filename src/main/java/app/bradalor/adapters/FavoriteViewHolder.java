/*
 * Row holder for lists hosted by FavListActivity. It keeps the row's title, subtitle, image,
 * duration and price views and handles taps by navigating. The tap path resolves item.deepLink
 * through AppUtils against the host activity, tags every resulting intent with the host's module,
 * and starts the intents as one chain. Because the constructor never sets item, binding code must
 * fill it before the user can tap.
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
import com.albelix.bradaLor.FavListActivity;
import com.albelix.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

import app.widget.ViewHolderBase;

public final class FavoriteViewHolder extends ViewHolderBase implements View.OnClickListener {
    public final MixedItemAdapter adapter;
    public final TextView durationView;
    public final ImageView imageView;
    /**
     * item is assigned externally and dereferenced in onClick, so it must be non-null whenever the
     * row is clickable.
     */
    public ShopItem item;
    public final TextView priceView;
    public final TextView subtitleView;
    public final TextView titleView;
    public final View container;

    public FavoriteViewHolder(MixedItemAdapter mixedItemAdapter, View view) {
        super(view);
        this.adapter = mixedItemAdapter;
        this.titleView = (TextView) view.findViewById(R.id.titleView);
        this.subtitleView = (TextView) view.findViewById(R.id.subtitleView);
        this.imageView = (ImageView) view.findViewById(R.id.imageView);
        this.durationView = (TextView) view.findViewById(R.id.durationView);
        this.priceView = (TextView) view.findViewById(R.id.priceView);
        this.container = view.findViewById(R.id.container);
        // The whole row view receives taps, not just one child.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        MixedItemAdapter mixedItemAdapter = this.adapter;
        // The host is cast to FavListActivity, which ties this holder to adapters hosted by that
        // screen.
        ArrayList<Intent> resolveDeepLink = AppUtils.resolveDeepLink(this.item.deepLink, (FavListActivity) mixedItemAdapter.host);
        // When resolution yields an empty list, no activity is launched.
        if (resolveDeepLink.size() != 0) {
            // The array has exactly as many slots as there are intents, filled from index 0 upward
            // in list order.
            Intent[] intentArr = new Intent[resolveDeepLink.size()];
            Iterator<Intent> it = resolveDeepLink.iterator();
            int i = 0;
            while (it.hasNext()) {
                Intent next = it.next();
                // Each started screen receives the host's BradaLorModule, parcelled under
                // "Module_PARCEL_KEY".
                next.putExtra("Module_PARCEL_KEY", ParcelUtils.toParcel(BradaLorModule.class, (BradaLorModule) ((FavListActivity) mixedItemAdapter.host).getModule()));
                intentArr[i] = next;
                i++;
            }
            ((FavListActivity) mixedItemAdapter.host).startActivities(intentArr);
        }
    }
}
