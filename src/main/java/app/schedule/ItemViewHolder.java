/*
 * Holds a row's name, detail and status text views, its container and its delete button for reuse;
 * the constructor only passes the view up, so callers assign every field.
 */
package app.schedule;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.recycler.ViewHolderBase;

public final class ItemViewHolder
extends ViewHolderBase {
    public TextView nameView;
    public TextView detailView;
    public TextView statusView;
    public LinearLayout container;
    public ImageButton deleteButton;

    public ItemViewHolder(View view) {
        super(view);
    }
}
