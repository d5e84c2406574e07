package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A pager whose scroll state and page layout the copied library branch of
 * app.ui.SheetActionRunnable (kind 21, the end of a scroll) sets; it hands both on to the served
 * ViewPager.
 */
public class PagerState extends ViewPager {
    public PagerState(Context context) {
        super(context);
    }

    public PagerState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScrollState(int newState) {
        super.setScrollState(newState);
    }

    /** Lays the pages out again around the current item. */
    public void q() {
        populate();
    }
}
