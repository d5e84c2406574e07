package app.pager;

import androidx.viewpager2.widget.ViewPager2;

import app.dispatch2.BannerFragment;

/**
 * Follows the banner's pages. When a page is selected while the banner scrolls by itself, the
 * scroll timer starts again, so each page stays for the full interval.
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final BannerFragment fragment;

    public PageChangeCallback(BannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.autoScrolling && !fragment.pausedByUser && fragment.handler != null) {
            fragment.startAutoScrollIfNeeded();
        }
    }
}
