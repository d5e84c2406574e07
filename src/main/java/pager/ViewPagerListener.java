package pager;

import androidx.viewpager.widget.ViewPager;

/** Told how the pages of a ViewPager move and which page is selected. */
public interface ViewPagerListener extends ViewPager.OnPageChangeListener {
}
