/*
 * Holds the views of one playlist row shown by a MultiItemAdapter and opens the row's deep link
 * when it is tapped. The constructor finds each subview once and listens for clicks on the whole
 * row, and whatever binds the row must set item first because onClick reads its link. The click
 * resolves the link into intents, attaches the current module to each one and starts them all at
 * once from the hosting activity.
 */
package app.bradalor.adapters;

import V8.Parcels;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.R;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.utils.AppUtils;

import java.util.ArrayList;

import app.adapter.MultiItemAdapter;
import app.bradalor.model.ShopItem;
import w0.ListViewHolder;

public final class PlayListHolder extends app.recycler.ViewHolderBase implements View.OnClickListener {

    public final MultiItemAdapter host;

    public final TextView titleView;
    public final CardView cardView;
    public final TextView subtitleView;
    public final ImageView imageView;
    public final TextView captionView;

    public ShopItem item;

    public PlayListHolder(MultiItemAdapter host, View view) {
        super(view);
        this.host = host;

        titleView = (TextView) view.findViewById(R.id.titleView);
        cardView = (CardView) view.findViewById(R.id.cardView);
        subtitleView = (TextView) view.findViewById(R.id.subtitleView);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        captionView = (TextView) view.findViewById(R.id.captionView);

        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The host adapter's context must be a PlayListViewAllActivity, and any other context
        // makes this cast throw.
        PlayListViewAllActivity context = (PlayListViewAllActivity) host.context;
        ArrayList<Intent> entities = AppUtils.resolveDeepLink(item.link, context);
        // No resolved intents means the tap has no effect.
        if (entities.size() == 0) {
            return;
        }

        Intent[] array = new Intent[entities.size()];
        int index = 0;
        for (Intent intent : entities) {
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(BradaLorModule.class, (BradaLorModule) ((PlayListViewAllActivity) host.context).getModule()));
            array[index++] = intent;
        }
        ((PlayListViewAllActivity) host.context).startActivities(array);
    }
}
