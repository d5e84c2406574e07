package app.booking.adapters;

import android.view.ViewGroup;
import android.widget.CheckBox;

import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.modal.ModalItem;

import java.util.ArrayList;

import recycler.AdapterBase;
import recycler.ViewHolderBase;

/**
 * Lists an order item's choices (its vouchers) in the cart's dialog, one row each, by name. A row
 * is ticked while its choice is selected; ticking it marks the choice selected.
 */
public final class ModalItemAdapter extends AdapterBase {
    public final int kind;
    public ArrayList<ModalItem> items;
    public LegendCartListActivity activity;

    public ModalItemAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox row = new CheckBox(parent.getContext());
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SimpleViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        final ModalItem item = items.get(position);
        CheckBox row = (CheckBox) holder.itemView;
        row.setOnCheckedChangeListener(null);
        row.setText(item.name);
        row.setChecked(item.selected);
        row.setOnCheckedChangeListener((button, checked) -> item.selected = checked);
    }
}
