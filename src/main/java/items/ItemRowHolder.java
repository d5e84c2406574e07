package items;

import android.view.View;
import android.widget.TextView;

import app.recycler.ViewHolderBase;

/** A swipeable list row: title, subtitle, the tappable container and an action button. */
public final class ItemRowHolder extends ViewHolderBase {
    public TextView titleView;
    public TextView subtitleView;
    public View container;
    public View actionButton;

    public ItemRowHolder(View itemView) {
        super(itemView);
    }
}
