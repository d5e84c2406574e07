/*
 * Holds a chip and the fragment it reports to; the constructor leaves both fields null.
 */
package app.account.ui;

import android.view.View;

import com.google.android.material.chip.Chip;

import app.recycler.ViewHolderBase;

public final class ChipAccountHolder extends ViewHolderBase {
    public Chip chip;
    public AccountsFragment listener;

    public ChipAccountHolder(View view) {
        super(view);
    }
}
