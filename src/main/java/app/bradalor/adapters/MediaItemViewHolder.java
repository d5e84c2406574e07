/*
 * Sizes and fills one cell of a two-column strip of shop items. The static bindItem works on a
 * cell layout passed in rather than on this holder. It sizes the cell and its image from the
 * StripConfig, uses the cell's id to decide which side gets the outer margin, chooses the title
 * and subtitle views according to the section's title placement, shows or hides the price, and
 * loads the image with Glide. It then attaches a ClickActionListener carrying the item. The three
 * container fields are not set by the constructor.
 */
package app.bradalor.adapters;

import app.bradalor.model.ShopItem;
import app.bradalor.model.StripConfig;
import app.bradalor.model.TitlePlacement;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albelix.R;
import com.albelix.videoPlayer.ClickActionListener;

import app.widget.ViewHolderBase;

public final class MediaItemViewHolder extends ViewHolderBase implements View.OnClickListener {
    public LinearLayout infoContainer;
    public LinearLayout inlineContainer;
    public LinearLayout overlayContainer;

    public MediaItemViewHolder(View view) {
        super(view);
    }

    /**
     * i is passed unchanged to stripConfig.itemWidth. The cell takes that width, and its height is
     * -2, which is LayoutParams.WRAP_CONTENT.
     */
    public static void bindItem(LinearLayout linearLayout, ShopItem shopItem, StripConfig stripConfig, int i) {
        LinearLayout linearLayout2 = (LinearLayout) linearLayout.findViewById(R.id.priceContainer);
        TextView textView = (TextView) linearLayout.findViewById(R.id.inlineTitle);
        TextView textView2 = (TextView) linearLayout.findViewById(R.id.overlayTitle);
        TextView textView3 = (TextView) linearLayout.findViewById(R.id.inlineSubtitle);
        TextView textView4 = (TextView) linearLayout.findViewById(R.id.overlaySubtitle);
        TextView textView5 = (TextView) linearLayout.findViewById(R.id.priceLabel);
        ImageView imageView = (ImageView) linearLayout.findViewById(R.id.imageView);
        int itemWidth = stripConfig.itemWidth(imageView.getContext(), i);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, -2);
        // Spacing is split in half between neighbouring cells. With integer division, a spacing of
        // 15 gives each side 7, making a gap of 14.
        int spacing = stripConfig.spacing(imageView.getContext());
        // The left column gets the outer margin on its left side, the right column on its right side
        if (linearLayout.getId() == R.id.llLeft) {
            // For example, with spacing 16 and margin 24, a left cell gets left 24, right 8,
            // bottom 16, and any other cell gets left 8, right 24, bottom 16. The two halves add
            // up to one full spacing between the columns.
            layoutParams.setMargins(stripConfig.margin(imageView.getContext()), 0, spacing / 2, spacing);
        } else {
            layoutParams.setMargins(spacing / 2, 0, stripConfig.margin(imageView.getContext()), spacing);
        }
        linearLayout.setLayoutParams(layoutParams);
        // Image width and height are both derived from itemWidth, so the image follows the cell's
        // computed width. FrameLayout.LayoutParams matches a FrameLayout parent.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(stripConfig.imageWidth(imageView.getContext(), itemWidth), stripConfig.imageHeight(imageView.getContext(), itemWidth)));
        // If the title block throws, the exception is printed and swallowed, so the price, image
        // and click listener below are still applied.
        try {
            TitlePlacement titlePlacement = stripConfig.section.placement;
            // OVERLAY shows the title on the overlay view and hides the inline title and subtitle.
            // The overlay subtitle appears only for a non-empty string. The price container is
            // left as it is here.
            if (titlePlacement == TitlePlacement.OVERLAY) {
                textView2.setText(shopItem.title);
                textView.setVisibility(View.GONE);
                textView3.setVisibility(View.GONE);
                String str = shopItem.subtitle;
                if (str == null || str.length() <= 0) {
                    textView4.setVisibility(View.GONE);
                } else {
                    textView4.setText(shopItem.subtitle);
                    textView4.setVisibility(View.VISIBLE);
                }
            } else if (titlePlacement == TitlePlacement.INLINE) {
                textView.setText(shopItem.title);
                String str2 = shopItem.subtitle;
                if (str2 == null || str2.isEmpty()) {
                    textView3.setVisibility(View.GONE);
                } else {
                    textView3.setVisibility(View.VISIBLE);
                }
                textView3.setText(shopItem.subtitle);
                textView.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.GONE);
            } else {
                textView3.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                linearLayout2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The price label appears only when price is non-null and the placement is not
            // OVERLAY. An empty price string still shows an empty label.
            if (shopItem.price == null || stripConfig.section.placement == TitlePlacement.OVERLAY) {
                textView5.setVisibility(View.GONE);
            } else {
                textView5.setVisibility(View.VISIBLE);
                textView5.setText(shopItem.price);
            }
            // Uri.parse throws on a null imageUrl. The catch then swallows it, and the image is
            // simply not loaded.
            Uri parse = Uri.parse(shopItem.imageUrl);
            Glide.with(imageView.getContext()).load(parse).into(imageView);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // This is set outside both try blocks, so every bound cell gets a listener with its item
        // even if the text or image binding failed.
        linearLayout.setOnClickListener(new ClickActionListener(17, shopItem));
    }

    @Override
    public final void onClick(View view) {
    }
}
