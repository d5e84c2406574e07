package paging;

import androidx.viewpager.widget.ViewPager;

/** Listens to a ViewPager's page scrolls, selections and scroll-state changes. */
public interface ViewPagerListener extends ViewPager.OnPageChangeListener {
}
