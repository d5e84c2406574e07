package recyclerbase;

import android.view.View;

/** The achievements list's row holder: the app's {@link recycler.ViewHolderBase}. */
public abstract class ViewHolderBase extends recycler.ViewHolderBase {

    public ViewHolderBase(View itemView) {
        super(itemView);
    }
}
