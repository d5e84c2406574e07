/*
 * Holds one text view; the constructor leaves the text field null.
 */
package app.account.ui;

import android.view.View;
import android.widget.TextView;

import app.recycler.ViewHolderBase;

public final class TextAccountHolder extends ViewHolderBase {
    public TextView text;

    public TextAccountHolder(View view) {
        super(view);
    }
}
