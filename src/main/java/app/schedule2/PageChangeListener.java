/*
 * Acts only on scroll-state changes of the activity's pager and ignores page selection and scroll
 * offsets.
 */
package app.schedule2;

import androidx.viewpager.widget.ViewPager;

import com.albelix.mfClass.MFActivityScheduleList;

import paging.ViewPagerListener;

public final class PageChangeListener implements ViewPagerListener {
    public final ScheduleFilterFragment host;
    public final MFActivityScheduleList activity;

    public PageChangeListener(ScheduleFilterFragment host, MFActivityScheduleList activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    @Override
    public final void onPageSelected(int position) {}

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Keep the pager on the first page while the layout style is 2
        if (host.layoutStyle == 2) {
            ViewPager pager = activity.viewPager;
            // Smooth scrolling is off, so the jump is immediate, and it runs on every state
            // change, so the pager cannot leave page 0 while layoutStyle is 2.
            pager.setCurrentItem(0, false);
        }
    }
}
