package recycler;

import android.view.View;

import w0.ListViewHolder;

/**
 * Base of the app's list rows: a RecyclerView row holder over one item view. It is one of the
 * {@link X_2} holders, so every adapter of the app can hold it.
 */
public abstract class ViewHolderBase extends ListViewHolder {

    public ViewHolderBase(View itemView) {
        super(itemView);
    }
}
