/*
 * Holder for a text-only link cell in a StripAdapter, with just a title and an item container. A
 * tap resolves item.deepLink using the strip's context and puts that activity's module on every
 * resulting intent. It then starts the intents together. An empty resolution ends the tap without
 * navigation.
 */
package app.bradalor.adapters;

import app.bradalor.model.ShopItem;
import app.parcel.ParcelUtils;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albelix.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.BradaLorTabActivity;
import com.albelix.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

import app.widget.ViewHolderBase;

public final class ShopLinkViewHolder extends ViewHolderBase implements View.OnClickListener {
    public final StripAdapter adapter;
    public final LinearLayout container;
    /**
     * Set from outside after construction, and read by onClick.
     */
    public ShopItem item;
    public final TextView titleView;

    public ShopLinkViewHolder(StripAdapter stripAdapter, View view) {
        super(view);
        this.adapter = stripAdapter;
        this.container = (LinearLayout) view.findViewById(R.id.itemContainer);
        this.titleView = (TextView) view.findViewById(R.id.titleView);
        // The listener sits on the whole cell view.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        StripAdapter stripAdapter = this.adapter;
        // This needs a bound item and a strip context that is a BradaLorTabActivity, or the click
        // throws.
        ArrayList<Intent> resolveDeepLink = AppUtils.resolveDeepLink(this.item.deepLink, stripAdapter.context);
        // Zero resolved intents means nothing is launched.
        if (resolveDeepLink.size() != 0) {
            // The loop fills this array index by index in list order.
            Intent[] intentArr = new Intent[resolveDeepLink.size()];
            Iterator<Intent> it = resolveDeepLink.iterator();
            int i = 0;
            while (it.hasNext()) {
                Intent next = it.next();
                // The BradaLorModule parcel is put on every intent in the chain before they start
                // together.
                next.putExtra("Module_PARCEL_KEY", ParcelUtils.toParcel(BradaLorModule.class, (BradaLorModule) ((BradaLorTabActivity) stripAdapter.context).getModule()));
                intentArr[i] = next;
                i++;
            }
            // startActivities launches them as one back stack, the last intent on top.
            stripAdapter.context.startActivities(intentArr);
        }
    }
}
