package com.albelix.personalComm;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.booking.adapters.MixedItemAdapter;
import com.albelix.myfitapplib.R;
import w0.ListViewHolder;

/**
 * One message row of a conversation: its time stamp and a container that the adapter fills with
 * a view per message part (title, text, image, button), made by the factories below.
 */
public class MessageViewHolder extends ListViewHolder {
    public final MixedItemAdapter adapter;
    public final TextView textView;
    public final ViewGroup container;
    /** The spacing in pixels (8dp) between the part views, handed to the factories. */
    public final int maxLength;
    public PCMessage message;

    public MessageViewHolder(MixedItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.textView = (TextView) itemView.findViewById(R.id.textview);
        this.container = (ViewGroup) itemView.findViewById(R.id.container);
        this.maxLength = spacing(itemView.getContext());
    }

    private static int spacing(Context context) {
        return Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    private static LinearLayout.LayoutParams rowParams(int topMargin, int bottomMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, topMargin, 0, bottomMargin);
        return params;
    }

    /** A bold title line; the last part of a message keeps a bottom margin. */
    public static TextView createTitleView(Context context, boolean isLastItem, int spacing) {
        TextView view = createDescriptionView(context, isLastItem, spacing);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        return view;
    }

    /** A plain text line; the last part of a message keeps a bottom margin. */
    public static TextView createDescriptionView(Context context, boolean isLastItem, int spacing) {
        TextView view = new TextView(context);
        view.setLayoutParams(rowParams(spacing, isLastItem ? spacing : 0));
        view.setPadding(spacing, 0, spacing, 0);
        return view;
    }

    /**
     * An image as wide as the row, its height following the part's width and height (a square when
     * they are unknown); an image that opens the message or follows a divider sits flush on top.
     */
    public static ImageView createImageView(Context context, boolean isFirstItem, int spacing, int width, int height) {
        ImageView view = new ImageView(context);
        int rowWidth = context.getResources().getDisplayMetrics().widthPixels;
        int viewHeight = width > 0 && height > 0 ? rowWidth * height / width : rowWidth;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
        params.setMargins(0, isFirstItem ? 0 : spacing, 0, 0);
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setAdjustViewBounds(true);
        return view;
    }

    /** A full-width button for a message action. */
    public static Button createButton(Context context, int spacing) {
        Button button = new Button(context);
        button.setLayoutParams(rowParams(0, 0));
        button.setPadding(spacing, spacing, spacing, spacing);
        button.setAllCaps(false);
        return button;
    }
}
