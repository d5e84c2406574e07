package app.widget;

import android.view.View;

import w0.ListViewHolder;

/**
 * A list row's view holder; the same as the app's other view holders.
 */
public abstract class ViewHolderBase extends app.recycler.ViewHolderBase {

    public ViewHolderBase(View itemView) {
        super(itemView);
    }
}
