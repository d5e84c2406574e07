/*
 * Holds one header text view; the constructor leaves the field null.
 */
package app.account.ui;

import android.view.View;
import android.widget.TextView;

import app.recycler.ViewHolderBase;

public final class TextHeaderHolder extends ViewHolderBase {
    public TextView text;

    public TextHeaderHolder(View view) {
        super(view);
    }
}
