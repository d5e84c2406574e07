/*
 * Holds one label view for a plain row; the field starts null until assigned.
 */
package app.schedule.view;

import android.view.View;
import android.widget.TextView;

import recycler.ViewHolderBase;

public final class SimpleRowHolder extends ViewHolderBase {
    public TextView labelView;

    public SimpleRowHolder(View itemView) {
        super(itemView);
    }
}
