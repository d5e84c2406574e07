/*
 * Binds a list of shop items to cards in one strip and picks the card layout from the strip's
 * section settings. itemViewType maps the section's layout type to a view type number, using the
 * card size for plain cards. onCreateViewHolder inflates a layout and a holder for that number,
 * and onBindViewHolder then sizes, spaces and fills the holder by the same layout type.
 * stripConfig and context are read without null checks, so both must be set before the adapter is
 * used. Each holder is built with this adapter and reads its context and flags while binding.
 */
package app.bradalor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Date;

import X1.ImageRequestOptions;
import app.glide.transform.BlurTransformation;
import app.bradalor.model.CardSize;
import app.bradalor.model.SectionConfig;
import app.bradalor.model.ShopItem;
import app.bradalor.model.StripConfig;
import app.bradalor.model.StripLayoutType;
import app.bradalor.model.TitlePlacement;
import analytics.Analytics;
import w0.ListViewHolder;
import w0.RecyclerAdapter;

public final class StripAdapter extends RecyclerAdapter {

    /**
     * Its section decides the layout type, card size, rounding and title placement of every card,
     * and it supplies the spacing, edge margin and size helpers used when binding.
     */
    public StripConfig stripConfig;

    /**
     * May be null, and itemCount then reports zero.
     */
    public ArrayList<ShopItem> items;

    public Context context;

    /**
     * Handed to each new holder; for plain cards it goes to strip.getCardWidth as the base for the
     * card width.
     */
    public int cardWidth;
    /**
     * When true, cards with INLINE titles hide their subtitle.
     */
    public boolean hideSubtitles;

    @Override
    public int itemCount() {

        int result;

        try {
            result = items.size();
        } catch (NullPointerException e) {
            // items may not be set yet
            result = 0;
        }

        return result;
    }

    @Override
    public long itemId(int position) {
        // Positions double as ids, so an item's id changes when items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public int itemViewType(int position) {

        // Layout type wins over card size: only when it is none of the three special strip types
        // does the card size pick between 0, 1 and 2.
        SectionConfig section = stripConfig.section;
        StripLayoutType type = section.layoutType;

        if (type == StripLayoutType.livestream_strip_blur) {

            return 5;

        } else if (type == StripLayoutType.tag_strip_list_round) {

            return 4;

        } else if (type == StripLayoutType.tag_strip_list_text) {

            return 3;

        } else {

            // Example: a normal strip with size MEDIUM gives 1, and any size other than LARGE or
            // MEDIUM, null included, gives 2.
            CardSize cardSize = section.cardSize;

            if (cardSize == CardSize.LARGE) {

                return 0;

            } else if (cardSize == CardSize.MEDIUM) {

                return 1;

            } else {

                return 2;
            }
        }
    }

    @Override
    public void onBindViewHolder(ListViewHolder holder, int position) {

        // Stays null if the position is past the end of the list or the list is unset; reading its
        // fields later throws inside the try blocks, and those exceptions are only printed.
        ShopItem item = null;

        try {
            item = items.get(position);
        } catch (Exception e) {
            // NO-OP
        }

        StripConfig strip = stripConfig;
        // The holder class is chosen from the same layout type that picked the view type, so the
        // section must not change between creating and binding holders, or the casts below throw.
        StripLayoutType type = strip.section.layoutType;

        if (type == StripLayoutType.tag_strip_list_text) {

            ShopLinkViewHolder itemHolder = (ShopLinkViewHolder) holder;
            StripAdapter adapter = itemHolder.adapter;

            View container = itemHolder.container;
            // Text tags size to their content, unlike the other types, whose width comes from the
            // strip's card width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins for three items: position 0 gets the edge margin on the left and 0 on the
            // right, position 1 gets spacing and 0, and position 2 gets spacing and the edge
            // margin; a single item gets the edge margin on both sides.
            int rightMargin = 0;
            if (adapter.itemCount() == position + 1) {
                rightMargin = strip.getEdgeMargin(container.getContext());
            }
            int leftMargin = strip.getSpacing(container.getContext());

            if (position == 0) {
                leftMargin = strip.getEdgeMargin(container.getContext());
            }
            // The top margin is 16 scaled by the density, so at density 2 it is 32 px.
            lp.setMargins(leftMargin, Math.round(adapter.context.getResources().getDisplayMetrics().density * 16), rightMargin, 0);
            container.setLayoutParams(lp);

            // A new drawable is built on each bind, so every chip gets a white fill and the fixed
            // outline colour without sharing drawable state with other views.
            GradientDrawable gradient = new GradientDrawable();
            gradient.setColor(Color.WHITE);
            // The radius is 8 on the same scale, 16 px at density 2. The stroke width of 3 is raw
            // pixels and is not scaled.
            gradient.setCornerRadius(Math.round(adapter.context.getResources().getDisplayMetrics().density * 8));
            gradient.setStroke(3, 0xFF007AFF);
            container.setBackground(gradient);

            itemHolder.item = item;

            try {

                itemHolder.titleView.setText(item.title);

            } catch (Exception e) {

                e.printStackTrace();
            }

        } else if (type == StripLayoutType.tag_strip_list_round) {

            ShopSimpleViewHolder itemHolder = (ShopSimpleViewHolder) holder;

            ImageView imageView = itemHolder.imageView;

            View container = itemHolder.container;
            // Round tags take their width from getCardWidth, with the holder's view type as the
            // second argument.
            int cardWidth = strip.getCardWidth(container.getContext(), itemHolder.viewType);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cardWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

            StripAdapter adapter = itemHolder.adapter;
            int rightMargin = 0;
            if (adapter.itemCount() == position + 1) {
                rightMargin = strip.getEdgeMargin(container.getContext());
            }
            int leftMargin = strip.getSpacing(container.getContext());

            if (position == 0) {
                leftMargin = strip.getEdgeMargin(container.getContext());
            }

            lp.setMargins(leftMargin, 0, rightMargin, 0);
            container.setLayoutParams(lp);
            // Width and height come from the same call, so the image is square before the circle
            // crop is applied.
            int childWidth = strip.getImageSize(container.getContext(), cardWidth);
            int childHeight = strip.getImageSize(container.getContext(), cardWidth);

            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(childWidth, childHeight);
            // Sizing is skipped when the inflated layout has no image view.
            if (imageView != null) {
                imageView.setLayoutParams(lp1);
            }

            itemHolder.item = item;

            try {
                itemHolder.titleView.setText(item.title);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                // Glide loads the image centre-cropped and then circle-cropped into the view; a
                // null url or a null item is caught here and printed.
                Uri imageUri = Uri.parse(item.imageUrl);
                ((RequestBuilder) Glide.with(adapter.context).load(imageUri).centerCrop()).apply(ImageRequestOptions.circleCropOptions()).into(imageView);

            } catch (Exception e) {

                e.printStackTrace();
            }

        } else {

            if (type != StripLayoutType.livestream_strip_blur) {

                // Covers view types 0, 1 and 2, so large, medium and small cards all use this
                // holder.
                BradaLorItemHolder itemHolder = (BradaLorItemHolder) holder;

                StripAdapter adapter = itemHolder.adapter;

                TextView tagView = itemHolder.tagView;
                View overlayPanel = itemHolder.overlayPanel;
                TextView captionView = itemHolder.captionView;
                CardView cardView = itemHolder.cardView;
                TextView titleView = itemHolder.titleView;
                TextView subtitleView = itemHolder.subtitleView;

                int cardWidth = strip.getCardWidth(itemHolder.container.getContext(), itemHolder.cardWidth);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cardWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

                int rightMargin = 0;
                if (adapter.itemCount() == position + 1) {
                    rightMargin = strip.getEdgeMargin(itemHolder.container.getContext());
                }
                int leftMargin = strip.getSpacing(itemHolder.container.getContext());

                if (position == 0) {
                    leftMargin = strip.getEdgeMargin(itemHolder.container.getContext());
                }
                lp.setMargins(leftMargin, 0, rightMargin, 0);
                itemHolder.container.setLayoutParams(lp);
                // The card view's height equals the image size for the card width, while its width
                // fills the container.
                int dimen = strip.getImageSize(itemHolder.container.getContext(), cardWidth);

                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dimen);
                if (cardView != null) {
                    cardView.setLayoutParams(lp1);
                }

                if (strip.section.rounded) {
                    // Rounded sections get radius 8 on the density scale, and all others get 0.
                    cardView.setRadius(Math.round(adapter.context.getResources().getDisplayMetrics().density * 8));
                } else {
                    cardView.setRadius(Math.round(adapter.context.getResources().getDisplayMetrics().density * 0));
                }

                itemHolder.item = item;

                try {

                    TitlePlacement placement = strip.section.titlePlacement;
                    // OVERLAY shows the title and a non-empty subtitle in the overlay panel,
                    // INLINE uses the title and subtitle views instead, and any other placement,
                    // null included, hides all the title views.
                    if (placement == TitlePlacement.OVERLAY) {

                        itemHolder.overlayTitleView.setText(item.title);

                        String str = item.subtitle;
                        // An empty subtitle is treated like a missing one, so no blank caption
                        // line is shown.
                        if (str != null && str.length() > 0) {

                            captionView.setText(item.subtitle);
                            captionView.setVisibility(View.VISIBLE);

                        } else {

                            captionView.setVisibility(View.GONE);
                        }

                        titleView.setVisibility(View.GONE);
                        subtitleView.setVisibility(View.GONE);
                        overlayPanel.setVisibility(View.VISIBLE);

                    } else if (placement == TitlePlacement.INLINE) {

                        titleView.setText(item.title);

                        int visibility;
                        if (adapter.hideSubtitles) {
                            visibility = View.GONE;
                        } else {
                            visibility = View.VISIBLE;
                        }

                        subtitleView.setVisibility(visibility);
                        subtitleView.setText(item.subtitle);
                        titleView.setVisibility(View.VISIBLE);
                        overlayPanel.setVisibility(View.GONE);

                    } else {

                        subtitleView.setVisibility(View.GONE);
                        titleView.setVisibility(View.GONE);
                        overlayPanel.setVisibility(View.GONE);
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

                try {

                    // Tags appear only when the item has one and the title is not overlaid; an
                    // empty string still counts as a tag.
                    if (item.tag != null && strip.section.titlePlacement != TitlePlacement.OVERLAY) {

                        tagView.setVisibility(View.VISIBLE);
                        tagView.setText(item.tag);
                    } else {

                        tagView.setVisibility(View.GONE);
                    }

                    // Tag visibility is settled before the image load, so a bad url only skips the
                    // image.
                    Uri imageUri = Uri.parse(item.imageUrl);
                    Glide.with(adapter.context).load(imageUri).into(itemHolder.imageView);

                } catch (Exception e) {

                    e.printStackTrace();
                }

            } else {

                // The livestream blur type, view type 5.
                ShopItemViewHolder itemHolder = (ShopItemViewHolder) holder;

                ImageView badgeImageView = itemHolder.badgeImageView;
                TextView priceView = itemHolder.priceView;
                TextView dateView = itemHolder.dateView;
                TextView subtitleView = itemHolder.subtitleView;
                TextView titleView = itemHolder.titleView;
                CardView cardView = itemHolder.cardView;

                View container = itemHolder.container;
                int cardWidth = strip.getCardWidth(container.getContext(), itemHolder.viewType);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cardWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

                Context context = itemHolder.adapter.context;

                int rightMargin = 0;
                if (itemHolder.adapter.itemCount() == position + 1) {
                    rightMargin = strip.getEdgeMargin(container.getContext());
                }
                int leftMargin = strip.getSpacing(container.getContext());

                if (position == 0) {
                    leftMargin = strip.getEdgeMargin(container.getContext());
                }
                lp.setMargins(leftMargin, 0, rightMargin, 0);
                container.setLayoutParams(lp);
                // The card is taller than the image by dpToPx(150); for instance, if that returns
                // 450 and the image size is 300, the card is 750 px tall.
                int addition = itemHolder.dpToPx(150) + strip.getImageSize(container.getContext(), cardWidth);

                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, addition);
                if (cardView != null) {
                    cardView.setLayoutParams(lp1);
                }

                if (strip.section.rounded) {

                    // Unlike the plain cards, the rounded radius here comes from the holder's
                    // dpToPx and is 16 rather than 8.
                    cardView.setRadius(itemHolder.dpToPx(16));

                } else {

                    cardView.setRadius(itemHolder.dpToPx(0));
                }

                itemHolder.item = item;

                // Title, subtitle, date and price are all set inside one try, so a null item
                // leaves these views as an earlier bind set them.
                try {

                    titleView.setText(item.title);
                    titleView.setVisibility(View.VISIBLE);

                    subtitleView.setText(item.subtitle);
                    subtitleView.setVisibility(View.VISIBLE);

                    // Without a date the date line is hidden; with one, both texts are formatted
                    // before one is chosen.
                    Date date = item.date;
                    if (date != null) {

                        String sentence1 = App.instance.getString(R.string.sf_live_cast_starts_on);
                        // The start text shows only the time of day of the date, while the coming
                        // text passes the whole date to DateFormatter.format.
                        String dateToday = String.format(sentence1, DateUtils.formatDateTime(App.instance, date.getTime(), DateUtils.FORMAT_SHOW_TIME));

                        String sentence2 = App.instance.getString(R.string.sf_live_cast_coming_on);
                        String dateFuture = String.format(sentence2, DateFormatter.format(date));

                        // A date still ahead shows the "coming on" text, otherwise the start time
                        dateView.setText(!(new Date().after(date)) ? dateFuture : dateToday);
                        dateView.setVisibility(View.VISIBLE);
                    } else {
                        dateView.setVisibility(View.GONE);
                    }

                    priceView.setText(item.price);
                    priceView.setVisibility(View.VISIBLE);

                } catch (Exception e) {

                    e.printStackTrace();
                }

                try {

                    Uri imageUri = Uri.parse(item.imageUrl);
                    // The same image loads twice: plain into the main view and blurred into the
                    // badge view.
                    Glide.with(context).load(imageUri).into(itemHolder.imageView);
                    Glide.with(context).load(imageUri).apply((ImageRequestOptions) new ImageRequestOptions().applyTransformation(new BlurTransformation(150), true)).into(badgeImageView);
                    // The badge is turned upside down by rotating it 180 degrees.
                    badgeImageView.setRotation(180);

                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each holder receives the adapter's cardWidth as it is when the holder is created, not
        // when it is bound.
        int cardWidth = this.cardWidth;

        // Types 0 and 1 share the full card layout, and type 2 and any unknown number fall through
        // to the small card layout.
        if (viewType == 0) {

            View view = Analytics.inflate(parent, R.layout.adapter_bradalor_card, parent, false);
            return new BradaLorItemHolder(this, view, cardWidth);

        } else if (viewType == 1) {

            View view = Analytics.inflate(parent, R.layout.adapter_bradalor_card, parent, false);
            return new BradaLorItemHolder(this, view, cardWidth);

        } else if (viewType == 3) {

            View view = Analytics.inflate(parent, R.layout.adapter_bradalor_item_type3, parent, false);
            return new ShopLinkViewHolder(this, view);

        } else if (viewType == 4) {

            View view = Analytics.inflate(parent, R.layout.adapter_bradalor_item_type2, parent, false);
            return new ShopSimpleViewHolder(this, view, cardWidth);

        } else if (viewType == 5) {

            View view = Analytics.inflate(parent, R.layout.adapter_bradalor_card_blur, parent, false);
            return new ShopItemViewHolder(this, view, cardWidth);

        } else {

            View view = Analytics.inflate(parent, R.layout.adapter_bradalor_card_small, parent, false);
            return new BradaLorItemHolder(this, view, cardWidth);
        }
    }

}
