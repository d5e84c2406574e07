package app.viewpager;

import androidx.viewpager.widget.ViewPager;

/**
 * Listener of a view pager's page changes: the pager's own OnPageChangeListener under the name
 * the tab screens use.
 */
public interface ViewPagerListener extends ViewPager.OnPageChangeListener {
}
