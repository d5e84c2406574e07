package app.ui.base;

import android.view.View;

/**
 * The list row holder of the home screen's banner pages: the app's
 * {@link app.recycler.ViewHolderBase} under the name these files use.
 */
public abstract class ViewHolderBase extends app.recycler.ViewHolderBase {

    public ViewHolderBase(View itemView) {
        super(itemView);
    }
}
