package fab;

import android.view.ViewGroup;

/** The size an extendable floating action button takes in one of its states. */
public interface SizeSpec {
    int getWidth();

    int getHeight();

    int getCollapsedSize();

    int getExpandedSize();

    ViewGroup.LayoutParams createLayoutParams();
}
