package app.location.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.recycler.ViewHolderBase;

/**
 * Row of the location list; its views are filled in by the adapter.
 */
public final class LocationRowViewHolder extends ViewHolderBase {
    /**
     * These stay null until LocationListAdapter.onCreateViewHolder assigns them after
     * construction.
     */
    @Nullable
    public TextView nameText;
    @Nullable
    public TextView addressText;
    @Nullable
    public LinearLayout rowLayout;
    @Nullable
    public ImageButton menuButton;

    public LocationRowViewHolder(View itemView) {
        super(itemView);
    }
}
