/*
 * Holds one card's views the same way as ClubViewHolder, plus a swipeContent view. Its public
 * fields stay null until a caller assigns them.
 */
package app.clubs;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.recycler.ViewHolderBase;

public final class SwipeViewHolder extends ViewHolderBase {
    public TextView titleText,subtitleText;
    public View swipeContent;
    public LinearLayout clubLayout;
    public ImageButton moreButton;

    public ImageView statusImage;
    public SwipeViewHolder(View itemView) {
        super(itemView);
    }
}
