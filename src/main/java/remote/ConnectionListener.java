package remote;

import android.view.ViewGroup;

/** The size and padding an extended button takes in one of its states. */
public interface ConnectionListener {
    int getWidth();

    int getHeight();

    int getPaddingStart();

    int getPaddingEnd();

    ViewGroup.LayoutParams getLayoutParams();
}
