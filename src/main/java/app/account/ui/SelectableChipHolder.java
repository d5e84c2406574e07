/*
 * Binds chip rows like AccountChipHolder does, but reads a SessionState: its settings give the
 * texts, and a retryCount of 4 shows the status chip.
 */
package app.account.ui;

import com.albelix.myfitapplib.R;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.albelix.videoPlayer.ClickActionListener;

import app.recycler.ViewHolderBase;

public final class SelectableChipHolder extends ViewHolderBase {
    public final AccountFragment listener;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final Chip statusChip;
    public final TextView headerText;

    public SelectableChipHolder(View view, AccountFragment analyticsProvider) {
        super(view);
        this.primaryText = (TextView) view.findViewById(R.id.title_view_3);
        this.secondaryText = (TextView) view.findViewById(R.id.row_secondary_text);
        this.headerText = (TextView) view.findViewById(R.id.chip_header_text);
        this.statusChip = (Chip) view.findViewById(R.id.chip_status_chip);
        this.listener = analyticsProvider;
    }

    public final void bind(SessionState sessionState) {
        Chip chip;
        int visibility;
        AccountEntry accountEntry = sessionState.settings;
        // Null settings leave the texts the recycled view last showed.
        if (accountEntry != null) {
            this.headerText.setText(accountEntry.header);
            this.primaryText.setText(sessionState.settings.primary);
            this.secondaryText.setText(sessionState.settings.secondary);
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so any retryCount other than 4 hides the chip.
        if (sessionState.retryCount == 4) {
            chip = this.statusChip;
            visibility = 0;
        } else {
            chip = this.statusChip;
            visibility = 8;
        }
        chip.setVisibility(visibility);
        // A new listener wrapping this holder replaces the previous one on every bind.
        this.statusChip.setOnClickListener(new ClickActionListener(5, this));
    }
}
