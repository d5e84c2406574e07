/*
 * Shows the stored clubs as swipeable cards in a RecyclerView, one card per entry of the raw clubs
 * list that the owning fragment assigns. onCreateViewHolder inflates a card and caches its child
 * views in a ClubViewHolder. onBindViewHolder then fills those views from the Club at that
 * position, marks the default club, and wires the card's click, more-button and swipe handling
 * back to this adapter.
 */
package app.clubs;

import app.adapter.ActionClickListener;
import app.club.AppSettings;
import app.club.Club;
import app.schedule.ClickActionListener;
import app.selection.SelectionController;
import analytics.Analytics;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.albelix.myfitapplib.R;
import com.albelix.swipe.SwipeLayout;

import java.util.ArrayList;

import app.recycler.ViewHolderBase;

public final class ClubListAdapter extends SelectionController {
    public ArrayList clubs;
    public FragmentActivity fragment;

    /**
     * The id is the position itself, so it identifies the slot rather than the club in it.
     */
    @Override
    public final long getItemId(int i) {
        return i;
    }

    /**
     * A clubs list that has not been assigned counts as empty, so the RecyclerView shows no rows.
     */
    @Override
    public final int getItemCount() {
        try {
            return clubs.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int i) {
        ClubViewHolder vh = (ClubViewHolder) holder;
        Club itemInfo = null;
        try {
            itemInfo = (Club) clubs.get(i);
        } catch (Exception e) {
        }
        // Only the club whose id matches the default club id in AppSettings shows the status
        // image. Every other card sets it to GONE, which also clears the mark on a recycled card.
        if ( itemInfo.getId() == AppSettings.getInstance().getDefaultClubId() ) {
            vh.statusImage.setVisibility( View.VISIBLE );
        }
        else {
            vh.statusImage.setVisibility( View.GONE );
        }
        try {
            vh.titleText.setText( itemInfo.realmGet$name() );

            // City and street are joined with a comma, and a null part is skipped. Both present
            // give "city, street", only a city gives "city", and neither gives an empty subtitle.
            ArrayList<String> descriptionCompos = new ArrayList<>();
            if ( itemInfo.getCity() != null ) {
                descriptionCompos.add( itemInfo.getCity() );
            }
            if ( itemInfo.getStreet() != null ) {
                descriptionCompos.add( itemInfo.getStreet() );
            }

            String subTitle = TextUtils.join( ", ", descriptionCompos );
            vh.subtitleText.setText( subTitle );
        } catch (NullPointerException e) {
        }

        vh.moreButton.setOnClickListener( new ActionClickListener( i, 6, this ) );
        vh.clubLayout.setOnClickListener( new ClickActionListener( 17, this, itemInfo ) );
        // Registers this row's view with the inherited item manager for swipe handling under its
        // position.
        this.itemManager.bindSwipe( i, vh.itemView );
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = Analytics.inflate(viewGroup,R.layout.club_cardview, viewGroup, false);
        ClubViewHolder vh = new ClubViewHolder(itemView );

        SwipeLayout swipeLayout =  itemView.findViewById(R.id.swipe_layout);
        vh.titleText = itemView.findViewById( R.id.textview_title );
        vh.subtitleText = itemView.findViewById( R.id.textview_subtitle );
        vh.clubLayout = itemView.findViewById( R.id.club_item_layout );
        vh.moreButton = itemView.findViewById( R.id.button_more );
        vh.statusImage = itemView.findViewById( R.id.image_status);
        return vh;
    }
}
