/*
 * Binds a list to recycler rows in one of two layouts, chosen once by the constructor's viewType:
 * 0 shows Location entries in a three-line action-bar row, and any other value shows Club entries
 * in a swipeable club row. onCreateViewHolder inflates the layout and fills the holder's view
 * fields. onBindViewHolder casts the entry at the row to the matching type and fills a name and a
 * city-then-street address. It then attaches click listeners that carry the row or the entry and
 * hands the row to the selection manager for swiping. The club layout reads fragment and
 * contextData, and contextData must be a ColorScheme.
 */
package app.location.ui;

import analytics.Analytics;
import app.color.ColorSwatch;
import app.media.PlayerMediaController;

import app.adapter.ActionClickListener;
import app.club.AppSettings;
import app.club.Club;
import app.clubs.SwipeViewHolder;
import app.schedule.ClickActionListener;
import app.selection.SelectionController;

import app.theme.ColorScheme;
import app.theme.FontManager;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentHostActivity;

import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.locationFinder.Location;
import com.albelix.swipe.SwipeLayout;

import java.util.ArrayList;

import app.recycler.ViewHolderBase;

/**
 * populates the data in list view.
 */
public final class LocationListAdapter extends SelectionController {
    /**
     * Raw list shared by both modes; its elements must be Location when viewType is 0 and Club
     * otherwise, because binding casts them to those types.
     */
    @Nullable
    public ArrayList items;

    // Used only when viewType is not 0
    @Nullable
    public FragmentHostActivity fragment;

    // Used only when viewType is not 0
    @Nullable
    public Object contextData;

    /**
     * Fixed for the adapter's life. onCreateViewHolder switches on this field, not on its own
     * viewType parameter, so every row uses the same layout.
     */
    public final int viewType;

    public LocationListAdapter(int viewType) {
        super();
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        // A null items list reports zero rows instead of throwing, so an adapter created before
        // items is assigned shows an empty list.
        try {
            switch (this.viewType) {
            case 0: return this.items.size();
            default: return this.items.size();
        } }
        catch (@NonNull NullPointerException ex) {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        switch (this.viewType) {
        // The id is the row position itself, so a given entry's id changes whenever rows shift.
        case 0: return position;
        default: return position;
    } }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderBase viewHolder, int row) {
        switch (this.viewType) {
        case 0: {
            LocationRowViewHolder holder = (LocationRowViewHolder) viewHolder;

            Location item = null;
            // A failed lookup or cast leaves item null. The text block below then stops at its
            // first NullPointerException, and the row listener is built with a null item.
            try {
                item = (Location) this.items.get(row);
            }
            catch (@NonNull Exception ex) {
            }

            try {
                holder.nameText.setText(item.getName());

                // The address is city then street, each skipped when null, joined by a comma and a
                // space. For example, city "A" and street "B" give "A, B", city "A" alone gives
                // "A", and both null give an empty string.
                final ArrayList<String> address = new ArrayList();
                if (item.getCity() != null) address.add(item.getCity());
                if (item.getStreet() != null) address.add(item.getStreet());

                final String add2Str = TextUtils.join(", ", address);

                holder.addressText.setText(add2Str);

            } catch (@NonNull NullPointerException ex) {

            }

            // Listeners are rebuilt on every bind, so the row index and the entry they capture
            // match the current position after the holder is recycled.
            holder.menuButton.setOnClickListener(new ActionClickListener(row, 4, this));

            holder.rowLayout.setOnClickListener(new ClickActionListener(7, this, item));

            this.selectionManager.bindSwipe(row, holder.itemView);
        }
        break;

        default: {
            SwipeViewHolder holder = (SwipeViewHolder)viewHolder;
            // This mode needs contextData set to a ColorScheme for the title colors and fragment
            // set for the typefaces.
            ColorScheme colors = (ColorScheme) this.contextData;
            FragmentHostActivity fragment = this.fragment;

            Club clubInfo = null;
            try {
                // A failed lookup or cast leaves clubInfo null, and the text block below then
                // swallows the resulting NullPointerException.
                clubInfo = (Club)this.items.get(row);
            }
            catch (Exception e) {

            }

            try {
                holder.titleText.setText(clubInfo.realmGet$name());
                ArrayList<String> combinedAdd1 = new ArrayList<>();


                if (clubInfo.getCity() != null)
                    combinedAdd1.add(clubInfo.getCity());

                if (clubInfo.getStreet() != null)
                    combinedAdd1.add(clubInfo.getStreet());

                String add2Str1 = TextUtils.join(", ", combinedAdd1);
                holder.subtitleText.setText(add2Str1);

            }
            catch (NullPointerException e) {

            }

            // Only the last row shows swipeContent. With 3 clubs, getItemCount() - 1 is 2, so row
            // 2 shows it and rows 0 and 1 hide it. Both branches set visibility because a recycled
            // holder keeps its old value.
            if (row == this.getItemCount() - 1) {
                holder.swipeContent.setVisibility(View.VISIBLE);
            } else {
                holder.swipeContent.setVisibility(View.GONE);
            }

            // The club whose id equals the stored default gets the selected icon tinted in the
            // accent color, a bold font and the scheme's primary color. Every other row hides the
            // icon and uses semi-bold text in the tint-and-shade color. Each branch sets every
            // property so no recycled row keeps another row's highlight.
            if (clubInfo.getId() == AppSettings.getInstance().getDefaultClubId()) {
                holder.statusImage.setImageResource(R.drawable.ic_selected_club);
                holder.statusImage.setColorFilter(ThemeStyle.getMfStyle().getAccentColor());
                holder.statusImage.setVisibility(View.VISIBLE);
                holder.titleText.setTypeface(FontManager.INSTANCE.copy02BoldTypeface(fragment));
                holder.titleText.setTextColor(((PlayerMediaController) colors.getPrimary()).color);
            } else {
                holder.statusImage.setVisibility(View.GONE);
                holder.titleText.setTypeface(FontManager.INSTANCE.copy02SemiBoldTypeface(fragment));
                holder.titleText.setTextColor(((ColorSwatch) colors.getTintAndShade()).color);
            }

            holder.moreButton.setOnClickListener(new ActionClickListener(row, 7, this));

            holder.clubLayout.setOnClickListener(new ClickActionListener(18, this, clubInfo));

            this.selectionManager.bindSwipe(row, holder.itemView);
        }
        break;
    } }

    @Override
    public ViewHolderBase onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (this.viewType) {
            case 0: {
                // The holder's constructor takes only the root view, so its public view fields are
                // filled here by id; binding relies on all four being found.
                final View view = Analytics.inflate(parent, R.layout.item_actionbar_3lines, parent, false);
                SwipeLayout swipeLayout = view.findViewById(R.id.swipe_layout);
                LocationRowViewHolder holder = new LocationRowViewHolder(view);
                holder.nameText = view.findViewById(R.id.layout_title);
                holder.addressText = view.findViewById(R.id.layout_address);
                holder.rowLayout = view.findViewById(R.id.row_layout_);
                holder.menuButton = view.findViewById(R.id.actionbar_menu_icon);
                return holder;
            }

            default: {
                // The club row reuses the title, address, row and menu ids of the location row,
                // and adds swipe_content_ for the swipe area and image_view for the default-club
                // marker.
                final View view = Analytics.inflate(parent, R.layout.item_club, parent, false);
                SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe_layout);

                SwipeViewHolder holder = new SwipeViewHolder(view);
                holder.titleText = view.findViewById(R.id.layout_title);
                holder.subtitleText = view.findViewById(R.id.layout_address);
                holder.clubLayout = view.findViewById(R.id.row_layout_);
                holder.swipeContent = view.findViewById(R.id.swipe_content_);
                holder.moreButton = (ImageButton) view.findViewById(R.id.actionbar_menu_icon);
                holder.statusImage = (ImageView) view.findViewById(R.id.image_view);

                return holder;
            }
        }
    }
}
