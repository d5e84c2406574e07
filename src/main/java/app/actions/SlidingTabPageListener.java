/*
 * Keeps a sliding tab strip in step with a view pager. Scroll progress moves the strip's indicator
 * and scrolls the tab row, and a selection snaps the indicator onto its tab when the pager is
 * idle. Each event is then passed on to the layout's own pageChangeListener when one is set. The
 * scroll state stored by onPageScrollStateChanged decides in onPageSelected whether that snap
 * happens.
 */
package app.actions;

import android.view.View;

import pager.ViewPagerListener;

import com.albelix.gsActivity.SlidingTabLayout;

public final class SlidingTabPageListener implements ViewPagerListener {
    public int scrollState;
    public final SlidingTabLayout slidingTabLayout;

    public SlidingTabPageListener(SlidingTabLayout slidingTabLayout) {
        this.slidingTabLayout = slidingTabLayout;
    }

    @Override // app.viewpager.ViewPagerListener
    public final void onPageScrolled(int i, float f, int i2) {
        View childAt;
        SlidingTabLayout slidingTabLayout = this.slidingTabLayout;
        SlidingTabStrip slidingTabStrip = slidingTabLayout.tabStrip;
        int childCount = slidingTabStrip.getChildCount();
        // Positions outside the strip's children are dropped entirely, including the forward to
        // pageChangeListener.
        if (childCount == 0 || i < 0 || i >= childCount) {
            return;
        }
        SlidingTabStrip slidingTabStrip2 = slidingTabLayout.tabStrip;
        slidingTabStrip2.selectedPosition = i;
        slidingTabStrip2.selectionOffset = f;
        slidingTabStrip2.invalidate();
        childAt = slidingTabStrip2.getChildAt(i);
        // The scroll offset is a fraction of the current tab's width: offset 0.25 on a 200px tab
        // scrolls by 50px.
        slidingTabLayout.scrollToTab(i, childAt != null ? (int) (childAt.getWidth() * f) : 0);
        ViewPagerListener viewPagerListener = slidingTabLayout.pageChangeListener;
        if (viewPagerListener != null) {
            viewPagerListener.onPageScrolled(i, f, i2);
        }
    }

    @Override // app.viewpager.ViewPagerListener
    public final void onPageScrollStateChanged(int i) {
        this.scrollState = i;
        ViewPagerListener viewPagerListener = this.slidingTabLayout.pageChangeListener;
        if (viewPagerListener != null) {
            viewPagerListener.onPageScrollStateChanged(i);
        }
    }

    @Override // app.viewpager.ViewPagerListener
    public final void onPageSelected(int i) {
        SlidingTabLayout slidingTabLayout;
        // Snaps only when the last reported scroll state is 0. In any other state, onPageScrolled
        // is already moving the indicator, and a reset here would make it jump.
        if (this.scrollState == 0) {
            SlidingTabStrip slidingTabStrip = this.slidingTabLayout.tabStrip;
            slidingTabStrip.selectedPosition = i;
            slidingTabStrip.selectionOffset = 0.0f;
            slidingTabStrip.invalidate();
            slidingTabLayout = this.slidingTabLayout;
            slidingTabLayout.scrollToTab(i, 0);
        } else {
            slidingTabLayout = this.slidingTabLayout;
        }
        ViewPagerListener viewPagerListener = slidingTabLayout.pageChangeListener;
        if (viewPagerListener != null) {
            viewPagerListener.onPageSelected(i);
        }
    }
}
