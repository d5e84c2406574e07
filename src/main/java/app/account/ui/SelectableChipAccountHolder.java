/*
 * Holds a chip and the AccountFragment it reports to; the constructor leaves both fields null.
 */
package app.account.ui;

import android.view.View;

import com.google.android.material.chip.Chip;

import app.recycler.ViewHolderBase;

public final class SelectableChipAccountHolder extends ViewHolderBase {
    public Chip chip;
    public AccountFragment listener;

    public SelectableChipAccountHolder(View view) {
        super(view);
    }
}
