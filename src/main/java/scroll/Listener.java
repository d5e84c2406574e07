package scroll;

import androidx.core.widget.NestedScrollView;

/** Hears where a nested scroll view has scrolled to vertically. */
public interface Listener extends NestedScrollView.OnScrollChangeListener {
    void onScrollChanged(NestedScrollView scrollView, int scrollY);

    @Override
    default void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        onScrollChanged(v, scrollY);
    }
}
