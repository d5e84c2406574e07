/*
 * Holds an event type row's container, label text, value text and chip group, each found by id
 * once when the holder is built, along with the adapter passed in as callbacks. It registers no
 * click listener itself.
 */
package app.schedule.view;

import com.albelix.myfitapplib.R;

import app.adapter.MultiItemAdapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;

import recycler.ViewHolderBase;

public final class ChipGroupHolder extends ViewHolderBase {

    public final MultiItemAdapter callbacks;
    public final LinearLayout container;
    public final TextView nameView;
    public final TextView descriptionView;
    public final ChipGroup chipGroup;

    public ChipGroupHolder(MultiItemAdapter callback, View itemView) {
        super(itemView);
        this.callbacks = callback;

        container = (LinearLayout) itemView.findViewById(R.id.clEventType);
        chipGroup = (ChipGroup) itemView.findViewById(R.id.cgEventType);
        nameView = (TextView) itemView.findViewById(R.id.tvEventTypeLabel);
        descriptionView = (TextView) itemView.findViewById(R.id.tvEventTypeValue);
    }
}
