package app.schedule.view;

import android.view.View;
import android.widget.TextView;

import app.adapter.MultiItemAdapter;
import app.recycler.ViewHolderBase;

import com.albelix.myfitapplib.R;
import com.google.android.material.chip.ChipGroup;

/**
 * A filter section of the schedule filter: its name, the chips of its options, and the show
 * more/less link; callbacks is the adapter that lists the sections.
 */
public final class FilterGroupHolder extends ViewHolderBase {
    public final MultiItemAdapter callbacks;
    public final View container;
    public final TextView nameView;
    public final ChipGroup chipGroup;
    public final TextView descriptionView;

    public FilterGroupHolder(MultiItemAdapter callbacks, View itemView) {
        super(itemView);
        this.callbacks = callbacks;
        container = itemView.findViewById(R.id.filter_group_container);
        nameView = itemView.findViewById(R.id.filter_group_name);
        chipGroup = itemView.findViewById(R.id.filter_group_chips);
        descriptionView = itemView.findViewById(R.id.filter_group_more);
    }
}
