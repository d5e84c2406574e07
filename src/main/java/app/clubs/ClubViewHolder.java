/*
 * Holds the views of one club card. ClubListAdapter looks them up once in onCreateViewHolder and
 * fills them in onBindViewHolder, so binding needs no further view lookups.
 */
package app.clubs;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.recycler.ViewHolderBase;

public final class ClubViewHolder extends ViewHolderBase {
    public TextView titleText, subtitleText;
    public LinearLayout clubLayout;
    public ImageButton moreButton;

    public ImageView statusImage;
    public ClubViewHolder(View itemView) {
        super(itemView);
    }
}
