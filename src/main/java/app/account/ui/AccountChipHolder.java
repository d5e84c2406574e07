/*
 * Binds a ListItem's entry texts to a chip row and shows its status chip only for type 4 items,
 * which buildItems in AccountsFragment gives only to the stored trainer row. The views are looked
 * up once in the constructor and reused on every bind.
 */
package app.account.ui;

import com.albelix.myfitapplib.R;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.albelix.videoPlayer.ClickActionListener;

import app.recycler.ViewHolderBase;

public final class AccountChipHolder extends ViewHolderBase {
    public final AccountsFragment listener;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final Chip statusChip;
    public final TextView headerText;

    public AccountChipHolder(View view, AccountsFragment accountsFragment) {
        super(view);
        this.primaryText = (TextView) view.findViewById(R.id.title_view_3);
        this.secondaryText = (TextView) view.findViewById(R.id.row_secondary_text);
        this.headerText = (TextView) view.findViewById(R.id.chip_header_text);
        this.statusChip = (Chip) view.findViewById(R.id.chip_status_chip);
        this.listener = accountsFragment;
    }

    public final void bind(ListItem listItem) {
        Chip chip;
        int visibility;
        AccountEntry accountEntry = listItem.entry;
        // A null entry leaves the texts untouched, so a recycled row keeps whatever it last
        // showed.
        if (accountEntry != null) {
            this.headerText.setText(accountEntry.header);
            this.primaryText.setText(listItem.entry.primary);
            this.secondaryText.setText(listItem.entry.secondary);
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so the chip shows only for type 4 and is hidden
        // for every other type.
        if (listItem.type == 4) {
            chip = this.statusChip;
            visibility = 0;
        } else {
            chip = this.statusChip;
            visibility = 8;
        }
        chip.setVisibility(visibility);
        // A new listener wrapping this holder is set on every bind, replacing the one from the
        // previous bind.
        this.statusChip.setOnClickListener(new ClickActionListener(3, this));
    }
}
