package app.recycler;

import android.view.View;

/**
 * The list row holder of the account screens and the adapters next to them: the app's
 * {@link recycler.ViewHolderBase} under the name these files use.
 */
public abstract class ViewHolderBase extends recycler.ViewHolderBase {

    public ViewHolderBase(View itemView) {
        super(itemView);
    }
}
