/*
 * Holder for a shop item cell inside a StripAdapter. It keeps title, subtitle, date, price, image,
 * badge and card views plus the view type it was created for. A tap resolves item.deepLink against
 * the strip adapter's context, attaches that activity's module to every intent, and starts the
 * chain from the same context. dpToPx converts sizes using that context's display density.
 */
package app.bradalor.adapters;

import app.bradalor.model.ShopItem;
import app.parcel.ParcelUtils;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.albelix.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.BradaLorTabActivity;
import com.albelix.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

import app.widget.ViewHolderBase;

public final class ShopItemViewHolder extends ViewHolderBase implements View.OnClickListener {
    public final StripAdapter adapter;
    public final ImageView badgeImageView;
    public final CardView cardView;
    public final LinearLayout container;
    public final TextView dateView;
    public final ImageView imageView;
    /**
     * Bound from outside, and must be non-null before a tap because onClick dereferences it.
     */
    public ShopItem item;
    public final TextView priceView;
    public final TextView subtitleView;
    public final TextView titleView;
    /**
     * Stored exactly as passed in; the constructor does not branch on it.
     */
    public final int viewType;

    public ShopItemViewHolder(StripAdapter stripAdapter, View view, int i) {
        super(view);
        this.adapter = stripAdapter;
        this.viewType = i;
        this.container = (LinearLayout) view.findViewById(R.id.itemContainer);
        this.titleView = (TextView) view.findViewById(R.id.titleView);
        this.subtitleView = (TextView) view.findViewById(R.id.subtitleLabel);
        this.dateView = (TextView) view.findViewById(R.id.dateView);
        // priceView is the view with id infoLabel.
        this.priceView = (TextView) view.findViewById(R.id.infoLabel);
        this.imageView = (ImageView) view.findViewById(R.id.imageView);
        this.badgeImageView = (ImageView) view.findViewById(R.id.badgeImage);
        this.cardView = (CardView) view.findViewById(R.id.cardView);
        // Taps anywhere in the cell reach onClick.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        StripAdapter stripAdapter = this.adapter;
        // stripAdapter.context must be a BradaLorTabActivity, because the module extra below
        // casts it without a check.
        ArrayList<Intent> resolveDeepLink = AppUtils.resolveDeepLink(this.item.deepLink, stripAdapter.context);
        // When no intents resolve, the tap leaves the current screen as it is.
        if (resolveDeepLink.size() != 0) {
            // The array is filled in list order from index 0, one slot per intent.
            Intent[] intentArr = new Intent[resolveDeepLink.size()];
            Iterator<Intent> it = resolveDeepLink.iterator();
            int i = 0;
            while (it.hasNext()) {
                Intent next = it.next();
                // Each intent carries the activity's BradaLorModule under "Module_PARCEL_KEY".
                next.putExtra("Module_PARCEL_KEY", ParcelUtils.toParcel(BradaLorModule.class, (BradaLorModule) ((BradaLorTabActivity) stripAdapter.context).getModule()));
                intentArr[i] = next;
                i++;
            }
            // The chain is started from the strip's context, so the resolved intents stack above
            // that activity.
            stripAdapter.context.startActivities(intentArr);
        }
    }

    /**
     * This converts dp to pixels using the screen's logical density. The result is rounded to the
     * nearest pixel.
     */
    public final int dpToPx(int i) {
        // Density is read from the strip's context on every call. With density 1.5, 3 dp gives
        // 4.5, which Math.round turns into 5 px.
        StripAdapter stripAdapter = this.adapter;
        // For example, with density 2, 10 dp → 2 × 10 = 20 px.
        return Math.round(stripAdapter.context.getResources().getDisplayMetrics().density * ((float) i));
    }
}
