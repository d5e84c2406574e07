package fab;

import android.view.ViewGroup;

/** A size of an extended floating action button: its measures, paddings and layout params. */
public interface ColorMode {
    int getWidth();

    int getHeight();

    int getPaddingStart();

    int getPaddingEnd();

    ViewGroup.LayoutParams createLayoutParams();
}
