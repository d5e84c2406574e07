/*
 * Holder for a simple cell in a StripAdapter that shows a title and an image and records the view
 * type it was built for. Tapping the cell resolves item.deepLink through AppUtils with the strip's
 * context and adds that activity's module to each intent. The intents are then started as one
 * chain. Nothing happens when the link resolves to no intents.
 */
package app.bradalor.adapters;

import app.bradalor.model.ShopItem;
import app.parcel.ParcelUtils;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albelix.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.BradaLorTabActivity;
import com.albelix.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

import app.widget.ViewHolderBase;

public final class ShopSimpleViewHolder extends ViewHolderBase implements View.OnClickListener {
    public final StripAdapter adapter;
    public final LinearLayout container;
    public final ImageView imageView;
    /**
     * Assigned by binding code; the constructor leaves it null.
     */
    public ShopItem item;
    public final TextView titleView;
    /**
     * Kept as given; nothing in this class reads it.
     */
    public final int viewType;

    public ShopSimpleViewHolder(StripAdapter stripAdapter, View view, int i) {
        super(view);
        this.adapter = stripAdapter;
        this.viewType = i;
        this.container = (LinearLayout) view.findViewById(R.id.itemContainer);
        this.titleView = (TextView) view.findViewById(R.id.titleView);
        this.imageView = (ImageView) view.findViewById(R.id.imageView);
        // The entire cell view is clickable.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        StripAdapter stripAdapter = this.adapter;
        // A click requires item to be bound and the strip's context to be a BradaLorTabActivity,
        // because of the cast below.
        ArrayList<Intent> resolveDeepLink = AppUtils.resolveDeepLink(this.item.deepLink, stripAdapter.context);
        // A link with no resolved intents produces no navigation.
        if (resolveDeepLink.size() != 0) {
            // One slot per intent, filled in list order starting at index 0.
            Intent[] intentArr = new Intent[resolveDeepLink.size()];
            Iterator<Intent> it = resolveDeepLink.iterator();
            int i = 0;
            while (it.hasNext()) {
                Intent next = it.next();
                // Every intent receives the activity's BradaLorModule under "Module_PARCEL_KEY",
                // so each screen started can read it.
                next.putExtra("Module_PARCEL_KEY", ParcelUtils.toParcel(BradaLorModule.class, (BradaLorModule) ((BradaLorTabActivity) stripAdapter.context).getModule()));
                intentArr[i] = next;
                i++;
            }
            // All intents start in one call, forming a single back stack.
            stripAdapter.context.startActivities(intentArr);
        }
    }
}
