/*
 * Minimal holder whose only field, textView, is not looked up here and stays null until assigned.
 */
package app.bradalor.adapters;

import android.view.View;
import android.widget.TextView;

import app.widget.ViewHolderBase;

public final class TextViewHolder extends ViewHolderBase {
    public TextView textView;

    public TextViewHolder(View view) {
        super(view);
    }
}
