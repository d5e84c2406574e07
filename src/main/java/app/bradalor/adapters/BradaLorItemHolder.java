/*
 * Holds the views of one card in a strip that StripAdapter binds, and opens the card's deep link
 * when it is tapped. The constructor looks up each subview once and registers the holder as the
 * click listener of the whole card view. StripAdapter.onBindViewHolder fills the views and stores
 * the bound item, which onClick then reads to build and start the target screens.
 */
package app.bradalor.adapters;

import V8.Parcels;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.R;
import com.albelix.bradaLor.BradaLorTabActivity;
import com.albelix.utils.AppUtils;

import java.util.ArrayList;

import app.bradalor.model.ShopItem;
import w0.ListViewHolder;

public final class BradaLorItemHolder extends ListViewHolder implements View.OnClickListener {

    public final StripAdapter adapter;
    /**
     * Passed in by StripAdapter.onCreateViewHolder and handed back to strip.getCardWidth when the
     * card is bound.
     */
    public final int cardWidth;

    public final LinearLayout container;
    public final LinearLayout overlayPanel;
    public final TextView titleView;
    public final TextView overlayTitleView;
    public final TextView subtitleView;
    public final TextView captionView;
    public final TextView tagView;
    public final ImageView imageView;
    public final CardView cardView;

    /**
     * Reassigned on each bind, so a click acts on the item most recently shown in this recycled
     * view.
     */
    public ShopItem item;

    public BradaLorItemHolder(StripAdapter adapter, View view, int cardWidth) {
        super(view);
        this.adapter = adapter;
        this.cardWidth = cardWidth;

        container = (LinearLayout) view.findViewById(R.id.container);
        overlayPanel = (LinearLayout) view.findViewById(R.id.overlayPanel);
        titleView = (TextView) view.findViewById(R.id.cardTitleView);
        overlayTitleView = (TextView) view.findViewById(R.id.overlayTitleView);
        subtitleView = (TextView) view.findViewById(R.id.cardSubtitleView);
        captionView = (TextView) view.findViewById(R.id.cardCaptionView);
        tagView = (TextView) view.findViewById(R.id.tagView);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        cardView = (CardView) view.findViewById(R.id.shopCardView);

        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Context context = adapter.context;
        ArrayList<Intent> entities = AppUtils.resolveDeepLink(item.link, context);
        // A link that resolves to no intents makes the tap do nothing.
        if (entities.size() == 0) {
            return;
        }

        // Every opened screen receives the current shop-front module
        Intent[] array = new Intent[entities.size()];
        int index = 0;
        for (Intent intent : entities) {
            // adapter.context must be a BradaLorTabActivity, or this cast throws.
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(BradaLorModule.class, (BradaLorModule) ((BradaLorTabActivity) adapter.context).getModule()));
            array[index++] = intent;
        }
        // All intents are started together, and Android stacks them so the last one is shown with
        // the earlier ones behind it in the back stack.
        adapter.context.startActivities(array);
    }

}
