/*
 * Holds the views of one row in a list hosted by CompletedWorkoutsActivity and turns a tap on that
 * row into navigation. The constructor looks up the row's views once. It leaves item unset, so
 * item must be assigned before the first tap. On a tap, item.deepLink is resolved against the host
 * activity into a list of intents, the host's module is attached to each one, and the whole list
 * is started together. A link that resolves to no intents makes the tap do nothing.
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
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

import app.widget.ViewHolderBase;

public final class CompletedWorkoutViewHolder extends ViewHolderBase implements View.OnClickListener {
    public final MixedItemAdapter adapter;
    public final TextView durationView;
    public final ImageView imageView;
    /**
     * This is not set by the constructor. onClick reads item.deepLink without a null check, so
     * item must be bound before the row can be tapped.
     */
    public ShopItem item;
    public final TextView priceView;
    public final TextView subtitleView;
    public final TextView titleView;
    public final View container;

    public CompletedWorkoutViewHolder(MixedItemAdapter mixedItemAdapter, View view) {
        super(view);
        this.adapter = mixedItemAdapter;
        this.titleView = (TextView) view.findViewById(R.id.titleView);
        this.subtitleView = (TextView) view.findViewById(R.id.subtitleView);
        this.imageView = (ImageView) view.findViewById(R.id.imageView);
        this.durationView = (TextView) view.findViewById(R.id.durationView);
        this.priceView = (TextView) view.findViewById(R.id.priceView);
        this.container = view.findViewById(R.id.container);
        // The listener goes on the whole row view, so a tap anywhere in the row triggers onClick.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        MixedItemAdapter mixedItemAdapter = this.adapter;
        // The adapter's host is cast to CompletedWorkoutsActivity, so this holder only works in
        // lists whose adapter host is that activity.
        ArrayList<Intent> resolveDeepLink = AppUtils.resolveDeepLink(this.item.deepLink, (CompletedWorkoutsActivity) mixedItemAdapter.host);
        // When the link resolves to no intents, nothing is started and the tap has no effect.
        if (resolveDeepLink.size() != 0) {
            // The array is sized to match the list, and the loop fills it in iteration order. A
            // link that resolves to two intents fills slots 0 and 1.
            Intent[] intentArr = new Intent[resolveDeepLink.size()];
            Iterator<Intent> it = resolveDeepLink.iterator();
            int i = 0;
            while (it.hasNext()) {
                Intent next = it.next();
                // Every intent in the chain carries the host's current BradaLorModule under
                // "Module_PARCEL_KEY", not just the last one.
                next.putExtra("Module_PARCEL_KEY", ParcelUtils.toParcel(BradaLorModule.class, (BradaLorModule) ((CompletedWorkoutsActivity) mixedItemAdapter.host).getModule()));
                intentArr[i] = next;
                i++;
            }
            ((CompletedWorkoutsActivity) mixedItemAdapter.host).startActivities(intentArr);
        }
    }
}
