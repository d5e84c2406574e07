package app.base;

import android.view.View;

/**
 * The club list's row holder: the app's {@link recycler.ViewHolderBase} under the name these files
 * use.
 */
public abstract class ViewHolderBase extends recycler.ViewHolderBase {

    public ViewHolderBase(View itemView) {
        super(itemView);
    }
}
