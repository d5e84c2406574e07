package binding;

import android.view.View;

/** A view binding: the views of one layout, bound from its root. */
public interface RootBinding {
    View getRoot();
}
