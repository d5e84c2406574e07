package com.albelix.gsActivity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A view pager whose swiping between pages can be turned off (setPagingEnabled(false)); pages
 * can then still be changed in code. Paging is on by default.
 */
public class GSViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public GSViewPager(Context context) {
        super(context);
    }

    public GSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
}
